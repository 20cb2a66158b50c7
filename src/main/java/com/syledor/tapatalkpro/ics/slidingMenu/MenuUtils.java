/*
 * Static, stateless helpers for the sliding menu: resolving a tab title, clearing a forum's stored
 * push notifications, opening a topic by id, and creating the fragment for a rebranded tab. Title
 * lookup and fragment creation both search the rebranding tab list by menu id.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.activity.directory.ics.BaseFragment;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SubforumListFragment;
import com.syledor.tapatalkpro.db.PushDataStore;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PushDataBean;
import com.syledor.tapatalkpro.bean.RebrandingConfig;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.byo.RebrandingTab;
import com.syledor.tapatalkpro.forum.thread.OpenThreadBuilder;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuUtils {
    /**
     * A non-empty display name from the first rebranding tab with this id wins. Otherwise the id
     * maps to a fixed title, and unknown ids give "". For example, id 1016 with no matching tab
     * yields the home_page_timeline string.
     */
    public static String getTabTitle(Activity activity, ForumStatus forumStatus, int menuId) {
        String title = "";
        StringUtils.checkAppState();
        if (forumStatus.getRebrandingConfig() != null) {
            Iterator<RebrandingTab> it = forumStatus.getRebrandingConfig().getTabList().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RebrandingTab item = it.next();
                // Stops at the first match even if its display name is empty; the switch below
                // then supplies the title.
                if (item.getMenuId() == menuId) {
                    title = item.getDisplayName();
                    break;
                }
            }
        }
        if (!StringUtils.isEmpty((CharSequence) title)) {
            return title;
        }
        switch (menuId) {
            case 1016:
                title = activity.getString(R.string.home_page_timeline);
                break;
            case 1019:
                title = activity.getString(R.string.home_page_subscribed);
                break;
            case 1013:
                title = activity.getString(R.string.home_page_unread);
                break;
            case 1014:
                title = activity.getString(R.string.home_page_participated);
                break;
            case 1201:
                title = activity.getString(R.string.home_page_blogs);
                break;
            case 9001:
                title = activity.getString(R.string.More);
                break;
            case 2002:
                title = activity.getString(R.string.tag_home);
                break;
            case 7003:
                title = activity.getString(R.string.home_page_browse);
                break;
            case 1091:
                title = activity.getString(R.string.home_tab_chat);
                break;
            case 1092:
                title = "Topics";
                break;
            case 1093:
                title = "Message";
                break;
            case 1094:
                title = "Notification";
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

    /**
     * Deletes the given push record, then every stored record for this forum, cancelling the
     * notifications derived from each. Errors inside the per-record loop are swallowed and other
     * errors are printed. The last-run preference is then updated even after a caught error, but
     * only when tapatalkForum is non-null.
     */
    public static void clearPushNotifications(Activity activity, ForumStatus forumStatus, PushDataBean push, SharedPreferences prefs) {
        if (forumStatus.tapatalkForum != null) {
            try {
                forumStatus.tapatalkForum.setFromByoAccountChannel(forumStatus.tapatalkForum.getChannel());
                PushDataStore dataStore = new PushDataStore(activity);
                if (push != null) {
                    dataStore.delete(push);
                }
                try {
                    ArrayList<PushDataBean> list = dataStore.getByForumId("" + forumStatus.tapatalkForum.getId());
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            PushDataBean bean = list.get(i);
                            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Three ids are cancelled per record: the hashCode of fid, pid and
                            // type joined, of fid and type, and of type alone.
                            notificationManager.cancel((bean.getFid() + bean.getPid() + bean.getType()).hashCode());
                            notificationManager.cancel((bean.getFid() + bean.getType()).hashCode());
                            StringUtils.checkAppState();
                            notificationManager.cancel(bean.getType().hashCode());
                            dataStore.delete(bean);
                        }
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Copies the last-read-PM time (0 if absent) into the last-run key. Both keys are
            // prefixed with the forum id, e.g. "42|tapatalk_service_last_run_time".
            prefs.edit().putLong(forumStatus.getForumId() + "|tapatalk_service_last_run_time", prefs.getLong(forumStatus.getForumId() + "|tapatalk_service_last_read_pm_time", 0L)).apply();
        }

    }

    /**
     * Only the id is known, so a bare Topic is built, and the builder is given this forum and
     * marked as coming from a push.
     */
    public static void openTopic(Activity activity, ForumStatus forumStatus, String tid) {
        Topic topic = new Topic();
        topic.setId(tid);
        new OpenThreadBuilder(activity, forumStatus.getId().intValue(), 6)
                .setForum(forumStatus.tapatalkForum).setFromPush(true).setTopic(topic)
                .setSource(StringUtils.resolveFlag(false, "loginforceview")).open();
    }

    /**
     * Returns the fragment for the first WEB or SUB-FORUM tab with this id; matching tabs of other
     * types are skipped and the search goes on. Returns null when there is no config, no such tab,
     * or the sub-forum cannot be found.
     */
    public static BaseFragment createTabFragment(Activity activity, ForumStatus forumStatus, int tabId) {
        StringUtils.checkAppState();
        RebrandingConfig config = forumStatus.getRebrandingConfig();
        if (config == null) {
            return null;
        }
        for (RebrandingTab tab : config.getTabList()) {
            if (tab.getMenuId() != tabId) {
                continue;
            }

            if (tab.getName().equalsIgnoreCase("WEB")) {
                String title = tab.getDisplayName();
                // An empty display name falls back to a display form of the tab's URL value.
                if (StringUtils.isEmpty((CharSequence) title)) {
                    title = StringUtils.getDisplayUrl(tab.getValue());
                }

                WebMenuDestination webFragment = WebMenuDestination.newInstance(tab.getValue(), title);
                webFragment.setTitle(title);
                return webFragment;
            }

            if (!tab.getName().equalsIgnoreCase("SUB-FORUM")) {
                continue;
            }

            // For SUB-FORUM the tab value is the sub-forum id; if it is not found the loop stops
            // and later tabs are not tried.
            Subforum subforum = forumStatus.getForumById(activity, tab.getValue());
            if (subforum != null) {
                SubforumListFragment subforumFragment = SubforumListFragment.newInstance(subforum, forumStatus.tapatalkForum);
                subforumFragment.setTitle(StringUtils.isEmpty((CharSequence) tab.getDisplayName()) ? subforum.getName() : tab.getDisplayName());
                return subforumFragment;
            }
            break;
        }
        return null;
    }
}
