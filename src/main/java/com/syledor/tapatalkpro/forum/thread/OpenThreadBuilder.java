/*
 * Collects the options for opening a thread into one ThreadParams through chained setters, each
 * returning this. build() returns that object, and open() sends it to ThreadActivity. ThreadParams
 * crosses the intent as a Parcelable, and its constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.PushNotification;

import java.io.Serializable;

/**
 * Opens a topic in ThreadActivity. The choices travel as one ThreadParams under the extra
 * "forum_thread_params". Open modes: 1 first page, 2 first unread, 4 by post, 6 the user's
 * setting, 7 last page.
 */
public class OpenThreadBuilder {
    /**
     * Only the three-argument constructor sets this, and open() needs it, so a builder made with
     * the no-argument constructor is only useful through build().
     */
    private Activity activity;
    /**
     * Every setter writes into this one instance, and build() returns the instance itself. Setting
     * more after build() changes the object already handed out.
     */
    private final ThreadParams params = new ThreadParams();

    public OpenThreadBuilder() {
    }

    /**
     * forumId and the mode given here can still be replaced later through setForum, setForumId or
     * setOpenMode.
     */
    public OpenThreadBuilder(Activity activity, int forumId, int openMode) {
        this.activity = activity;
        params.forumId = forumId;
        // Goes through setOpenMode so loadMode and openType start out equal.
        setOpenMode(openMode);
    }

    public OpenThreadBuilder setTopic(Topic topic) {
        params.topic = topic;
        // A null topic clears the topic, but topicId and replyCount keep whatever values were set
        // before.
        if (topic != null) {
            params.topicId = topic.getId();
            params.replyCount = topic.getReplyCount();
        }
        return this;
    }

    public OpenThreadBuilder setForum(TapatalkForum forum) {
        params.tapatalkForum = forum;
        // forumId changes only when the forum and its id are both present; otherwise the earlier
        // value stays.
        if (forum != null && forum.getId() != null)
            params.forumId = forum.getId();
        return this;
    }

    public OpenThreadBuilder setForumId(int forumId) { params.forumId = forumId; return this; }

    public OpenThreadBuilder setOpenMode(int openMode) {
        params.loadMode = openMode;
        params.openType = openMode;
        return this;
    }

    public OpenThreadBuilder setFromNotification(boolean value) { params.fromNotification = value; return this; }
    public OpenThreadBuilder setReloadConfig(boolean value) { params.reloadConfig = value; return this; }
    public OpenThreadBuilder setPage(int page) { params.pageIndex = page; return this; }
    /**
     * Negative sizes are clamped, so setPerPage(-5) stores 0, while setPerPage(20) stores 20.
     */
    public OpenThreadBuilder setPerPage(int perPage) { params.pageSize = perPage < 0 ? 0 : perPage; return this; }
    public OpenThreadBuilder setNeedGetConfig(boolean value) { params.needGetConfig = value; return this; }
    public OpenThreadBuilder setFromPush(boolean value) { params.fromPush = value; return this; }
    public OpenThreadBuilder setShare(boolean value) { params.autoShare = value; return this; }
    public OpenThreadBuilder setIntentFrom(int value) { params.intentFrom = value; return this; }
    public OpenThreadBuilder setIntentBackTo(int value) { params.intentBackTo = value; return this; }
    /**
     * This and setForceView write the same forceView field, so the later call wins.
     */
    public OpenThreadBuilder setForceViewThread(boolean value) { params.forceView = value; return this; }
    public OpenThreadBuilder setForceView(boolean value) { params.forceView = value; return this; }
    public OpenThreadBuilder setPushNotification(PushNotification value) { params.pushNotification = value; return this; }
    public OpenThreadBuilder setNotifShared(boolean value) { params.notifShared = value; return this; }
    public OpenThreadBuilder setAdsChannel(String value) { params.adsChannel = value; return this; }
    public OpenThreadBuilder setOrigin(String value) { params.origin = value; return this; }
    public OpenThreadBuilder setTrackEvent(String value) { params.trackEvent = value; return this; }
    public OpenThreadBuilder setSource(String value) { params.source = value; return this; }
    public OpenThreadBuilder setPreview(boolean value) { params.isPreview = value; return this; }

    public ThreadParams build() {
        return params;
    }

