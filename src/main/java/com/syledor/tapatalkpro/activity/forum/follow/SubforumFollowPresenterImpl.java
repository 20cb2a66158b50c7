package com.syledor.tapatalkpro.activity.forum.follow;

import android.app.Activity;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tools.net.url.ApiUrlBuilder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Follows and unfollows subforums on the account web service. A change that the service accepts
 * is applied to the subforum and to the forum's list of followed subforums (ForumCache), which the
 * feed settings list.
 */
public class SubforumFollowPresenterImpl implements SubforumFollowPresenter {

    private final ForumStatus forumStatus;
    private final Activity activity;
    private SubforumFollowView view;

    public SubforumFollowPresenterImpl(ForumStatus forumStatus, Activity activity) {
        this.forumStatus = forumStatus;
        this.activity = activity;
    }

    @Override
    public void attachView(SubforumFollowView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void updateSubscription(final Subforum subforum, final boolean follow) {
        final String url = ApiUrlBuilder.buildUrl(activity, "http://apis.forumapp.example/api/user/account/subforums/follow")
                + "&fid=" + forumStatus.getForumId() + "&sfid=" + subforum.getSubforumId() + "&follow=" + (follow ? 1 : 0);
        Observable<String> request = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return ActionHelper.fetch(url);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (view != null) {
            request = request.compose(view.<String>bindToLifecycle());
        }
        request.subscribe(new Action1<String>() {
            @Override
            public void call(String body) {
                if (body == null) {
                    return;
                }
                subforum.setSubscribe(follow);
                TapatalkForum forum = ForumCache.getForum(forumStatus.getId());
                if (forum == null) {
                    forum = forumStatus.tapatalkForum;
                }
                if (forum != null) {
                    ArrayList<Subforum> followed = forum.getSubscribeSubForums();
                    if (followed == null) {
                        followed = new ArrayList<>();
                    }
                    followed.remove(subforum);
                    if (follow) {
                        followed.add(subforum);
                    }
                    forum.setSubscribeSubForums(followed);
                    ForumCache.save(forum);
                }
                if (view != null) {
                    view.onDataChanged(0);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }
}
