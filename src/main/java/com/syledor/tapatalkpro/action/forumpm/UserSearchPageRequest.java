/*
 * On each subscription, sends search_user for the keyword through a new engine whose
 * UserSearchPageCallback feeds the emitter. The keyword is stored as the loader's searchKey, and
 * page and pageSize are sent as given. Unlike UserSearchRequest, it sets no engine page range.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.action.UserSearchResult;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

final class UserSearchPageRequest implements Action1<Emitter<UserSearchResult>> {
    final UserSearchLoader searchLoader;
    final String keyword;
    final int page;
    final int pageSize;

    UserSearchPageRequest(UserSearchLoader searchLoader, String keyword, int page, int pageSize) {
        this.searchLoader = searchLoader;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final void call(Emitter<UserSearchResult> emitter) {
        TapatalkEngine engine = new TapatalkEngine(new UserSearchPageCallback(this, emitter), searchLoader.forumStatus, searchLoader.context);
        searchLoader.searchKey = keyword;
        ArrayList<Object> arrayList = new ArrayList<>();
        // The keyword bytes use the platform default charset.
        arrayList.add(keyword.getBytes());
        arrayList.add(page);
        arrayList.add(pageSize);
        engine.request(searchLoader.searchAction, arrayList);
    }
}
