/*
 * All the stand-ins that the program talks to (none of them is part of this project), wired in one
 * place as the app needs them: the forum server with every area's methods (core, threads, accounts,
 * messages), the app's web service with every route (accounts, the forum directory that lists the
 * app's forum, read positions, a blog site's CMS, search, settings) and the ad server. start()
 * points the app's settings (forum_url, api_base_url, the ad server's url) at them. The README's
 * start uses it; tests may too.
 *
 * The forum allows registration from the app (sso_register). Its members sign in with the
 * password "secret": admin (a moderator), alice (who ignores bob's posts, and has an app account
 * with the same email and password) and bob. General's newest topic has 12 posts. The ad server
 * spaces list ads 7 posts apart, and start() sends the app the push service's sync push, on which
 * the app takes that spacing.
 */
package com.syledor.stubs;

import android.content.Context;
import android.content.Intent;

import com.smaato.soma.DefaultValues;
import com.syledor.stubs.ads.AdServerStub;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.push.TkGCMBroadcastReceiver;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

import org.json.JSONObject;

import java.io.IOException;

public class StandIns {
    public final ForumServer forum = new ForumServer();
    public final ForumAccountHandler members;
    public final ForumPmHandler messages;
    public final WebService web = new WebService();
    public final WebAccounts accounts = new WebAccounts();
    public final ForumDirectory directory = new ForumDirectory();
    public final ReadPositions readPositions = new ReadPositions();
    public final SearchService search = new SearchService();
    public final SettingsService settings = new SettingsService();
    public AdServerStub ads;
    /** The directory's record of the app's forum (site_type 3 with a cms_url makes it a blog site). */
    public JSONObject appForum;

    public StandIns() {
        members = new ForumAccountHandler(forum.data, accounts);
        forum.add(members);
        messages = new ForumPmHandler(forum);
        forum.data.config.put("sso_register", "1");
        for (ForumData.User user : forum.data.users.values()) {
            members.addUser(user.name, user.name + "@example.com", "secret");
        }
        members.getUser("alice").ignoredUids.add("3");
        accounts.addAccount("alice@example.com", "alice", "secret");
        // General's newest topic runs over two pages, so its first page ends with the VIP row
        for (int i = 2; i <= 12; i++) {
            forum.data.addPost(forum.data.topics.get("125"), 1 + i % 3, "Reply " + i);
        }
    }

    /** Starts every stand-in on 127.0.0.1 and points the app's settings at them. */
    public StandIns start(Context context) throws IOException {
        forum.start();
        web.add(accounts).add(directory::handle).add(readPositions).add(search).add(settings).start();
        web.add(new BlogCms(forum, web.url() + "/cms"));
        ads = new AdServerStub();
        ads.setPlacement(7, 1);
        appForum = directory.add(context.getResources().getInteger(R.integer.forum_id),
                context.getString(R.string.forum_name), forum.url(), "");
        AppPrefs.getPrefs(context).edit().putString(SlidingMenuActivity.KEY_FORUM_URL, forum.url())
                .putString(ApiUrlBuilder.PREF_API_BASE_URL, web.url()).commit();
        DefaultValues.setServerUrl(ads.getUrl());
        // The push service's sync push: the app takes the ad server's spacing
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClass(context, TkGCMBroadcastReceiver.class).putExtra("type", "sync"));
        return this;
    }

    public void stop() throws IOException {
        forum.stop();
        web.stop();
        ads.stop();
    }
}