    public void open() {
        Intent intent = new Intent(activity, ThreadActivity.class);
        // The forum id is also sent as a plain int extra, so it can be read without unparcelling
        // ThreadParams.
        intent.putExtra("forum_thread_params", params);
        intent.putExtra("tapatalk_forum_id", params.forumId);
        activity.startActivity(intent);
    }

    /** What a thread screen is opened with. */
    public static class ThreadParams implements Parcelable {
        public Topic topic;
        public String topicId;
        public TapatalkForum tapatalkForum;
        public int forumId;
        /**
         * Both modes default to 6 and pageIndex defaults to -1 until a setter changes them.
         */
        public int loadMode = 6;
        public int openType = 6;
        public int pageIndex = -1;
        public int pageSize;
        public int replyCount;
        public boolean isPreview;
        public boolean fromNotification;
        public boolean reloadConfig;
        public boolean needGetConfig;
        public boolean fromPush;
        public boolean autoShare;
        public boolean forceView;
        public boolean notifShared;
        public boolean openForumOnBack;
        public boolean openForumOnHome;
        public boolean fromFeedback;
        public int intentFrom;
        public int intentBackTo;
        public PushNotification pushNotification;
        public Object forumAccount;
        public String adsChannel = "forum";
        public String origin;
        public String trackEvent;
        public String source;

        public ThreadParams() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving
         * a field in one method but not the other shifts every later read onto the wrong value.
         */
        protected ThreadParams(Parcel in) {
            topic = (Topic) in.readSerializable();
            topicId = in.readString();
            tapatalkForum = (TapatalkForum) in.readSerializable();
            forumId = in.readInt();
            loadMode = in.readInt();
            openType = in.readInt();
            pageIndex = in.readInt();
            pageSize = in.readInt();
            replyCount = in.readInt();
            // Parcel.readBooleanArray requires the array length to match the written length, so
            // this must stay 13 to match the thirteen values written. Slots 11 and 12 are written
            // as false and never read.
            boolean[] flags = new boolean[13];
            in.readBooleanArray(flags);
            isPreview = flags[0]; fromNotification = flags[1]; reloadConfig = flags[2]; needGetConfig = flags[3];
            fromPush = flags[4]; autoShare = flags[5]; forceView = flags[6]; notifShared = flags[7];
            openForumOnBack = flags[8]; openForumOnHome = flags[9]; fromFeedback = flags[10];
            intentFrom = in.readInt();
            intentBackTo = in.readInt();
            pushNotification = (PushNotification) in.readSerializable();
            // forumAccount comes back as whatever Serializable was written, or null if the account
            // was not Serializable.
            Object account = in.readSerializable();
            forumAccount = account;
            adsChannel = in.readString();
            origin = in.readString();
            trackEvent = in.readString();
            source = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(topic);
            dest.writeString(topicId);
            dest.writeSerializable(tapatalkForum);
            dest.writeInt(forumId);
            dest.writeInt(loadMode);
            dest.writeInt(openType);
            dest.writeInt(pageIndex);
            dest.writeInt(pageSize);
            dest.writeInt(replyCount);
            // The two trailing false values pad the array to the thirteen slots the reading
            // constructor expects.
            dest.writeBooleanArray(new boolean[]{isPreview, fromNotification, reloadConfig, needGetConfig, fromPush,
                    autoShare, forceView, notifShared, openForumOnBack, openForumOnHome, fromFeedback, false, false});
            dest.writeInt(intentFrom);
            dest.writeInt(intentBackTo);
            dest.writeSerializable(pushNotification);
            // An account that is not Serializable is written as null instead of failing the write.
            dest.writeSerializable(forumAccount instanceof Serializable ? (Serializable) forumAccount : null);
            dest.writeString(adsChannel);
            dest.writeString(origin);
            dest.writeString(trackEvent);
            dest.writeString(source);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Android looks up this CREATOR field to rebuild ThreadParams from the intent's parcel.
         */
        public static final Creator<ThreadParams> CREATOR = new Creator<ThreadParams>() {
            @Override
            public ThreadParams createFromParcel(Parcel in) {
                return new ThreadParams(in);
            }

            @Override
            public ThreadParams[] newArray(int size) {
                return new ThreadParams[size];
            }
        };
    }
}
