/*
 * Builds account-service URLs and sends push settings. Most calls pass no callback, so their
 * answers are dropped; only fetchSettings returns data. The per-forum calls share forumUrl, which
 * appends fid and uid to the base URL. fetchSettings wraps one request in an Observable that does
 * nothing until it is subscribed. Having no scheduler of its own, it runs on the subscribing
 * thread.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumSettingItem;
import com.syledor.tapatalkpro.bean.LayoutSpacingSettings;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.syledor.tools.net.url.EmailSettingUrlBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Push settings on the account web service: the global switches (NT_PM, NT_LIKE, ...), and one
 * forum's nine push switches, held in a LayoutSpacingSettings.
 */
public final class PushSettingManager {

    private final Context context;

    public PushSettingManager(Context context) {
        this.context = context;
    }

    private String forumUrl(String path, int forumId, String user) {
        // The user value goes into uid as given, whether it is an id or a name.
        return ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/forum/" + path)
                + "&fid=" + forumId + "&uid=" + user;
    }

    /** Sets one global push switch, 1 on and 0 off. */
    public void setPushSetting(String key, int value) {
        // EmailSettingUrlBuilder builds the whole URL; the null callback ignores the answer.
        ActionHelper.performAction(context, EmailSettingUrlBuilder.buildSettingUrl(context, key, value), null);
    }

    /** Saves one forum's push switches. */
    public void updateSetting(int forumId, String userId, LayoutSpacingSettings switches) {
        // All nine switches go in one request, each under its own query key.
        ActionHelper.performAction(context, forumUrl("push", forumId, userId) + "&all=" + switches.getAllPush()
                + "&pm=" + switches.getPmPush() + "&like=" + switches.getLikePush() + "&quote=" + switches.getQuotePush()
                + "&tag=" + switches.getMentionPush() + "&sub=" + switches.getSubscribedPush() + "&newtopic=" + switches.getNewTopicPush()
                + "&blog=" + switches.getBlogPush() + "&blog_sub=" + switches.getBlogSubscriptionPush(), null);
    }

    /** Sets one option (all, blog, blog_sub, ...) of one forum's push switches. */
    public void updateForumOption(int forumId, String userName, String option, String value) {
        ActionHelper.performAction(context, forumUrl("push/option", forumId, userName) + "&option=" + option
                + "&value=" + value, null);
    }

    /** Each forum with its push switch ("all") as stored; a forum never set is on. */
    public Observable<ArrayList<ForumSettingItem>> fetchSettings(final List<TapatalkForum> forums) {
        return Observable.fromCallable(new Callable<ArrayList<ForumSettingItem>>() {
            @Override
            public ArrayList<ForumSettingItem> call() throws Exception {
                StringBuilder ids = new StringBuilder();
                for (TapatalkForum forum : forums) {
                    // The ids are comma-joined: forums 3 and 7 give "3,7"; an empty list sends an
                    // empty fids value.
                    ids.append(ids.length() == 0 ? "" : ",").append(forum.getId());
                }
                String body = ActionHelper.fetch(ApiUrlBuilder.buildUrl(context,
                        "http://apis.forumapp.example/api/user/forum/push/list") + "&fids=" + ids);
                if (body == null) {
                    // A failed request ends the Observable with an error rather than an empty
                    // list; a body that is not JSON also ends it with an error, thrown by the
                    // JSONObject constructor.
                    throw new Exception("push settings not loaded");
                }
                JSONObject settings = new JSONObject(body);
                ArrayList<ForumSettingItem> items = new ArrayList<>();
                for (TapatalkForum forum : forums) {
                    ForumSettingItem item = new ForumSettingItem();
                    item.setForum(forum);
                    JSONObject forumSettings = settings.optJSONObject(String.valueOf(forum.getId()));
                    // A missing forum entry or a missing "all" counts as on; "all" of 0, or any
                    // value other than 1, counts as off.
                    item.setPushEnabled(forumSettings == null || forumSettings.optInt("all", 1) == 1);
                    items.add(item);
                }
                return items;
            }
        });
    }
}
