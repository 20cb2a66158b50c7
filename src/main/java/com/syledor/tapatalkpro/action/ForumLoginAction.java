package com.syledor.tapatalkpro.action;

import android.app.Activity;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Connects the forum account that is signed in to the app account, through the account web
 * service, so that the app can sign in to the forum for the user later.
 */
public final class ForumLoginAction {
    private final Activity activity;

    public ForumLoginAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once the web service has connected the accounts; fails when it did not.
     */
    public Observable<Boolean> connect(final ForumStatus forumStatus) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String body = ActionHelper.fetch(ApiUrlBuilder.buildUrl(activity, "http://apis.forumapp.example/api/user/forum/connect")
                        + "&fid=" + forumStatus.getForumId() + "&uid=" + forumStatus.getUserId()
                        + "&username=" + StringUtils.encode(forumStatus.getCurrentUserName()));
                if (body == null || !new JSONObject(body).optBoolean("result", false)) {
                    throw new Exception("account not connected");
                }
                forumStatus.setHasBindTid(true);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
