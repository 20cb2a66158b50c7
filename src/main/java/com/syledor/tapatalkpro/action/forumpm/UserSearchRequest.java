/*
 * On each subscription, sends search_user for the keyword through a new engine whose
 * UserSearchCallback emits the parsed user list.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

final class UserSearchRequest implements Action1<Emitter<List<UserBean>>> {
    final UserSearchLoader searchLoader;
    final String keyword;
    final int page;
    final int pageSize;

    UserSearchRequest(UserSearchLoader searchLoader, String keyword, int page, int pageSize) {
        this.searchLoader = searchLoader;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final void call(Emitter<List<UserBean>> emitter) {
        TapatalkEngine engine = new TapatalkEngine(new UserSearchCallback(this, emitter), searchLoader.forumStatus, searchLoader.context);
        // The engine's page range comes from the loader's pageIndex and pageSize fields, separate
        // from the page and pageSize arguments sent below.
        engine.setPageRange(searchLoader.pageIndex, searchLoader.pageSize);
        // Overwrites the loader's shared searchKey, so the latest request's keyword wins.
        searchLoader.searchKey = keyword;
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(keyword.getBytes());
        arrayList.add(page);
        arrayList.add(pageSize);
        engine.request(searchLoader.searchAction, arrayList);
    }
}
