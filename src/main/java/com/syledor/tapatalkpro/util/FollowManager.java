/*
 * Follows or unfollows a forum for the hosting BaseActivity, and keeps the UI, local follow
 * storage, chat threads and app-wide events in step with the change. Each public entry point
 * stores the forum in the shared forum field and reads the current state from followStore, then
 * sets followChanged to its negation. A follow then runs through updateFollowIcon. An unfollow
 * runs through refreshFollowState, which depending on the entry point happens at once, after a
 * confirmation dialog, or only once the returned Observable is subscribed. trackPendingChange
 * reports a follow only after setTrackerInfo or track has supplied a non-empty source and label.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.braunster.chatsdk.dao.BThread;
import com.braunster.chatsdk.dao.core.DaoCore;
import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.action.ForumNavigator;
import com.syledor.tapatalkpro.action.group.ForumDataLoader;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.chat.ChatManager;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public final class FollowManager {
    BaseActivity activity;
    /**
     * Instance used only for isFollowing checks; the unfollow itself goes through the static
     * FollowStore.unfollow.
     */
    FollowStore followStore = new FollowStore();
    FollowButton followButton;
    /**
     * Overwritten by every entry point, so the last call wins. refreshFollowState and
     * updateFollowIcon read this field rather than a parameter, so it must be set before either
     * runs.
     */
    TapatalkForum forum;
    /**
     * True when the forum was not followed at the last check, meaning the pending action is a
     * follow; false means an unfollow.
     */
    boolean followChanged;
    private boolean enabled;
    private int followIconRes;
    private int followingIconRes;
    private String trackerSource;
    private String trackerLabel;
    private String trackerExtra;
    private int trackerValue;
    /**
     * Optional. When non-null it shows followingIconRes after a follow and followIconRes after an
     * unfollow.
     */
    private ImageView iconView;

    /**
     * The cast throws ClassCastException unless the activity is a BaseActivity. The tracker
     * strings start empty, so no follow is tracked until setTrackerInfo or track fills them.
     */
    public FollowManager(Activity activity) {
        this.trackerSource = "";
        this.trackerLabel = "";
        this.trackerExtra = "";
        this.trackerValue = 0;
        this.enabled = true;
        this.activity = (BaseActivity)activity;
        this.followIconRes = R.drawable.search_follow;
        this.followingIconRes = R.drawable.search_following;
    }

    /**
     * The fields are set here as well as on each click, so the other methods can use this forum
     * even before any click. A click toggles the state directly, with no confirmation dialog.
     */
    public final View.OnClickListener createClickListener(final TapatalkForum forum, final FollowButton button) {
        this.forum = forum;
        this.followButton = button;
        return new View.OnClickListener() {
            public final void onClick(View v) {
                // Clicks on deleted or unpublished forums are ignored entirely.
                if (!forum.isUnpublished() && !forum.isDeleted()) {
                    // Rebinds the shared fields to this listener's forum and button before use.
                    FollowManager.this.forum = forum;
                    followButton = button;
                    // The state is read fresh on each click: if the forum is not yet followed, the
                    // click follows it, otherwise it unfollows it.
                    followChanged = !followStore.isFollowing(activity, FollowManager.this.forum.getId().intValue());
                    trackPendingChange();
                    if (followChanged) {
                        updateFollowIcon(false);
                        if (followButton != null) {
                            button.setFollow(true);
                        }
                    } else {
                        refreshFollowState();
                        if (followButton != null) {
                            followButton.setFollow(false);
                        }
                    }
                }

            }
        };
    }

    /**
     * Performs the unfollow. It resets the icon, reloads group data for stage-2 forums, removes
     * the forum from storage and from the navigator's list, drops its chat thread, and finally
     * announces a forum-list change.
     */
    void refreshFollowState() {
        if (iconView != null) {
            iconView.setImageResource(followIconRes);
        }

        if (forum.isTtgStage2()) {
            // This runs as fire-and-forget: the load runs on the io scheduler, is tied to the
            // activity lifecycle, and its result is discarded by an empty subscriber.
            new ForumDataLoader(activity, forum).load(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(Subscribers.empty());
        }

        FollowStore.unfollow(activity, forum);
        new ForumNavigator(activity).updateForum(forum, false, null);
        // Chat cleanup is skipped for site type 3. For other types, the thread found for the
        // forum's chat thread id is removed, and a delete-chatroom event carries its entity id.
        if (forum.getSiteType() != 3) {
            ChatManager.getInstance();
            BThread thread = DaoCore.a(BThread.class, (Object)ChatManager.getForumThreadId(forum.getId().intValue()));
            if (thread != null) {
                ChatManager.getInstance().removeThread(thread, true);
                EventPoster.postDeleteChatroom(new String[]{thread.getEntityID()});
            }
        }

        EventPoster.postForumListUpdate((ArrayList)null);
    }

    /**
     * Here follow is the new state, true after following. Nothing is posted once the activity
     * reference is null.
     */
    private void recordFollowEvent(String forumId, boolean follow) {
        if (activity != null) {
            EventPoster.postFollowForumState(forumId, follow);
            EventPoster.refreshFeedList();
        }
    }

    /**
     * The follow branch does all its work when this method is called, not on subscription, and
     * returns just(true). The unfollow branch does nothing until subscribed. It then shows a
     * dialog and emits exactly one value before completing: true when the user confirms, false on
     * Cancel or when the dialog is dismissed with back or an outside touch.
     */
    public final Observable<Boolean> followForum(final TapatalkForum forum) {
        this.forum = forum;
        boolean followed = followStore.isFollowing(activity, this.forum.getId().intValue());
        followChanged = !followed;
        if (followChanged) {
            trackPendingChange();
            updateFollowIcon(false);
            return Observable.just(true);
        } else {
            return Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
                public final void call(final Subscriber<? super Boolean> subscriber) {
                    int messageId;
                    int positiveBtnId;
                    // Stage-2 forums get the leave wording for both the message and the positive
                    // button; other forums get the plain unfollow confirmation.
                    if (forum.isTtgStage2()) {
                        messageId = R.string.leave_forum_tip;
                    } else {
                        messageId = R.string.unfollow_confirm_text;
                    }

                    if (forum.isTtgStage2()) {
                        positiveBtnId = R.string.leave;
                    } else {
                        positiveBtnId = R.string.sure;
                    }

                    (new android.app.AlertDialog.Builder(activity)).setMessage(messageId).setPositiveButton(positiveBtnId, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // followChanged is false on this path, so trackPendingChange records
                            // nothing here unless another call has flipped the field in the
                            // meantime.
                            trackPendingChange();
                            refreshFollowState();
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                            dialog.dismiss();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // A dismissal with back or an outside touch counts as a refusal, so the
                        // subscriber is never left without a value.
                        public final void onCancel(DialogInterface dialog) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                    }).create().show();
                }
            });
        }
    }

    /**
     * This variant tracks the change before branching. It also posts the follow event and updates
     * the given menu item's icon, which may be null.
     */
    public final Observable<Boolean> followFromMenu(final TapatalkForum forum, final MenuItem item) {
        this.forum = forum;
        boolean followed = followStore.isFollowing(activity, this.forum.getId().intValue());
        followChanged = !followed;
        trackPendingChange();
        if (followChanged) {
            updateFollowIcon(false);
            // For site type 3 the whole options menu is rebuilt instead of swapping this item's
            // icon.
            if (this.forum.getSiteType() == 3) {
                activity.invalidateOptionsMenu();
            } else if (item != null) {
                item.setIcon(R.drawable.menu_followed);
            }

            // followChanged is true at this point, so the event reports the forum as followed.
            recordFollowEvent(String.valueOf(forum.getId()), followChanged);
            return Observable.just(true);
        } else {
            return Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
                public final void call(final Subscriber<? super Boolean> subscriber) {
                    int messageId;
                    int positiveBtnId;
                    if (forum.isTtgStage2()) {
                        messageId = R.string.leave_forum_tip;
                    } else {
                        messageId = R.string.unfollow_confirm_text;
                    }

                    if (forum.isTtgStage2()) {
                        positiveBtnId = R.string.leave;
                    } else {
                        positiveBtnId = R.string.sure;
                    }

                    (new android.app.AlertDialog.Builder(activity)).setMessage(messageId).setPositiveButton(positiveBtnId, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            recordFollowEvent(String.valueOf(forum.getId()), false);
                            refreshFollowState();
                            if (item != null) {
                                item.setIcon(R.drawable.menu_follow);
                            }

                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                            dialog.dismiss();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public final void onCancel(DialogInterface dialog) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                    }).create().show();
                }
            });
        }
    }

    /**
     * With a forum, this simply toggles it. Without one, a non-empty URL is resolved through
     * ForumLoader2 and the first forum returned is toggled; a null forum with an empty URL does
     * nothing.
     */
    public final void followByUrl(final TapatalkForum forum, String url) {
        if (forum == null) {
            if (!StringUtil.isEmpty(url)) {
                (new ForumLoader2(activity)).load(url, new ForumListCallback() {
                    @Override
                    public final void onForumsLoaded(ArrayList<TapatalkForum> newList) {
                        // An empty result is ignored, and any forums after the first are never
                        // used.
                        if (newList.size() > 0) {
                            TapatalkForum detectedForum = (TapatalkForum) newList.get(0);
                            toggleFollow(detectedForum);
                        }

                    }
                });
            }
        } else {
            toggleFollow(forum);
        }
    }

    /**
     * Same as followForum, including the confirmation dialog on unfollow.
     */
    public final Observable<Boolean> follow(TapatalkForum forum) {
        return followForum(forum);
    }

    /**
     * Same as setTrackerInfo. trackerExtra and trackerValue are stored but not read by this class.
     */
    public final void track(String trackerSource, String trackerLabel, String trackerExtra, int traceValue) {
        setTrackerInfo(trackerSource, trackerLabel, trackerExtra, traceValue);
    }

    public final void setTrackerSource(String trackerSource) {
        this.trackerSource = trackerSource;
    }

    public final void setTrackerInfo(@NonNull String trackerSource, String trackerLabel, @Nullable String trackerExtra, int traceValue) {
        this.trackerSource = trackerSource;
        this.trackerLabel = trackerLabel;
        this.trackerExtra = trackerExtra;
        this.trackerValue = traceValue;
    }

    /**
     * Toggles the state immediately, with no confirmation, and always posts the follow event. The
     * "Blog" or "Forum" event is sent even while trackerSource is still empty.
     */
    public final void toggleFollow(TapatalkForum forum) {
        if (forum.getSiteType() == 3) {
            TapatalkTracker.getInstance().trackEvent(trackerSource, "Blog");
        } else {
            TapatalkTracker.getInstance().trackEvent(trackerSource, "Forum");
        }

        this.forum = forum;
        boolean followed = followStore.isFollowing(activity, this.forum.getId().intValue());
        followChanged = !followed;
        if (followChanged) {
            updateFollowIcon(false);
        } else {
            refreshFollowState();
        }

        // Posting followChanged reports the state after the toggle: true means the forum is now
        // followed.
        recordFollowEvent(String.valueOf(forum.getId()), followChanged);
    }

    /**
     * Works like followForum, but always sends the Blog or Forum tracking event and posts the
     * follow event. Confirmed unfollows post false before refreshFollowState runs.
     */
    public final Observable<Boolean> followOrConfirm(final TapatalkForum forum) {
        if (forum.getSiteType() == 3) {
            TapatalkTracker.getInstance().trackEvent(trackerSource, "Blog");
        } else {
            TapatalkTracker.getInstance().trackEvent(trackerSource, "Forum");
        }

        this.forum = forum;
        boolean followed = followStore.isFollowing(activity, this.forum.getId().intValue());
        followChanged = !followed;
        if (followChanged) {
            updateFollowIcon(false);
            recordFollowEvent(String.valueOf(forum.getId()), true);
            return Observable.just(true);
        } else {
            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                public final void call(final Subscriber<? super Boolean> subscriber) {
                    int messageId;
                    int positiveBtnId;
                    if (forum.isTtgStage2()) {
                        messageId = R.string.leave_forum_tip;
                    } else {
                        messageId = R.string.unfollow_confirm_text;
                    }

                    if (forum.isTtgStage2()) {
                        positiveBtnId = R.string.leave;
                    } else {
                        positiveBtnId = R.string.sure;
                    }

                    (new android.app.AlertDialog.Builder(activity)).setMessage(messageId).setPositiveButton(positiveBtnId, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            recordFollowEvent(String.valueOf(forum.getId()), false);
                            refreshFollowState();
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                            dialog.dismiss();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public final void onCancel(DialogInterface dialog) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                    }).create().show();
                }
            });
        }
    }

    /**
     * Same as followOrConfirm without the dialog or the follow toast. An unfollow still waits
     * until the Observable is subscribed and then always emits true.
     */
    public final Observable<Boolean> followOrUnfollowSilently(final TapatalkForum forum) {
        if (forum.getSiteType() == 3) {
            TapatalkTracker.getInstance().trackEvent(trackerSource, "Blog");
        } else {
            TapatalkTracker.getInstance().trackEvent(trackerSource, "Forum");
        }

        this.forum = forum;
        boolean followed = followStore.isFollowing(activity, this.forum.getId().intValue());
        followChanged = !followed;
        if (followChanged) {
            // Passing true suppresses the "followed" toast.
            updateFollowIcon(true);
            recordFollowEvent(String.valueOf(forum.getId()), true);
            return Observable.just(true);
        } else {
            return Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
                public final void call(final Subscriber<? super Boolean> subscriber) {
                    recordFollowEvent(String.valueOf(forum.getId()), false);
                    refreshFollowState();
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            });
        }
    }

    /**
     * Performs the follow. Stage-2 forums go through followGroupForum and never show a toast.
     * Other forums go through followForum, with the toast shown only when isFollow is false, so
     * only followOrUnfollowSilently stays quiet.
     */
    private void updateFollowIcon(boolean isFollow) {
        if (iconView!= null){
            iconView.setImageResource(followingIconRes);
        }
        if (forum.isTtgStage2()) {
            StringUtil.followGroupForum(activity, this.forum);
        } else {
            StringUtil.followForum(activity, this.forum, false);
            if (!isFollow) {
                StringUtil.showToast(activity, this.activity.getResources().getString(R.string.followed));
            }
        }
    }

    /**
     * Records an event only for a pending follow, and only when both source and label are
     * non-empty; otherwise it has no effect.
     */
    final void trackPendingChange() {
        if (!StringUtil.isEmpty(trackerLabel) && !StringUtil.isEmpty(trackerSource)) {
            if (followChanged) {
                TapatalkTracker.getInstance().trackEvent(trackerSource, trackerLabel);
            }

        }
    }
}
