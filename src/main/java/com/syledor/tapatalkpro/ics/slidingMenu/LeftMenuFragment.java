/*
 * Builds the sliding drawer's menu. onCreateView inflates the layout and caches its views.
 * onActivityCreated then uses those views: it reads the forum status from the fragment arguments,
 * builds the tab list from the rebranding configuration, and fills the header with the avatar,
 * names and account status. Row taps go to the hosting SlidingMenuActivity by menu id, and a tap
 * on the avatar reloads the account in the background. The activity, forumStatus and adapter
 * fields are package-visible and are set only once onActivityCreated has run.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syledor.tapatalkpro.action.rx.ForumAccountAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.RebrandingConfig;
import com.syledor.tapatalkpro.byo.RebrandingTab;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.TapatalkTipView;
import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LeftMenuFragment extends BaseFragment2 {
    /**
     * The host activity is cast in onActivityCreated, and loadAccount and the click listeners rely
     * on that cast having succeeded.
     */
    SlidingMenuActivity activity;
    ForumStatus forumStatus;
    /**
     * Built in onActivityCreated; the item click listener turns its row positions back into menu
     * ids.
     */
    TabMenuAdapter adapter;
    private ListView menuList;
    private RoundedImageView avatarView;
    private TtfTypeTextView usernameView;
    private TtfTypeTextView forumNameView;
    private RelativeLayout userLayout;
    private TapatalkTipView accountStatusTip;
    private View rootView;

    /** Closes the menu and reloads the account of the logged-in user. */
    void loadAccount() {
        // Returns early for a missing status or a logged-out user, so the drawer stays open and no
        // loading indicator appears.
        if (forumStatus == null || !forumStatus.isLogin()) {
            return;
        }
        activity.closeDrawer();
        activity.showLoading();
        // The request runs on the io scheduler, delivers on the main thread and is bound to the
        // activity lifecycle. The loading indicator is hidden on a result or on an error;
        // completion alone does nothing.
        new ForumAccountAction(activity, forumStatus).request(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.hideLoading();
                    }

                    @Override
                    public void onNext(Object result) {
                        activity.hideLoading();
                    }
                });
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and caches views; onActivityCreated does all data binding and needs these
        // fields to be non-null.
        rootView = inflater.inflate(R.layout.ics_leftmenu, container, false);
        menuList = (ListView) rootView.findViewById(R.id.menu_list);
        avatarView = (RoundedImageView) rootView.findViewById(R.id.usericon);
        usernameView = (TtfTypeTextView) rootView.findViewById(R.id.username);
        forumNameView = (TtfTypeTextView) rootView.findViewById(R.id.forum_name);
        userLayout = (RelativeLayout) rootView.findViewById(R.id.sliding_menu_user);
        accountStatusTip = (TapatalkTipView) rootView.findViewById(R.id.drawer_account_status);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (SlidingMenuActivity) getActivity();
        // The status must be stored in the arguments under this key, because the next line
        // dereferences it directly.
        forumStatus = (ForumStatus) getArguments().getSerializable("tag_javabean_forumstatus");
        // Stays null when there is no rebranding config; the adapter then reports zero rows and
        // the drawer list is empty.
        List<TabItem> dataSet = null;
        RebrandingConfig rebrandingConfig = forumStatus.getRebrandingConfig();
        if (rebrandingConfig != null) {
            // Tabs of these types are shown as configured by the rebranding config
            Set<String> customTabNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            customTabNames.add("PEOPLE");
            customTabNames.add("WEB");
            customTabNames.add("SUB-FORUM");
            List<TabItem> customTabs = new ArrayList<>();
            RebrandingTab loginTab = null;
            RebrandingTab accountTab = null;
            RebrandingTab settingsTab = null;
            ArrayList<RebrandingTab> tabList = rebrandingConfig.getTabList();
            // Tabs are scanned in config order and the custom types keep that order. For LOGIN,
            // ACCOUNT or SETTINGS, a later duplicate replaces an earlier one, and unrecognised
            // names are dropped.
            if (!StringUtils.isEmpty((Collection) tabList)) {
                for (RebrandingTab tab : tabList) {
                    if (customTabNames.contains(tab.getName())) {
                        customTabs.add(TabItem.getTabItem(activity, tab.getMenuId(), tab));
                    } else if ("LOGIN".equalsIgnoreCase(tab.getName())) {
                        loginTab = tab;
                    } else if ("ACCOUNT".equalsIgnoreCase(tab.getName())) {
                        accountTab = tab;
                    } else if ("SETTINGS".equalsIgnoreCase(tab.getName())) {
                        settingsTab = tab;
                    }
                }
            }
            boolean isLogin = forumStatus != null && forumStatus.isLogin();
            // For a config listing WEB, LOGIN, PEOPLE, a logged-in user gets 2002, WEB, PEOPLE,
            // 1028, 1029, 1032. A logged-out user gets 2002, 1027 with the LOGIN tab, 1026 with a
            // null account tab, WEB, PEOPLE, 1029.
            dataSet = new ArrayList<>();
            dataSet.add(TabItem.getTabItem(activity, 2002));
            if (!isLogin) {
                dataSet.add(TabItem.getTabItem(activity, 1027, loginTab));
                dataSet.add(TabItem.getTabItem(activity, 1026, accountTab));
            }
            dataSet.addAll(customTabs);
            if (isLogin) {
                dataSet.add(TabItem.getTabItem(activity, 1028));
            }
            dataSet.add(TabItem.getTabItem(activity, 1029, settingsTab));
            if (isLogin) {
                dataSet.add(TabItem.getTabItem(activity, 1032));
            }
        }
        adapter = new TabMenuAdapter(activity, dataSet);
        // Each colour call picks one of two values by the current theme. For the header, one theme
        // uses the forum's own colour and the other uses a fixed resource.
        rootView.setBackgroundResource(ThemeColorUtils.pickIntByTheme(activity,
                R.color.all_white,
                R.color.background_black_2c2e30));
        userLayout.setBackgroundColor(ThemeColorUtils.pickIntByTheme(activity,
                ForumHelper.getInstance().getForumColor(activity),
                activity.getResources().getColor(R.color.background_black_4f5255)));
        ImageLoader.loadImage(forumStatus.getAvatarUrl(), avatarView, ThemeColorUtils.pickIntByTheme(activity,
                R.drawable.default_profile_avatar, R.drawable.default_profile_avatar_dark));
        String username = forumStatus.tapatalkForum.getDisplayNameOrUsername();
        // Falls back to the guest label when the user is logged out or the forum has no display
        // name or username.
        usernameView.setText(forumStatus.isLogin() && !StringUtils.isEmpty((CharSequence) username)
                ? username
                : this.activity.getString(R.string.fav_guest_label));
        forumNameView.setText(forumStatus.tapatalkForum.getName());
        menuList.setAdapter(adapter);

        // Hidden when logged out. A status message is shown for the banned, unapproved, inactive
        // and validating user types, compared ignoring case. Any other type leaves the tip's
        // visibility as the layout set it.
        if (!forumStatus.isLogin()) {
            accountStatusTip.setVisibility(View.GONE);
        } else if ("banned".equalsIgnoreCase(forumStatus.getUserType())) {
            accountStatusTip.setMessageText(activity.getString(R.string.forum_account_status_banned));
            accountStatusTip.refreshView();
            accountStatusTip.setVisibility(View.VISIBLE);
            accountStatusTip.setIcon(ThemeColorUtils.pickIntByTheme(activity,
                    R.drawable.tip_icon, R.drawable.tip_icon_dark));
        } else if ("unapproved".equalsIgnoreCase(forumStatus.getUserType())) {
            accountStatusTip.setMessageText(activity.getString(R.string.pending_moderator));
            accountStatusTip.refreshView();
            accountStatusTip.setVisibility(View.VISIBLE);
            accountStatusTip.setIcon(ThemeColorUtils.pickIntByTheme(activity,
                    R.drawable.tip_icon, R.drawable.tip_icon_dark));
        } else if ("inactive".equalsIgnoreCase(forumStatus.getUserType())) {
            accountStatusTip.setMessageText(activity.getString(R.string.waiting_email));
            accountStatusTip.refreshView();
            accountStatusTip.setVisibility(View.VISIBLE);
            accountStatusTip.setIcon(ThemeColorUtils.pickIntByTheme(activity,
                    R.drawable.tip_icon, R.drawable.tip_icon_dark));
        } else if ("validating".equalsIgnoreCase(forumStatus.getUserType())) {
            accountStatusTip.setMessageText(activity.getString(R.string.forum_account_status_validating));
            accountStatusTip.refreshView();
            accountStatusTip.setVisibility(View.VISIBLE);
            accountStatusTip.setIcon(ThemeColorUtils.pickIntByTheme(activity,
                    R.drawable.tip_icon, R.drawable.tip_icon_dark));
        }
        // The position picks the adapter's tab item, and its menu id picks the activity's matching
        // menu view, so a row tap goes through the same onClick handling as that view.
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.onClick(activity.getMenuViewById(adapter.getTabItem(position).getMenuId()));
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks so they do not reach the views behind the menu
            }
        });
        // Has an effect only for a logged-in user, because loadAccount returns early otherwise.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAccount();
            }
        });
    }

}
