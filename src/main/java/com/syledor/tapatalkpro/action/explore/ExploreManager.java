/*
 * Serves two Observables for the explore tab, and each does its blocking work only when
 * subscribed. search fetches every forum matching the keyword through ForumLoader2, then cuts one
 * 20-item page out of that list locally. fetchExploreModel fetches the explore JSON and builds its
 * category tags into an ExploreModel. It then stores the model in CacheManager2 and emits it, or
 * reports an error and leaves the cache untouched.
 */
package com.syledor.tapatalkpro.action.explore;

import android.content.Context;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.CacheManager2;
import com.syledor.tapatalkpro.directory.search.ExploreModel;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/** The explore tab's data from the app's web service: its categories, and forum search pages. */
public class ExploreManager {
    static final String EXPLORE_URL = "http://apis.forumapp.example/api/explore";
    static final String SEARCH_URL = "http://apis.forumapp.example/api/forum/search";
    private static final int PAGE_SIZE = 20;
    private final Context context;

    public ExploreManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One page of the forums whose name has the keyword. */
    public Observable<List<Object>> search(final String keyword, int categoryId, int subCategoryId, String tag,
                                           String type, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<Object>>() {
            @Override
            public void call(Subscriber<? super List<Object>> subscriber) {
                ArrayList<TapatalkForum> forums = new ForumLoader2(context).fetch(SEARCH_URL, "keyword", keyword);
                // Pages count from 1: page 2 starts at 20 and takes up to 20 forums. With 25
                // forums, page 2 yields 5 and page 3 starts at 25, giving an empty list.
                int from = Math.min((page - 1) * PAGE_SIZE, forums.size());
                // The page is copied into a new ArrayList, so the emitted list is not a view onto
                // forums.
                subscriber.onNext(new ArrayList<Object>(forums.subList(from, Math.min(from + PAGE_SIZE, forums.size()))));
                subscriber.onCompleted();
            }
        });
    }

    /** The explore categories, kept in CacheManager2 under "tk_explore_v1". */
    public Observable<ExploreModel> fetchExploreModel() {
        return Observable.create(new Observable.OnSubscribe<ExploreModel>() {
            @Override
            public void call(Subscriber<? super ExploreModel> subscriber) {
                String body = ActionHelper.fetch(ApiUrlBuilder.buildUrl(context, EXPLORE_URL));
                // A failed fetch ends the stream with onError, and nothing is emitted or cached.
                if (body == null) {
                    subscriber.onError(new Exception("explore not loaded"));
                    return;
                }
                ExploreModel model = new ExploreModel();
                try {
                    JSONArray list = new JSONObject(body).optJSONArray("categories");
                    List<InterestTag> tags = new ArrayList<>();
                    for (int i = 0; list != null && i < list.length(); i++) {
                        // getJSONObject, unlike optJSONObject, throws on an entry that is not an
                        // object, so one bad entry fails the whole load through the catch.
                        tags.add(InterestTag.getTag(list.getJSONObject(i)));
                    }
                    model.setCategoriesList(tags);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                // The cache receives a model only after every category parsed.
                CacheManager2.getInstance(context).put("tk_explore_v1", model);
                subscriber.onNext(model);
                subscriber.onCompleted();
            }
        });
    }
}
