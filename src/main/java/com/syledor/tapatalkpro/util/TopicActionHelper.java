/*
 * Runs one user action on a topic, chosen by an integer code in handleAction. Code 1 opens
 * CreateTopicActivity for the topic, 2 toggles a thumb, 3 marks the topic read, 4 subscribes or
 * unsubscribes, 6 builds and shares the topic link, and 7 reports a feed topic back. Actions that
 * need a forum session show a progress dialog first. For user-feed topics they load the topic's
 * own forum with ForumLoader, or look it up by id with ForumLoader2. The callback classes in this
 * package read the package-private fields activity, topic and progressDialog, then call back into
 * openTopicLink or loadTopicForEdit. The caller hears back through the Callback, with onResult
 * (carrying the topic) or onFinished.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.ForumLoader;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.action.forum.ForumStatusRecorder;
import com.syledor.tapatalkpro.action.topic.TopicLoader;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.ForumListHelper;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.TopicActionBean;
import com.syledor.tapatalkpro.link.ShareLinkBuilder;
import com.syledor.tapatalkpro.settings.UnreadSettingsFragment;
import com.syledor.tools.Callback;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class TopicActionHelper {
    Activity activity;
    private AccountManager accountManager;
    private ForumStatus forumStatus;
    private ForumListHelper forumListHelper;
    private String loginState = "";
    /**
     * Set only by showProgressDialog and dismissed here and by the callbacks; it stays null until
     * an action that shows it has run, so every dismiss relies on that order.
     */
    ProgressDialog progressDialog;
    /**
     * May be null; every use below checks it first.
     */
    Callback topicListener;
    public TapatalkForum tapatalkForum;
    Topic topic;

    public TopicActionHelper(Activity activity, ForumStatus forumStatus, Topic topic, Callback item) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.topic = topic;
        this.topicListener = item;
        this.accountManager = AccountManager.getInstance();
        // forumStatus may be null; forumListHelper and tapatalkForum then stay null, so code 4
        // does nothing and code 3 is skipped by its own check.
        if (forumStatus != null) {
            this.forumListHelper = new ForumListHelper(forumStatus, activity);
            this.tapatalkForum = forumStatus.tapatalkForum;
            this.loginState = forumStatus.isLogin() ? "Signed" : "Guest";
        }
    }

    public final void performAction(int arg) {
        handleAction(arg);
    }

    public final void handleAction(int arg) {
        // Codes other than 1, 2, 3, 4, 6 and 7 fall to default and do nothing.
        switch (arg) {
            case 1:
                // A topic that is not from a user feed uses the helper's own forumStatus: a
                // logged-in session goes straight to loadTopicForEdit, and a guest gets no dialog
                // and no action.
                if (this.topic == null || !this.topic.isUserFeedTopic()) {
                    if (this.forumStatus.isLogin()) {
                        showProgressDialog();
                        loadTopicForEdit(this.forumStatus);
                        return;
                    }
                    return;
                }
                // A user-feed topic takes its session from its own forum: a TapatalkForum object
                // is loaded directly, a bare id is looked up through ForumLoader2 and
                // ForumIdLookupCallback, and with neither the dialog is closed at once.
                showProgressDialog();
                if (this.topic.getTapatalkForum() != null) {
                    TapatalkForum forum = this.topic.getTapatalkForum();
                    if (forum != null) {
                        new ForumLoader(this.activity, forum).loadForum(true, new LoginStatusCallback(this));
                    }
                } else if (StringUtils.isEmpty(this.topic.getTapatalkForumId())) {
                    this.progressDialog.dismiss();
                } else {
                    new ForumLoader2(this.activity).fetchForums(this.topic.getTapatalkForumId(), new ForumIdLookupCallback(this));
                }
                return;
            case 2:
                String forumId;
                // A feed topic carries its own forum id; any other topic uses the helper's forum
                // id as a decimal string, so id 42 gives "42".
                if (this.topic.isFeedTopic()) {
                    forumId = this.topic.getTapatalkForumId();
                } else {
                    forumId = "" + this.forumStatus.tapatalkForum.getId();
                }
                // A thumbed-up topic with count 5 drops to 4 with type 0; otherwise 5 rises to 6
                // with type 1. The Topic is changed in place before the listener is told.
                if (this.topic.isThumbUp()) {
                    this.topic.setThumbCount(this.topic.getThumbCount() - 1);
                    this.topic.setThumbType(0);
                    trackTopicAction(forumId, 0);
                } else {
                    this.topic.setThumbCount(this.topic.getThumbCount() + 1);
                    this.topic.setThumbType(1);
                    trackTopicAction(forumId, 1);
                }
                if (this.topicListener != null) {
                    this.topicListener.onFinished();
                }
                return;
            case 3:
                // Marking read needs forumStatus; without it nothing happens and the listener is
                // not called.
                if (this.forumStatus != null) {
                    // The read mark and the topic's new-post flag are updated first, whichever way
                    // the read state is stored below.
                    this.forumStatus.addReadTopicMark(this.topic.getId());
                    this.topic.setNewPost(false);
                    // When forumStatus.isMarkTopicRead() is true, markTopicRead is used; otherwise
                    // the read state is kept locally together with the current reply count.
                    if (this.forumStatus.isMarkTopicRead()) {
                        this.forumListHelper.markTopicRead(this.topic.getId());
                    } else {
                        this.forumListHelper.markTopicReadLocally(this.topic.getId(), this.topic.getReplyCount());
                    }
                    if (this.topicListener == null) {
                        return;
                    }
                    // In the home unread tab or subscribe tab, the matching remove-read setting
                    // picks onResult with the topic; every other case ends with onFinished.
                    if (this.topic.isHomeUnreadTab()) {
                        if (UnreadSettingsFragment.isRemoveReadInUnreadTab(this.activity)) {
                            this.topicListener.onResult(this.topic);
                        } else {
                            this.topicListener.onFinished();
                        }
                    } else if (this.topic.isHomeSubscribeTab()) {
                        if (AppPrefs.isRemoveReadInSubscribeTab(this.activity, this.forumStatus.getForumId())) {
                            this.topicListener.onResult(this.topic);
                        } else {
                            this.topicListener.onFinished();
                        }
                    } else {
                        this.topicListener.onFinished();
                    }
                }
                return;
            case 4:
                // Requires forumListHelper, so nothing happens when the helper was built without a
                // forumStatus; the tracking label depends on whether the topic came from the forum
                // feed.
                if (this.forumListHelper != null) {
                    if (this.topic.isForumFeedTopic()) {
                        TapatalkTracker.getInstance().trackEvent("ForumHome", "Topic");
                    } else {
                        TapatalkTracker.getInstance().trackEvent("SubForum", "Topic");
                    }
                    // Two flags are checked. When isSubscrib() is true, the topic is unsubscribed
                    // and sent to onResult, and no event is posted. Otherwise isSubscribe()
                    // chooses unsubscribe or subscribe, the listener gets onFinished, and the
                    // subscribe_topic event is posted either way.
                    if (this.topic.isSubscrib()) {
                        this.forumListHelper.unsubscribeTopic(this.topic);
                        if (this.topicListener != null) {
                            this.topicListener.onResult(this.topic);
                        }
                    } else {
                        if (this.topic.isSubscribe()) {
                            this.forumListHelper.unsubscribeTopic(this.topic);
                        } else {
                            this.forumListHelper.subscribeTopic(this.topic);
                        }
                        if (this.topicListener != null) {
                            this.topicListener.onFinished();
                        }
                        EventPoster.postSubscribeTopic();
                    }
                }
                return;
            case 6:
                showProgressDialog();
                // A topic that is not from a user feed opens its link at once with the helper's
                // forumStatus. A user-feed topic first needs a session for its own forum: by
                // object through loginToForum, or by id through ForumLoader2 and
                // ForumListFetchCallback. With neither, the dialog is closed at once.
                if (this.topic == null || !this.topic.isUserFeedTopic()) {
                    openTopicLink(this.forumStatus);
                } else if (this.topic.getTapatalkForum() != null) {
                    loginToForum(this.topic.getTapatalkForum());
                } else if (StringUtils.isEmpty(this.topic.getTapatalkForumId())) {
                    this.progressDialog.dismiss();
                } else {
                    new ForumLoader2(this.activity).fetchForums(this.topic.getTapatalkForumId(), new ForumListFetchCallback(this));
                }
                return;
            case 7:
                // Only feed topics respond to this code: the topic's own forum id is tracked with
                // action type 2, and the topic goes to onResult.
                if (this.topic.isFeedTopic()) {
                    String forumId2 = "";
                    if (this.topic.isFeedTopic()) {
                        forumId2 = this.topic.getTapatalkForumId();
                    } else if (this.forumStatus != null) {
                        forumId2 = "" + this.forumStatus.tapatalkForum.getId();
                    }
                    trackTopicAction(forumId2, 2);
                    if (this.topicListener != null) {
                        this.topicListener.onResult(this.topic);
                    }
                }
                return;
            default:
        }
    }

    private void showProgressDialog() {
        // Each call makes a new dialog and replaces the field, so a later dismiss closes only the
        // most recently shown one; style 0 is ProgressDialog.STYLE_SPINNER.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage(this.activity.getResources().getString(R.string.loading));
        this.progressDialog.show();
    }

    private void loginToForum(TapatalkForum forum) {
        // A null forum returns silently; on success ForumLoginCallback continues in openTopicLink.
        if (forum == null) {
            return;
        }
        new ForumLoader(this.activity, forum).loadForum(true, new ForumLoginCallback(this));
    }

    public final void openTopicLink(ForumStatus fs) {
        // The forum status is recorded before the link is built. The link is built on the io
        // scheduler, delivered on the main thread and bound to the activity's lifecycle. The cast
        // makes this throw ClassCastException unless activity is a BaseActivity.
        new ForumStatusRecorder(this.activity).record(fs);
        new ShareLinkBuilder(this.activity, fs).buildTopicLink(this.topic).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((BaseActivity) this.activity).bindToLifecycle()).subscribe(new TopicLinkSubscriber(this, fs));
    }

    final void loadTopicForEdit(ForumStatus fs) {
        TopicLoader topicUtils = new TopicLoader(fs, this.activity);
        // The loaded topic goes to CreateTopicCallback, which dismisses the dialog this helper
        // showed.
        topicUtils.loadTopic(this.topic.getId(), 10, new CreateTopicCallback(this, fs));
    }

    private void trackTopicAction(String tapatalkForumId, int actionType) {
        String postId;
        String forumUserId = this.topic.getAuthorId();
        // The author id is used when it is set; an empty author with last poster "9" gives user id
        // "9".
        if (StringUtils.isEmpty(this.topic.getAuthorId())) {
            postId = this.topic.getLastPosterId();
        } else {
            postId = forumUserId;
        }
        TopicActionBean actionBean = new TopicActionBean();
        actionBean.setTitle(this.topic.getTitle());
        actionBean.setContent(this.topic.getShortContent());
        actionBean.setTapatalkForumId(tapatalkForumId);
        actionBean.setUserId(postId);
        actionBean.setTopicId(this.topic.getId());
        actionBean.setPostId(this.topic.getPostId());
        // Only feed type "tag" keeps the type "tag"; any other value, null included, gives
        // "topic".
        actionBean.setType("tag".equals(this.topic.getFeedType()) ? "tag" : "topic");
        actionBean.setActionType(actionType);
        StringUtils.getShareSource();
    }
}
