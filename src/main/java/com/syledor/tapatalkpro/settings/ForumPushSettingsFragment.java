/*
 * Shows a push-notification switch per followed forum. It collects the followed forums whose site
 * type is not 3, fetches their push settings on an I/O thread and delivers them on the main thread
 * to ForumsSubscriber, which builds the screen. The subscription is bound to the activity's
 * lifecycle, and each switch later sends changes through pushSettingsService via
 * ForumPushSwitchListener.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.PushSettingManager;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.bean.ForumSettingItem;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ForumPushSettingsFragment  extends PreferenceFragment {
    BaseActivity activity;
    PreferenceScreen preferenceScreen;
    PushSettingManager pushSettingsService ;
    /**
     * Filled first with items that hold only a forum, then replaced wholesale by ForumsSubscriber
     * with the fetched items.
     */
    ArrayList<ForumSettingItem> forumSettingItems;
    private ArrayList<TapatalkForum> forums = new ArrayList();
    private SharedPreferences remoteCachePrefs;

    public static ForumPushSettingsFragment newInstance() {
        return new ForumPushSettingsFragment();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();

        pushSettingsService = new PushSettingManager(activity);
        remoteCachePrefs = activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);

        setHasOptionsMenu(true);

        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.notification_push_setting_advanced_notification_settings);
        actionBar.setDisplayHomeAsUpEnabled(true);

        forumSettingItems = new ArrayList();

        new FollowStore();
        ArrayList<TapatalkForum> followedForums = FollowStore.getForums(activity);
        for (int i = 0; i < followedForums.size(); i++) {
            TapatalkForum forum = followedForums.get(i);
            // Forums with site type 3 get no item and are left out of the fetch.
            if (forum.getSiteType() != 3) {
                ForumSettingItem item = new ForumSettingItem();
                item.setForum(forum);
                forumSettingItems.add(item);
                forums.add(forum);
            }
        }

        // No screen is set before this result arrives, so the fragment stays blank until
        // ForumsSubscriber runs.
        new PushSettingManager(activity).fetchSettings(forums).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(new ForumsSubscriber(this));
    }

}
