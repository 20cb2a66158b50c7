/*
 * Hosts a stack of fragments in one container, starting from a root fragment chosen by the
 * page_type extra. showFragment hides the current top and pushes the new fragment. popFragment
 * removes the top and shows the one below, or leaves the activity when only the root is left. When
 * the forum status is not ready, it is loaded on an IO thread, and ForumStatusSubscriber builds
 * the root on the main thread once it arrives. currentFragment tracks the top so that permission
 * results reach the visible page.
 */
package com.syledor.tapatalkpro.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.TextView;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.conversation.ConversationFragment2;
import com.syledor.tapatalkpro.forum.home.ForumHomeFragment;
import com.syledor.tapatalkpro.forum.home.people.PeopleFragment;
import com.syledor.tapatalkpro.forum.pm.PmTabsFragment;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.WebMenuDestination;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.Stack;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumMenuActivity extends BaseActivity2 {
    private int pageType;
    /**
     * Holds the fragments in the order shown; the top is the visible page.
     */
    private Stack<Fragment> backStack;
    public Fragment rootFragment;
    public Fragment currentFragment;

    /**
     * Maps page types 13, 233, 666 and 2333 to their root fragments and then shows the root. Type
     * 666 takes tapatalkForum and the others take the forum status, so callers run this only once
     * that status is available.
     */
    final void initRootFragment() {
        switch (pageType) {
            case 13:
                rootFragment = ForumHomeFragment.newInstance(1094, getForumStatus());
                break;
            case 233:
                rootFragment = PmTabsFragment.newInstance(getForumStatus());
                break;
            case 666:
                rootFragment = PeopleFragment.newInstance(tapatalkForum);
                break;
            case 2333:
                rootFragment = ConversationFragment2.newInstance(getForumStatus());
                break;
        }
        showFragment(rootFragment);
    }

    /**
     * Set from the isFromPush extra. When it is true and a forum status exists, leaving the root
     * page opens SlidingMenuActivity instead of just finishing.
     */
    private boolean fromPush = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the window and the
        // layout are created with it.
        ThemeColorUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.layout_forum_menu_activity);
        setToolbar(findViewById(R.id.toolbar));
        backStack = new Stack<>();
        pageType = getIntent().getIntExtra("page_type", 0);
        fromPush = getIntent().getBooleanExtra("isFromPush", false);
        // Page type 667 needs no forum, since its root comes from the url and title extras. Other
        // types need forumId; without it nothing is shown.
        if (pageType == 667) {
            rootFragment = WebMenuDestination.newInstance(getIntent().getStringExtra("url"), getIntent().getStringExtra("title"));
            showFragment(rootFragment);
        } else if (forumId != null) {
            if (getForumStatus() == null) {
                // The status loads on an IO thread, and its result is delivered on the main
                // thread, where the subscriber builds the root fragment.
                loadForumStatus(forumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForumStatusSubscriber(this));
            } else {
                initRootFragment();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to both the root fragment and the visible one. When they are the same
        // fragment, it gets the result once.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (rootFragment != null) {
            rootFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (currentFragment != null && currentFragment != rootFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added only if it is not added yet, so later calls with the same instance
        // just show it again. Another instance of its class, as one restored with the activity,
        // gives way to it, so one instance per class stays.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
        if (existing != null && existing != fragment) {
            transaction.remove(existing);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
        }
        if (backStack.size() > 0) {
            // The previous top is hidden rather than removed, so going back shows it with its
            // state intact.
            transaction.hide((Fragment) backStack.peek());
        }
        transaction.show(fragment);
        backStack.push(fragment);
        // commitAllowingStateLoss lets this run even after the activity's state is saved; such a
        // change is not kept if the activity is recreated.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this item id pops the stack and consumes the event; other items go to the base
        // handler.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        popFragment();
        return true;
    }

    private void popFragment() {
        // With two or more fragments, back removes the top and shows the one below. Otherwise it
        // finishes, or returns to the sliding menu when opened from a push with a forum status.
        // Example: the stack [root, A] goes back to [root]; the next back press leaves the
        // activity.
        if (backStack != null && backStack.size() > 1) {
            Fragment currentFragment = (Fragment) backStack.peek();
            backStack.pop();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (backStack.size() != 0) {
                // The keyboard is hidden only if the removed fragment had created its view.
                if (currentFragment.getView() != null) {
                    KeyboardUtils.hideKeyboard(this);
                }
                Fragment showFragment = (Fragment) backStack.peek();
                transaction.remove(currentFragment);
                transaction.show(showFragment);
                transaction.commitAllowingStateLoss();
                this.currentFragment = showFragment;
            } else if (this.fromPush && getForumStatus() != null) {
                returnToSlidingMenu();
            }
        } else if (!this.fromPush || getForumStatus() == null) {
            finish();
        } else {
            returnToSlidingMenu();
        }
    }

    private void returnToSlidingMenu() {
        Intent intent = new Intent();
        intent.setClass(this, SlidingMenuActivity.class);
        // NEW_TASK with CLEAR_TASK ends the current task's activities, so the sliding menu becomes
        // the task's only screen. getForumStatus() is read here, and both callers check that it is
        // not null first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tapatalk_forum_id", getForumStatus().getId());
        intent.putExtra("shortcut", true);
        intent.putExtra("fromNotificationGroup", true);
        if (getForumStatus().tapatalkForum != null) {
            intent.putExtra("forum", getForumStatus().tapatalkForum);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Takes the forum status that ForumMenuActivity loaded and shows the root page; a forum that
     * can't be loaded shows its error in place of the page.
     */
    static final class ForumStatusSubscriber extends Subscriber<ForumStatus> {
        final ForumMenuActivity activity;

        ForumStatusSubscriber(ForumMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A finishing activity gets no error view.
            if (activity.isFinishing()) {
                return;
            }
            String message = e.getMessage();
            // The message is shown in a new TextView added to the container, with 32 px padding on
            // each side.
            TextView error = new TextView(activity);
            error.setId(R.id.forum_list_message);
            error.setPadding(32, 32, 32, 32);
            error.setText(activity.getString(R.string.forum_list_failed, StringUtils.nullToEmpty(message)));
            ((android.view.ViewGroup) activity.findViewById(R.id.container)).addView(error);
        }

        @Override
        public void onNext(ForumStatus forumStatus) {
            // The emitted status is not used directly; initRootFragment reads getForumStatus()
            // again.
            if (!activity.isFinishing()) {
                activity.initRootFragment();
            }
        }
    }
}
