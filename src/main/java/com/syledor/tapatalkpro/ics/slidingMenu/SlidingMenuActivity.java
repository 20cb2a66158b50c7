package com.syledor.tapatalkpro.ics.slidingMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.activity.forum.ForumMenuActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.RebrandingConfig;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.byo.RebrandingTab;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.forum.home.ForumHomeFragment;
import com.syledor.tapatalkpro.forum.home.blog.BlogHomeFragment;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginHelper;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.syledor.tapatalkpro.settings.SettingsActivity;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The program's start and the forum's main screen: a drawer with the menu rows (LeftMenuFragment)
 * beside the page of the chosen row. The forum is the one the app is made for (the forum_url
 * setting), or the one named in the intent ("forum", "tapatalk_forum_id"). Until its status has
 * been loaded from the forum, the page shows the loading state.
 */
public class SlidingMenuActivity extends BaseActivity2 implements View.OnClickListener {
    public static final String KEY_FORUM_URL = "forum_url";
    static final int MSG_RELOAD = 2006;
    static final int MSG_HIDE_LOADING = 13;

    /** Kept by ForumLoginHelper so a second login attempt does not ask the server again. */
    public PrefetchAccountInfo prefetchAccountInfo;
    WeakMenuHandler handler;
    private WeakMenuClickListener menuClickListener;
    private final SparseArray<View> menuViews = new SparseArray<>();
    private DrawerLayout drawerLayout;
    private View loadingLayout;
    private View loadingProgress;
    private TextView loadingText;
    private boolean forumLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is built with it.
        ThemeColorUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sliding_menu_activity);
        setToolbar(findViewById(R.id.toolbar));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingProgress = findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(),
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Opening the drawer clears the forum's push notifications and their stored rows.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                MenuUtils.clearPushNotifications(SlidingMenuActivity.this, forumStatus, null, AppPrefs.getPrefs(SlidingMenuActivity.this));
            }
        });
        handler = new WeakMenuHandler(this);
        menuClickListener = new WeakMenuClickListener(this);

        if (tapatalkForum == null) {
            tapatalkForum = getAppForum();
        }
        if (forumStatus == null) {
            // A guest status stands for the forum until the real one has been loaded.
            forumStatus = new ForumStatus(tapatalkForum);
        }
        applyRebrandingAndLoad();
    }

    /** The forum that the app is made for; its url is a setting that runs and tests may change. */
    TapatalkForum getAppForum() {
        String url = AppPrefs.getPrefs(this).getString(KEY_FORUM_URL, getString(R.string.forum_url));
        int id = getResources().getInteger(R.integer.forum_id);
        // Once opened, the forum is kept with its account in the forum cache.
        TapatalkForum cached = ForumCache.getForum(id);
        if (cached != null && url.equals(cached.getUrl())) return cached;
        return new TapatalkForum(id, getString(R.string.forum_name), url);
    }

    /** Builds the drawer from the rebranding config, then loads the forum's status. */
    public void applyRebrandingAndLoad() {
        if (forumStatus.getRebrandingConfig() == null) {
            forumStatus.setRebrandingConfig(RebrandingConfig.load(this));
        }
        setTitle(tapatalkForum.getName());
        showMenu();
        showLoading();
        loadForum();
    }

    private void showMenu() {
        LeftMenuFragment menu = new LeftMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag_javabean_forumstatus", forumStatus);
        menu.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, menu).commitAllowingStateLoss();
    }

    /**
     * Asks the forum directory for the forum's record first: its site type (a blog site opens on
     * its blog list) and cms_url are kept with the forum. Then the forum's status is loaded.
     */
    private void loadForum() {
        forumLoaded = false;
        new ForumLoader2(this).load(tapatalkForum.getUrl(), new ForumListCallback() {
            @Override
            public void onForumsLoaded(ArrayList<TapatalkForum> forums) {
                if (!forums.isEmpty()) {
                    tapatalkForum.setSiteType(forums.get(0).getSiteType());
                    tapatalkForum.setCms_url(forums.get(0).getCms_url());
                    // The loader cached the bare record under the forum's id; the forum with its account stays.
                    ForumCache.save(tapatalkForum);
                }
                loadStatus();
            }
        });
    }

    private void loadStatus() {
        subscribeStatus(loadForumStatus(tapatalkForum), true, R.string.forum_load_failed);
    }

    /**
     * Runs a forum status request off the main thread while the activity lives; the status, or
     * failedTitle with the error, goes to a WeakActivityCallback (primary or secondary).
     */
    private void subscribeStatus(Observable<ForumStatus> source, boolean primary, final int failedTitle) {
        final WeakActivityCallback callback = new WeakActivityCallback(this, primary);
        source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ForumStatus>bindLifecycle())
                .subscribe(new Subscriber<ForumStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(failedTitle, e.getMessage(), null);
                    }

                    @Override
                    public void onNext(ForumStatus status) {
                        callback.onSuccess(status);
                    }
                });
    }

    // ---- results of forum actions, reached through WeakActivityCallback ----

    /** Loading the forum failed: the page says so instead of loading. */
    static void handlePrimaryAlert(SlidingMenuActivity activity, int title, String status, String result) {
        activity.loadingProgress.setVisibility(View.GONE);
        String message = activity.getString(title);
        if (!StringUtils.isEmpty(status)) message += "\n" + status;
        activity.loadingText.setText(message);
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    /** A later action (such as logging in again) failed: it is told in a toast. */
    static void handleSecondaryAlert(SlidingMenuActivity activity, int title, String status, String result) {
        Toast.makeText(activity, StringUtils.isEmpty(status) ? activity.getString(title) : status, Toast.LENGTH_SHORT).show();
    }

    /** The forum's status arrived: the drawer follows the login state and the home page shows. */
    static void handlePrimaryStatusUpdated(SlidingMenuActivity activity, ForumStatus forumStatus) {
        activity.takeStatus(forumStatus);
        activity.forumLoaded = true;
        activity.hideLoading();
        activity.openMenu(TabItem.MENU_HOME);
        if (forumStatus.loginExpire) {
            activity.subscribeStatus(activity.reloginForum(forumStatus), false, R.string.forum_login_failed);
        }
    }

    /** The login state changed after the forum was loaded: only the drawer is built again. */
    static void handleSecondaryStatusUpdated(SlidingMenuActivity activity, ForumStatus forumStatus) {
        activity.takeStatus(forumStatus);
        activity.handler.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    /** A login or logout elsewhere changed this forum's status: the drawer follows it. */
    @Override
    public void onEvent(ParamBag bag) {
        if (!"com.tapatalk.outlawstarnexus|update_forum_login_status".equals(bag.getUrl())) return;
        Object forum = bag.getValue("tapatalkforum");
        Integer id = forum instanceof TapatalkForum ? ((TapatalkForum) forum).getId() : bag.getInteger("forumid");
        final ForumStatus status = id == null ? null : ForumStatusManager.getInstance().getStatus(id);
        if (status != null && id.equals(forumStatus.getId())) {
            final WeakActivityCallback callback = new WeakActivityCallback(this, false);
            // Events may be posted from a worker thread; the drawer is rebuilt on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(status);
                }
            });
        }
    }

    private void takeStatus(ForumStatus status) {
        if (status.getRebrandingConfig() == null) {
            status.setRebrandingConfig(RebrandingConfig.load(this));
        }
        forumStatus = status;
        if (status.tapatalkForum != null) tapatalkForum = status.tapatalkForum;
        showMenu();
    }

    // ---- menu rows ----

    /** The view that stands for a menu row; a click on it opens the row's page. */
    public View getMenuViewById(int menuId) {
        View view = menuViews.get(menuId);
        if (view == null) {
            view = new View(this);
            view.setId(menuId);
            view.setOnClickListener(menuClickListener);
            menuViews.put(menuId, view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        closeDrawer();
        view.performClick();
    }

    static void onClickMenuItem(SlidingMenuActivity activity, View view) {
        activity.openMenu(view.getId());
    }

    void openMenu(int menuId) {
        switch (menuId) {
            case TabItem.MENU_HOME:
                if (forumLoaded) {
                    clearFragmentStack();
                    // A blog site (site type 3) opens on its blog list.
                    showPage(tapatalkForum.getSiteType() == 3 ? BlogHomeFragment.newInstance()
                            : ForumHomeFragment.newInstance(menuId, forumStatus), false);
                } else {
                    // The forum has not loaded (or failed to): Home loads it again.
                    showLoading();
                    loadForum();
                }
                break;
            case TabItem.MENU_LOGIN:
            case TabItem.MENU_REGISTER:
                ForumLoginHelper helper = ForumLoginHelper.newInstance(this);
                helper.setMenuTitle(MenuUtils.getTabTitle(this, forumStatus, menuId));
                helper.login(forumStatus);
                break;
            case TabItem.MENU_NOTIFICATION_SETTINGS:
                startActivity(new Intent(this, SettingsActivity.class)
                        .putExtra("tapatalk_forum_id", forumStatus.getId()).putExtra("channel", "push_notification"));
                break;
            case TabItem.MENU_SETTINGS:
                startActivity(new Intent(this, SettingsActivity.class).putExtra("tapatalk_forum_id", forumStatus.getId()));
                break;
            case TabItem.MENU_LOGOUT:
                logout();
                break;
            default:
                openCustomTab(menuId);
                break;
        }
    }

    private void openCustomTab(int menuId) {
        RebrandingConfig config = forumStatus.getRebrandingConfig();
        for (RebrandingTab tab : config == null ? new java.util.ArrayList<RebrandingTab>() : config.getTabList()) {
            if (tab.getMenuId() == menuId && "PEOPLE".equalsIgnoreCase(tab.getName())) {
                startActivity(new Intent(this, ForumMenuActivity.class).putExtra("page_type", 666)
                        .putExtra("tapatalk_forum_id", forumStatus.getId()).putExtra("forum", tapatalkForum));
                return;
            }
        }
        Fragment page = MenuUtils.createTabFragment(this, forumStatus, menuId);
        if (page != null) showPage(page, true);
    }

    /** Forgets the forum account and loads the forum again as a guest. */
    private void logout() {
        tapatalkForum.setUserName(null);
        tapatalkForum.setDisplayName(null);
        tapatalkForum.setUserId(null);
        tapatalkForum.setPassword(null);
        // The kept status holds the session's cookies; the app has one forum, so all are dropped.
        ForumStatusManager.getInstance().clear();
        ForumCache.save(tapatalkForum);
        forumStatus = new ForumStatus(tapatalkForum);
        handler.sendEmptyMessage(MSG_RELOAD);
    }

    private void showPage(Fragment page, boolean addToStack) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, page);
        if (addToStack) transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /** Drops the pages opened from the menu, back to the home page. */
    public void clearFragmentStack() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.forum_loading, tapatalkForum.getName()));
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
