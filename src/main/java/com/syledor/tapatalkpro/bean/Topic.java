/*
 * Holds one forum topic as parsed from a server response map: its display text, permission and
 * moderation flags, follow state, poll, and card-layout choice, plus derived values such as the
 * name to show and a search score. createTopicBean is the main way in. It reads keys through
 * ResponseHelper, fills the bean through its setters, builds any poll with its options, and picks
 * a card type from the network type and photo settings. Instances are compared and hashed by topic
 * id alone. Java serialization goes through the private writeObject and readObject pair, which
 * must stay in exact step. Many later values sit in guarded blocks, so a stream that ends early
 * still yields a partly filled object.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;

import com.syledor.tapatalkpro.settings.SlowConnectionFragment;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.TopicActionHelper;
import com.syledor.tools.Callback;
import com.syledor.tools.net.net.NetworkUtil;
import com.syledor.tools.net.net.ResponseHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Java deserialization does not run this class's field initializers. Any field that readObject
 * does not restore therefore comes back as null, 0 or false, not as the initial value written
 * beside it below.
 */
public class Topic extends ItemBean implements Serializable{
    public final static String SHOWFORUMNAME = "showForumName";
    public final static String SHOWSELECTBG = "showSelectBg";
    public final static String ISSUBSCRIBEEDTAB = "isSubscribedTab";

    /**
     * Kept fixed so streams produced by writeObject stay readable as the class changes; altering
     * it makes existing serialized topics fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -6922031442523626122L;
    /**
     * Starting card type. createTopicBean replaces it with 106 or 108 for network types 0, 1 and
     * 2. A value of 0, which a deserialized topic holds when its stream lacks this field, is
     * reported as 108 by getCardType.
     */
    private int mCardType = 104;
    private String feedId;
    private String forumId = "";
    private String forumName = "";
    private String tapatalkForumName = "";
    private String forumUrl = "";
    private String tapatalkForumId = "";
    /**
     * Identity of the topic: equals and hashCode look only at this field, and getSpliceString
     * returns it unchanged.
     */
    private String id = "";
    private int replyCount = 0;
    private int viewCount = 0;
    /**
     * Capped at 10000 characters by setShortContent, so it never holds more than that when set
     * through the setter.
     */
    private String shortContent = "";
    private String title = "";
    public String authorName;
    public String authorDisplayName;
    private Date lastReplyTime;
    /**
     * Cached formatted text of lastReplyTime. Only setLastReplyTime(Date, Context) fills it, so
     * the text matches the date only when the date is set through that method.
     */
    private String lastReplyTimeString;
    private String lastPosterId;
    private String lastPosterName;
    private String lastPosterDisplayName;
    private String postContent;
    private String authorId;
    private boolean newPost;
    private String icon_url;
    private String forumLogoUrl;
    private boolean isSubscribe = false;
    /**
     * Defaults to true, and createTopicBean also uses true when the can_subscribe key is absent.
     */
    private boolean canSubscribe = true;
    /**
     * Filled from the server's attachment key as an int; createTopicBean takes whatever getInt
     * returns for a missing key.
     */
    private int attachment_flag = 0;
    private boolean canPost = false;
    private boolean canUpload = false;
    private boolean isSticked = false;
    private boolean canStick = false;
    private boolean canDelete = false;
    private boolean canApprove = false;
    /**
     * Defaults to true, and createTopicBean keeps true when is_approved is absent.
     */
    private boolean isApproved = true;
    private boolean canClose = false;
    private boolean isClosed = false;
    private boolean isDeleted = false;
    private Subforum mSubforum;
    private boolean isAnn = false;
    private boolean canBan = false;
    private boolean canMove = false;
    private boolean isBan = false;
    private int timeStamp;
    private String postId;
    private String topicImgUrl;
    private boolean canMerge = false;
    private boolean isMerged = false;
    private boolean isMoved = false;
    public boolean isShowMergeTopic = false;
    /**
     * Not written by writeObject, so it is null after deserialization. getPostDatas then returns a
     * new empty list on each call, and items added to that result are not kept.
     */
    private ArrayList<PostData> postDatas = new ArrayList<PostData>();
    private String real_topic_id = "";
    private String localIconUri = null;
    private boolean canRename = false;
    /**
     * Set true by createTopicBean when the topic is moved or merged; nothing in this class clears
     * it again except setRedirect and deserialization.
     */
    private boolean isRedirect = false;
    private boolean has_notification_mode = false;
    /**
     * isThumbUp() is derived from this value being exactly 1; this field is not serialized, so a
     * deserialized topic reports no thumb-up.
     */
    private int thumbType;
    private int thumbCount;
    private boolean isSubforumEvent;
    private String feedType = "";
    private boolean isFeedTopic;
    private boolean isForumFeedTopic;
    private boolean isUserFeedTopic;

    /**
     * Nullable internally; getPrefix turns null or empty into an empty string so callers never see
     * null.
     */
    private String prefix;

    /*
     * whether the prefix type, or is required to post
     */
    private boolean requiredPrefix = false;

    private ArrayList<HashMap<String, Object>> prefixes = null;

    /**
     * Rich-text forms supplied by callers; none of the Spanned fields is serialized, so they are
     * null after deserialization.
     */
    private Spanned titleSpanned = null;
    private Spanned textSpanned = null;
    private Spanned timeSpanned = null;

    /**
     * Separate from isSubscribe: createTopicBean fills only isSubscribe, and this flag is neither
     * serialized nor read elsewhere in this class.
     */
    private boolean isSubscrib = false;
    private Spanned headerTitle = null;

    private String openMode = null;
    private boolean isHomeUnreadTab;
    private boolean isHomeSubscribeTab;

    private boolean isHomeCard;
    private boolean isProfileCard;
    private boolean isSearchTagCard;
    private boolean isPostSearchCard;
    private boolean isSubForumCard;
    private boolean isLiteMode;

    /**
     * Written and read by serialization and changed by setThumbUp, but isThumbUp() does not read
     * it; that method uses thumbType instead.
     */
    private boolean isThumbUp;
    private TopicPreviewInfoBean preview;

    //Poll
    private Poll poll;
    private boolean hasPoll;
    private boolean canReport;
    private boolean canReply = false;
    /**
     * String form of the same timestamp key whose int form goes into timeStamp.
     */
    private String createTimestamp;
    private String trackEventName;
    private boolean showPoint = false; // Whether to display scores

    private String tagDisplay = "";
    private String tag = "";//tag
    private String forumVersion = "";
    private boolean forumFollowed = false;
    private boolean forumCanFollow = false;
    private boolean userFollowed = false;
    private boolean userCanFollow = false;
    /**
     * Serialized through writeObject, so it travels as a boxed Integer and readObject casts it
     * back with an Integer cast.
     */
    private int ttAuid = 0;
    private String ttUserName = "";
    private String ttUserAvatar = "";
    private String lastReplyAuthorName = "";
    private String lastReplyAuthorId = "";
    private String lastReplyAuthorIcon = "";
    private String lastReplyShortContent = "";
    private int lastReplyAuthorAuid = 0;
    private String lastReplyAuthorTTName = "";
    private String lastReplyAuthorTTIcon = "";
    private boolean lastReplyUserFollowed = false;

    /**
     * getReplyList recreates and stores a new list if this becomes null, so the getter never
     * returns null.
     */
    private ArrayList<TopicReplyInfoBean> replyList = new ArrayList<TopicReplyInfoBean>();
    private boolean isRecommendTag = false;
    private boolean muteStatus = false;
    private long dateLine = 0;
    private String followUserId = "";
    private String followUserName = "";
    private String followUserAvatar = "";
    private Context mContext = null;
    private int cardPosition = 0;

    private String keyword;
    private String displayReplyNumber;
    private String displayViewNumber;
    private boolean hasPhoto = false;
    private String displayUsername;
    /**
     * Source for getTapatalkForumName when no name was stored; not serialized, so after
     * deserialization only a stored tapatalkForumName is available.
     */
    private TapatalkForum mTapatalkForum;
    private int jumpToposition;


    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(String time) {
        this.createTimestamp = time;
    }

    public boolean isHas_notification_mode() {

        return has_notification_mode;
    }

    public void setHas_notification_mode(boolean has_notification_mode) {

        this.has_notification_mode = has_notification_mode;
    }

    public int getAttachFlag() {

        return attachment_flag;
    }

    public void setAttachFlag(int attachment_flag) {

        this.attachment_flag = attachment_flag;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public void setAuthorDisplayName(String displayName) {
        this.authorDisplayName = displayName;
    }

    /**
     * The display name wins when StringUtils.isEmpty reports it non-empty; otherwise the raw
     * author name is returned, which may itself be null or empty.
     */
    public String getAuthorDisplayNameOrUserName() {
        if(StringUtils.isEmpty(getAuthorDisplayName())){
            return getAuthorName();
        }else{
            return getAuthorDisplayName();
        }
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Falls back to the last poster only when both author name fields are null. If either is set,
     * even to an empty string, the author branch runs and may return an empty name. In the
     * fallback the last poster display name is used whenever it is non-null, even if empty.
     * Example: author name and display name null, last poster display name null, last poster name
     * set gives that plain name.
     */
    public String getUsername() {
        if (this.getAuthorName() == null && this.getAuthorDisplayName() == null){
            if (this.getLastPosterDisplayName() != null){
                return this.getLastPosterDisplayName();
            }else{
                return this.getLastPosterName();
            }
        }else {
            if(StringUtils.isEmpty(getAuthorDisplayName())){
                return getAuthorName();
            }else{
                return getAuthorDisplayName();
            }
        }

    }

    public String getDisplayUsername() {
        return displayUsername;
    }

    public void setDisplayUsername(String displayUsername) {
        this.displayUsername = displayUsername;
    }

    public String getDisplayReplyNumber() {
        return displayReplyNumber;
    }

    public void setDisplayReplyNumber(String displayReplyNumber) {
        this.displayReplyNumber = displayReplyNumber;
    }

    public String getDisplayViewNumber() {
        return displayViewNumber;
    }

    public void setDisplayViewNumber(String displayViewNumber) {
        this.displayViewNumber = displayViewNumber;
    }

    public Date getLastReplyTime() {
        return lastReplyTime;
    }

    /**
     * Stores the date and formats it right away with the given Context, so lastReplyTimeString
     * matches this date. A null date is passed to StringUtils.formatDate as is.
     */
    public void setLastReplyTime(Date lastReplyTime, Context context) {
        this.lastReplyTime = lastReplyTime;
        this.lastReplyTimeString = StringUtils.formatDate(this.getLastReplyTime(), context);
    }

    public String getIconUrl() {
        return icon_url;
    }

    public void setIconUrl(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean getNewPost() {
        if (newPost)
            return true;
        else
            return false;
    }

    /**
     * True only when the server marked new posts and forumStatus has no read mark for this topic
     * id. forumStatus must be non-null. Example: newPost true but getReadTopicMark(id) true gives
     * false.
     */
    public boolean getNewPost(ForumStatus forumStatus) {
        if (newPost && (!forumStatus.getReadTopicMark(id)))
            return true;
        else
            return false;
    }

    public void setNewPost(boolean newPost) {
        this.newPost = newPost;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        // Cuts the text to its first 10000 characters. A 12000-character string keeps characters 0
        // to 9999; null and empty values are stored as given.
        if(!StringUtils.isEmpty(shortContent) && shortContent.length()>10000)
            shortContent = shortContent.substring(0, 10000);
        this.shortContent = shortContent;
    }

    public String getLastPosterId() {
        return lastPosterId;
    }

    public void setLastPosterId(String lastPosterId) {
        this.lastPosterId = lastPosterId;
    }

    public String getLastPosterName() {
        return lastPosterName;
    }

    public void setLastPosterName(String lastPosterName) {
        this.lastPosterName = lastPosterName;
    }

    public String getLastPosterDisplayName() {
        return lastPosterDisplayName;
    }

    public void setLastPosterDisplayName(String displayName) {
        this.lastPosterDisplayName = displayName;
    }

    public String getId() {
        return id;
    }

    /**
     * Unlike getUsername, this chooses by emptiness rather than null. A non-empty author name
     * selects the author pair: display name if non-empty, else author name. Otherwise it gives the
     * last poster's display name if non-empty, else the last poster's name. Example: author name
     * empty, both last poster names set, gives the last poster display name.
     */
    public String getRealName() {
        if (!StringUtils.isEmpty(this.getAuthorName())) {
            if (!StringUtils.isEmpty(this.getAuthorDisplayName())) {
                return this.getAuthorDisplayName();
            } else {
                return this.getAuthorName();
            }
        } else {
            if (!StringUtils.isEmpty(this.getLastPosterDisplayName())) {
                return this.getLastPosterDisplayName();
            } else {
                return this.getLastPosterName();
            }
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanApprove() {
        return canApprove;
    }

    public void setCanApprove(boolean canApprove) {
        this.canApprove = canApprove;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean isApproved) {
        this.isApproved = isApproved;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public boolean isCanBan() {
        return canBan;
    }

    public void setCanBan(boolean canBan) {
        this.canBan = canBan;
    }

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean isBan) {
        this.isBan = isBan;
    }

    /**
     * ************************
     * The Getter-Setter of mSubforum
     * ************************
     */
    public Subforum getSubforum() {
        return mSubforum;
    }

    public void setSubforum(Subforum subforum) {
        this.mSubforum = subforum;
    }

    public boolean isAnn() {
        return isAnn;
    }

    public void setAnn(boolean isAnn) {
        this.isAnn = isAnn;
    }

    public boolean isSticked() {
        return isSticked;
    }

    public void setSticked(boolean isSticked) {
        this.isSticked = isSticked;
    }

    public boolean isCanStick() {
        return canStick;
    }

    public void setCanStick(boolean canStick) {
        this.canStick = canStick;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getForumUrl() {
        return forumUrl;
    }

    public void setForumUrl(String forumUrl) {
        this.forumUrl = forumUrl;
    }

    public boolean isCanUpload() {
        return canUpload;
    }

    public void setCanUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public boolean isCanPost() {
        return canPost;
    }

    public void setCanPost(boolean canPost) {
        this.canPost = canPost;
    }

    public String getPrefix() {
        // Never returns null, so callers can test length or concatenate without a null check.
        if (prefix == null || prefix.length() == 0) return "";
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSpliceString() {
        return getId();
    }

    public String getTapatalkForumId() {
        return tapatalkForumId;
    }

    public void setTapatalkForumId(String tapatalkForumId) {
        this.tapatalkForumId = tapatalkForumId;
    }

    public String getTapatalkForumName() {
        // When no name is stored and a TapatalkForum is attached, copies that forum's name into
        // the field. Later calls then skip the lookup. With neither present, the stored value is
        // returned as is, possibly null or empty.
        if (StringUtils.isEmpty(tapatalkForumName) && getTapatalkForum() != null)
            setTapatalkForumName(getTapatalkForum().getName());
        return tapatalkForumName;
    }

    /**
     * Prefers the topic's own forum name. It falls back to the Tapatalk forum name, including its
     * lazy lookup, only when the forum name is empty.
     */
    public String getSubforumNameOrTapatalkForumName() {
        if (StringUtils.isEmpty(getForumName()))
            return getTapatalkForumName();
        return getForumName();
    }

    public void setTapatalkForumName(String tapatalkForumName) {
        this.tapatalkForumName = tapatalkForumName;
    }

    public String getTopicImgUrl() {
        return topicImgUrl;
    }

    public void setTopicImgUrl(String topicImgUrl) {
        this.topicImgUrl = topicImgUrl;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean isMerged() {
        return isMerged;
    }

    public void setMerged(boolean isMerged) {
        this.isMerged = isMerged;
    }

    public boolean isCanMerge() {
        return canMerge;
    }

    public void setCanMerge(boolean canMerge) {
        this.canMerge = canMerge;
    }

    public boolean isMoved() {
        return isMoved;
    }

    public void setMoved(boolean isMoved) {
        this.isMoved = isMoved;
    }

    public String getReal_topic_id() {
        return real_topic_id;
    }

    public void setReal_topic_id(String real_topic_id) {
        this.real_topic_id = real_topic_id;
    }

    public String getForumLogoUrl() {
        return forumLogoUrl;
    }

    public void setForumLogoUrl(String forumLogoUrl) {
        this.forumLogoUrl = forumLogoUrl;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Overrides the ItemBean accessor; createTopicBean fills it with the same icon_url value it
     * gives setIconUrl.
     */
    @Override
    public String getLocalIconUri() {
        return localIconUri;
    }

    @Override
    public void setLocalIconUri(String localIconUri) {
        this.localIconUri = localIconUri;
    }

    public boolean isCanRename() {
        return canRename;
    }

    public void setCanRename(boolean canRename) {
        this.canRename = canRename;
    }

    public boolean isRedirect() {
        return isRedirect;
    }

    public void setRedirect(boolean redirect) {
        isRedirect = redirect;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Weighs each reply as 10 and adds 1 when a topic image URL is non-empty, so the image only
     * orders topics with equal reply counts. Example: 3 replies with an image scores 31, 3 without
     * scores 30, and 4 without scores 40.
     */
    public Integer getSearchScore() {
        Integer replyScore = this.replyCount * 10;
        if (topicImgUrl != null && !topicImgUrl.equals("")) {
            return replyScore + 1;
        } else
            return replyScore;
    }

    /**
     * Returns a throwaway empty list when the field is null instead of storing one, unlike
     * getReplyList.
     */
    public ArrayList<PostData> getPostDatas() {
        if (postDatas == null) {
            return new ArrayList<PostData>();
        }
        return postDatas;
    }

    public void setPostDatas(ArrayList<PostData> postDatas) {
        this.postDatas = postDatas;
    }

    public boolean isHomeCard() {
        return isHomeCard;
    }

    public void setHomeCard(boolean homeCard) {
        isHomeCard = homeCard;
    }

    public boolean isSubForumCard() {
        return isSubForumCard;
    }

    public void setSubForumCard(boolean isSubForumCard) {
        this.isSubForumCard = isSubForumCard;
    }

    public boolean isProfileCard() {
        return isProfileCard;
    }

    public void setProfileCard(boolean homeCard) {
        isProfileCard = homeCard;
    }

    public boolean isHomeUnreadTab() {
        return isHomeUnreadTab;
    }

    public void setHomeUnreadTab(boolean homeUnreadTab) {
        isHomeUnreadTab = homeUnreadTab;
    }

    public boolean isHomeSubscribeTab() {
        return isHomeSubscribeTab;
    }

    public void setHomeSubscribeTab(boolean homeSubscribeTab) {
        isHomeSubscribeTab = homeSubscribeTab;
    }

    public boolean isSearchTagCard() {
        return isSearchTagCard;
    }

    public void setSearchTagCard(boolean searchTagCard) {
        isSearchTagCard = searchTagCard;
    }

    public boolean isPostSearchCard() {
        return isPostSearchCard;
    }

    public void setPostSearchCard(boolean postSearchCard) {
        isPostSearchCard = postSearchCard;
    }

    public boolean isSubscrib() {
        return isSubscrib;
    }

    public void setSubscrib(boolean subscrib) {
        isSubscrib = subscrib;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getLastReplyTimeString() {
        return lastReplyTimeString;
    }

    /**
     * Maps 0 to 108 so a topic whose card type was never restored still gets a layout. Any other
     * value, including the initial 104, is returned unchanged.
     */
    public int getCardType() {
        if (mCardType == 0) return 108;
        else {
            return mCardType;
        }
    }

    public void setCardType(int cardType) {
        this.mCardType = cardType;
    }

    public boolean requiredPrefix() {
        return this.requiredPrefix;
    }

    public void setRequiredPrefix(boolean selected) {
        this.requiredPrefix = selected;
    }

    public ArrayList<HashMap<String, Object>> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(ArrayList<HashMap<String, Object>> prefixes) {
        this.prefixes = prefixes;
    }

    public String getTrackEventName() {
        return trackEventName;
    }

    public void setTrackEventName(String trackEventName) {
        this.trackEventName = trackEventName;
    }

    public String getForumVersion() {
        // Turns null into an empty string and stores it, so the version checks below can call
        // startsWith safely. Null arises after deserialization when the stream lacked the value,
        // or after setForumVersion(null).
        if (forumVersion == null) forumVersion = "";
        return forumVersion;
    }

    public void setForumVersion(String forumVersion) {
        this.forumVersion = forumVersion;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Derived from thumbType equal to 1, not from the isThumbUp field set by setThumbUp.
     */
    public boolean isThumbUp() {
        return this.getThumbType() == 1;
    }

    public void setThumbUp(boolean isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public boolean isSubforumEvent() {
        return isSubforumEvent;
    }

    public void setSubforumEvent(boolean subforumEvent) {
        isSubforumEvent = subforumEvent;
    }

    public boolean isFeedTopic() {
        return isFeedTopic;
    }

    public void setFeedTopic(boolean feedTopic) {
        this.isFeedTopic = feedTopic;
    }

    public boolean isForumFeedTopic() {
        return isForumFeedTopic;
    }

    public void setForumFeedTopic(boolean isForumFeedTopic) {
        this.isForumFeedTopic = isForumFeedTopic;
    }

    public boolean isUserFeedTopic() {
        return isUserFeedTopic;
    }

    public void setUserFeedTopic(boolean getInFeedTopic) {
        this.isUserFeedTopic = getInFeedTopic;
    }

    public Spanned getTitleSpanned() {
        return titleSpanned;
    }

    public void setTitleSpanned(Spanned titleSpanned) {
        this.titleSpanned = titleSpanned;
    }

    public Spanned getTextSpanned() {
        return textSpanned;
    }

    public void setTextSpanned(Spanned textSpanned) {
        this.textSpanned = textSpanned;
    }

    public Spanned getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(Spanned headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getTagDisplay() {
        return tagDisplay;
    }

    public void setTagDisplay(String display) {
        this.tagDisplay = display;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Each version check is a case-sensitive prefix test, so checks can overlap. A version
     * beginning with vb4 makes both isVB and isVB4 true, and an empty version makes every check
     * false.
     */
    public boolean isMB() {
        return getForumVersion().startsWith("mb");
    }

    /**
     * isSMF1 and isSMF2 test different prefixes, so one version string matches at most one of
     * them.
     */
    public boolean isSMF1() {
        return getForumVersion().startsWith("sm20");
    }

    public boolean isSMF2() {
        return getForumVersion().startsWith("sm-2");
    }

    public boolean isVB() {
        return getForumVersion().startsWith("vb");
    }

    public boolean isVB3() {
        return getForumVersion().startsWith("vb3");
    }

    public boolean isVB4() {
        return getForumVersion().startsWith("vb4");
    }

    public boolean isVB5() {
        return getForumVersion().startsWith("vb5");
    }

    public boolean isXF() {
        return getForumVersion().startsWith("xf");
    }

    public boolean isIP() {
        return getForumVersion().startsWith("ip");
    }

    public boolean isPB() {
        return getForumVersion().startsWith("pb");
    }

    /**
     * The proboards prefix does not begin with pb, so isPB and isPBS never both hold for one
     * version string.
     */
    public boolean isPBS() {
        return getForumVersion().startsWith("proboards");
    }

    public boolean isKN1() {
        return getForumVersion().startsWith("kn1");
    }

    public boolean isKN2() {
        return getForumVersion().startsWith("kn2");
    }

    public boolean isForumFollowed() {
        return forumFollowed;
    }

    public void setForumFollowed(boolean fallowed) {
        this.forumFollowed = fallowed;
    }

    public boolean isForumCanFollow() {
        return forumCanFollow;
    }

    public void setForumCanFollow(boolean canFollow) {
        this.forumCanFollow = canFollow;
    }

    public boolean isUserFollowed() {
        return userFollowed;
    }

    public void setUserFollowed(boolean fallowed) {
        this.userFollowed = fallowed;
    }

    public boolean isUserCanFollow() {
        return userCanFollow;
    }

    public void setUserCanFollow(boolean canFallow) {
        this.userCanFollow = canFallow;
    }

    public int getTtAuid() {
        return ttAuid;
    }

    public void setTtAuid(int ttAuid) {
        this.ttAuid = ttAuid;
    }

    public String getTtUserName() {
        return ttUserName;
    }

    public void setTtUserName(String ttUserName) {
        this.ttUserName = ttUserName;
    }

    public String getTtUserAvatar() {
        return ttUserAvatar;
    }

    public void setTtUserAvatar(String ttUserAvatar) {
        this.ttUserAvatar = ttUserAvatar;
    }

    public String getLastReplyAuthorName() {
        return lastReplyAuthorName;
    }

    public void setLastReplyAuthorName(String lastReplyAuthorName) {
        this.lastReplyAuthorName = lastReplyAuthorName;
    }

    public String getLastReplyAuthorId() {
        return lastReplyAuthorId;
    }

    public void setLastReplyAuthorId(String lastReplyAuthorId) {
        this.lastReplyAuthorId = lastReplyAuthorId;
    }

    public String getLastReplyAuthorIcon() {
        return lastReplyAuthorIcon;
    }

    public void setLastReplyAuthorIcon(String lastReplyAuthorIcon) {
        this.lastReplyAuthorIcon = lastReplyAuthorIcon;
    }

    public String getLastReplyShortContent() {
        return lastReplyShortContent;
    }

    public void setLastReplyShortContent(String lastReplyShortContent) {
        this.lastReplyShortContent = lastReplyShortContent;
    }

    public int getLastReplyAuthorAuid() {
        return lastReplyAuthorAuid;
    }

    public void setLastReplyAuthorAuid(int lastReplyAuthorAuid) {
        this.lastReplyAuthorAuid = lastReplyAuthorAuid;
    }

    public String getLastReplyAuthorTTName() {
        return lastReplyAuthorTTName;
    }

    public void setLastReplyAuthorTTName(String lastReplyAuthorTTName) {
        this.lastReplyAuthorTTName = lastReplyAuthorTTName;
    }

    public String getLastReplyAuthorTTIcon() {
        return lastReplyAuthorTTIcon;
    }

    public void setLastReplyAuthorTTIcon(String lastReplyAuthorTTIcon) {
        this.lastReplyAuthorTTIcon = lastReplyAuthorTTIcon;
    }

    public boolean isLastReplyUserFollowed() {
        return lastReplyUserFollowed;
    }

    public void setLastReplyUserFollowed(boolean lastReplyUserFollowed) {
        this.lastReplyUserFollowed = lastReplyUserFollowed;
    }

    public ArrayList<TopicReplyInfoBean> getReplyList() {
        // Unlike getPostDatas, the new list is stored back, so items the caller adds to the
        // returned list are kept.
        if (replyList == null)
            replyList = new ArrayList<TopicReplyInfoBean>();
        return replyList;
    }

    public void setReplyList(ArrayList<TopicReplyInfoBean> replyList) {
        this.replyList = replyList;
    }

    public boolean isRecommendTag() {
        return isRecommendTag;
    }

    public void setIsRecommendTag(boolean isRecommendTag) {
        this.isRecommendTag = isRecommendTag;
    }

    public int getThumbType() {
        return thumbType;
    }

    public void setThumbType(int thumbType) {
        this.thumbType = thumbType;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(int thumbCount) {
        this.thumbCount = thumbCount;
    }

    public boolean isMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    public long getDateLine() {
        return dateLine;
    }

    public void setDateLine(long dateLine) {
        this.dateLine = dateLine;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String id) {
        this.followUserId = id;
    }

    public String getFollowUserName() {
        return followUserName;
    }

    public void setFollowUserName(String followUserName) {
        this.followUserName = followUserName;
    }

    public String getFollowUserAvatar() {
        return followUserAvatar;
    }

    public void setFollowUserAvatar(String followUserAvatar) {
        this.followUserAvatar = followUserAvatar;
    }

    public int getCardPosition() {
        return cardPosition;
    }

    public void setCardPosition(int cardPosition) {
        this.cardPosition = cardPosition;
    }

    public boolean isLiteMode() {
        return isLiteMode;
    }

    public void setLiteMode(boolean liteMode) {
        isLiteMode = liteMode;
    }

    /**
     * True for either a subforum card or lite mode; both flags are plain setters that callers must
     * set before asking.
     */
    public boolean shouldHideSubforum() {
        return isSubForumCard() || isLiteMode();
    }

    /**
     * Writes values in a fixed order that readObject reads back one for one. Adding, removing or
     * reordering an entry must change both methods together, or later values land in the wrong
     * field or fail their casts. Only values listed here survive. Flags such as canPost, canReply,
     * canReport and canRename, the Spanned texts, postDatas and the TapatalkForum link are not
     * written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(forumName);
        out.writeObject(id);
        out.writeObject(prefix);
        out.writeObject(authorId);
        out.writeObject(lastReplyTime);
        out.writeObject(lastPosterId);
        out.writeObject(lastPosterName);
        out.writeObject(shortContent);
        out.writeObject(title);
        out.writeObject(authorName);
        out.writeObject(icon_url);
        out.writeObject(authorDisplayName);
        out.writeObject(lastPosterDisplayName);
        out.writeObject(localIconUri);
        out.writeObject(lastReplyTimeString);
        out.writeInt(replyCount);
        out.writeInt(viewCount);
        out.writeInt(attachment_flag);
        out.writeBoolean(newPost);
        out.writeBoolean(isSubscribe);
        out.writeBoolean(canSubscribe);
        out.writeBoolean(canUpload);
        out.writeBoolean(isSticked);
        out.writeBoolean(canStick);
        out.writeBoolean(canDelete);
        out.writeBoolean(canApprove);
        out.writeBoolean(isApproved);
        out.writeBoolean(canClose);
        out.writeBoolean(isClosed);
        out.writeBoolean(isDeleted);
        out.writeBoolean(canBan);
        out.writeBoolean(canMove);
        out.writeBoolean(isBan);
        out.writeObject(forumId);
        out.writeBoolean(isAnn);
        // This write is outside any guard. If the Subforum is not serializable, the
        // NotSerializableException ends the whole write and propagates to the caller.
        out.writeObject(mSubforum);
        out.writeInt(timeStamp);
        out.writeObject(postId);
        out.writeObject(tapatalkForumId);
        out.writeObject(tapatalkForumName);
        out.writeObject(topicImgUrl);
        out.writeBoolean(canMerge);
        out.writeBoolean(isMoved);
        out.writeBoolean(isMerged);
        out.writeObject(real_topic_id);
        out.writeBoolean(isRedirect);
        out.writeBoolean(requiredPrefix);
        out.writeObject(prefixes);
        // writeObject boxes the int into an Integer, which is why readObject reads it with
        // readObject and an Integer cast rather than readInt.
        out.writeObject(thumbCount);
        // An exception from a guarded write is dropped, and writing goes on with the next
        // statement after that block; the matching reads in readObject are guarded the same way.
        try {
            out.writeObject(forumLogoUrl);
        } catch (Exception e) {
        }
        // Written unguarded and read unguarded, so every stream this class reads must carry this
        // boolean at this point.
        out.writeBoolean(isThumbUp);
        try {
            out.writeObject(feedType);
            out.writeObject(forumVersion);
            out.writeObject(tagDisplay);
            out.writeObject(tag);
            out.writeBoolean(forumFollowed);
            out.writeBoolean(forumCanFollow);
            out.writeBoolean(userFollowed);
            out.writeBoolean(userCanFollow);
            out.writeObject(ttAuid);
            out.writeObject(ttUserName);
            out.writeObject(ttUserAvatar);
        } catch (Exception e) {

        }
        try {
            out.writeObject(lastReplyAuthorName);
            out.writeObject(lastReplyAuthorId);
            out.writeObject(lastReplyAuthorIcon);
            out.writeObject(lastReplyShortContent);
            out.writeObject(lastReplyAuthorAuid);
            out.writeObject(lastReplyAuthorTTName);
            out.writeObject(lastReplyAuthorTTIcon);
            out.writeBoolean(lastReplyUserFollowed);
        } catch (Exception e) {

        }
        try {
            // TopicReplyInfoBean elements must be serializable for this write to succeed. If it
            // throws, isRecommendTag in the same block is not written either.
            out.writeObject(replyList);
            out.writeBoolean(isRecommendTag);
        } catch (Exception e) {

        }
        try {
            // Goes through writeObject, so the boolean is boxed to Boolean. readObject unboxes it
            // with a boolean cast, and switching either side to writeBoolean or readBoolean would
            // break the pairing.
            out.writeObject(muteStatus);
        } catch (Exception e) {

        }
        try {
            // Boxed to Long here and unboxed by the long cast in readObject.
            out.writeObject(dateLine);
        } catch (Exception e) {

        }
        try {
            out.writeObject(followUserId);
            out.writeObject(followUserName);
            out.writeObject(followUserAvatar);
        } catch (Exception e) {

        }
        try {
            out.writeObject(displayUsername);
            out.writeObject(displayReplyNumber);
            out.writeObject(displayViewNumber);
        } catch (Exception e) {

        }
        try {
            out.writeObject(keyword);
        } catch (Exception e) {

        }
        try {
            // A primitive int pair, matched by readInt in readObject; preview is written as an
            // object and must be serializable.
            out.writeInt(mCardType);
            out.writeObject(preview);
        } catch (Exception e) {

        }
        try {
            out.writeObject(createTimestamp);
            // Poll is written as an object, so its own fields must be serializable for this block
            // to complete.
            out.writeObject(poll);
            out.writeBoolean(hasPoll);
            out.writeBoolean(isLiteMode);
        } catch (Exception e) {

        }
    }

    // Later fields are read in guarded blocks so that shorter streams still load
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The reads down to isRedirect, plus isThumbUp, are unguarded. An EOFException,
        // OptionalDataException or bad cast there propagates, and the whole topic fails to load.
        // No defaultReadObject call is made, so only the values read here are restored.
        forumName = (String) in.readObject();
        id = (String) in.readObject();
        prefix = (String) in.readObject();
        authorId = (String) in.readObject();
        lastReplyTime = (Date) in.readObject();
        lastPosterId = (String) in.readObject();
        lastPosterName = (String) in.readObject();
        shortContent = (String) in.readObject();
        title = (String) in.readObject();
        authorName = (String) in.readObject();
        icon_url = (String) in.readObject();
        authorDisplayName = (String) in.readObject();
        lastPosterDisplayName = (String) in.readObject();
        localIconUri = (String) in.readObject();
        lastReplyTimeString = (String) in.readObject();
        replyCount = in.readInt();
        viewCount = in.readInt();
        attachment_flag = in.readInt();
        newPost = in.readBoolean();
        isSubscribe = in.readBoolean();
        canSubscribe = in.readBoolean();
        canUpload = in.readBoolean();
        isSticked = in.readBoolean();
        canStick = in.readBoolean();
        canDelete = in.readBoolean();
        canApprove = in.readBoolean();
        isApproved = in.readBoolean();
        canClose = in.readBoolean();
        isClosed = in.readBoolean();
        isDeleted = in.readBoolean();
        canBan = in.readBoolean();
        canMove = in.readBoolean();
        isBan = in.readBoolean();
        forumId = (String) in.readObject();
        isAnn = in.readBoolean();
        mSubforum = (Subforum) in.readObject();
        timeStamp = in.readInt();
        postId = (String) in.readObject();
        tapatalkForumId = (String) in.readObject();
        tapatalkForumName = (String) in.readObject();
        topicImgUrl = (String) in.readObject();
        canMerge = in.readBoolean();
        isMoved = in.readBoolean();
        isMerged = in.readBoolean();
        real_topic_id = (String) in.readObject();
        isRedirect = in.readBoolean();
        // If any read in a guarded block throws, the rest of that block is skipped. Those fields
        // keep their Java defaults, and reading goes on with the next block from wherever the
        // stream now stands.
        try {
            requiredPrefix = in.readBoolean();
            // The generic cast is unchecked, so element types are not verified here; a wrong
            // element type would surface only when a caller reads an entry.
            prefixes = (ArrayList<HashMap<String, Object>>) in.readObject();
            thumbCount = (Integer) in.readObject();
        } catch (Exception e) {
        }
        try {
            forumLogoUrl = (String) in.readObject();
        } catch (Exception e) {

        }
        // Read outside any guard to match the unguarded writeBoolean.
        isThumbUp = in.readBoolean();
        try {
            feedType = (String) in.readObject();
            forumVersion = (String) in.readObject();
            tagDisplay = (String) in.readObject();
            tag = (String) in.readObject();
            forumFollowed = in.readBoolean();
            forumCanFollow = in.readBoolean();
            userFollowed = in.readBoolean();
            userCanFollow = in.readBoolean();
            // Unboxes the Integer written by writeObject; the same Integer-cast pattern restores
            // lastReplyAuthorAuid below.
            ttAuid = (Integer) in.readObject();
            ttUserName = (String) in.readObject();
            ttUserAvatar = (String) in.readObject();
        } catch (Exception e) {

        }
        try {
            lastReplyAuthorName = (String) in.readObject();
            lastReplyAuthorId = (String) in.readObject();
            lastReplyAuthorIcon = (String) in.readObject();
            lastReplyShortContent = (String) in.readObject();
            lastReplyAuthorAuid = (Integer) in.readObject();
            lastReplyAuthorTTName = (String) in.readObject();
            lastReplyAuthorTTIcon = (String) in.readObject();
            lastReplyUserFollowed = in.readBoolean();
        } catch (Exception e) {

        }
        try {
            // Also unchecked. If the list read fails, isRecommendTag keeps false because it shares
            // this block.
            replyList = (ArrayList<TopicReplyInfoBean>) in.readObject();
            isRecommendTag = in.readBoolean();
        } catch (Exception e) {

        }
        try {
            // The cast unboxes the Boolean that writeObject produced from muteStatus.
            muteStatus = (boolean) in.readObject();
        } catch (Exception e) {

        }
        try {
            // The long cast unboxes the Long that writeObject produced from dateLine.
            dateLine = (long) in.readObject();
        } catch (Exception e) {

        }
        try {
            followUserId = (String) in.readObject();
            followUserName = (String) in.readObject();
            followUserAvatar = (String) in.readObject();
        } catch (Exception e) {

        }
        try {
            displayUsername = (String) in.readObject();
            displayReplyNumber = (String) in.readObject();
            displayViewNumber = (String) in.readObject();
        } catch (Exception e) {

        }
        try {
            keyword = (String) in.readObject();
        } catch (Exception e) {

        }
        try {
            // If the stream ends before this point, mCardType stays 0 and getCardType reports 108.
            mCardType = in.readInt();
            preview = (TopicPreviewInfoBean)in.readObject();
        } catch (Exception e) {

        }
        try {
            createTimestamp = (String) in.readObject();
            poll = (Poll) in.readObject();
            hasPoll = in.readBoolean();
            isLiteMode = in.readBoolean();
        } catch (Exception e) {

        }
    }

    /**
     * Returns this same object, not a copy, so changes through the result affect the original.
     */
    public Topic getInstance() {
        return this;
    }

    /**
     * Equality rests on id alone, matching hashCode. Two Topic objects with the same id are equal
     * in sets and maps even if every other field differs, and two with null ids are equal too. The
     * instanceof check also lets a subclass instance equal a Topic.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(!(o instanceof Topic))return false;
        Topic topic = (Topic) o;
        if (id != null ? !id.equals(topic.id) : topic.id != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Returns null only for a null map. Any other exception is caught by the outer try, and the
     * topic comes back with whatever was set before the failure. For example, a poll map without
     * options throws at options.length, so neither the poll nor the card type is set.
     */
    public static Topic createTopicBean(HashMap map, Context context) {
        if (map == null)
            return null;
        ResponseHelper helper = new ResponseHelper(map);
        Topic topic = new Topic();
        try {
            topic.setForumId(helper.getString("forum_id", ""));
            topic.setPostId(helper.getString("post_id", ""));
            topic.setId(helper.getString("topic_id", ""));
            topic.setReal_topic_id(helper.getString("real_topic_id", ""));
            topic.setTimeString(helper.getString("time_string", ""));
            // Prefers post_time and falls back to last_reply_time. Any exception here, such as a
            // value that is not a Date, is dropped so the remaining keys are still read.
            try {
                 topic.setLastReplyTime(map.get("post_time") != null ?
                        (Date) map.get("post_time"):(Date) map.get("last_reply_time"),context);
            } catch (Exception e) {
            }
            topic.setNewPost(helper.getBoolean("new_post", false));
            topic.setIconUrl(helper.getString("icon_url", ""));
            // The same icon_url value fills both the remote icon URL and the local icon URI.
            topic.setLocalIconUri(helper.getString("icon_url", ""));
            topic.setReplyCount(helper.getInt("reply_number"));
            topic.setShortContent(helper.getString("short_content", ""));
            topic.setPostContent(helper.getString("post_content", ""));
            topic.setTitle(helper.getString("topic_title", ""));
            // post_author_name is preferred; topic_author_name is used only when the first gives
            // an empty name.
            topic.setAuthorName(helper.getString("post_author_name", ""));
            if (StringUtils.isEmpty(topic.getAuthorName()))
                topic.setAuthorName(helper.getString("topic_author_name", ""));
            topic.setTitle(helper.getString("topic_title", ""));
            topic.setForumName(helper.getString("forum_name", ""));
            topic.setAuthorDisplayName(helper.getString("topic_author_display_name",""));
            topic.setLastPosterId(helper.getString("last_reply_author_id", ""));
            topic.setLastPosterName(helper.getString("last_reply_author_name", ""));
            // issubscribed decides whenever that key exists, even when false; is_subscribed is
            // read only in its absence.
            topic.setSubscribe(map.containsKey("issubscribed") ? helper.isTrue("issubscribed") : helper.isTrue("is_subscribed"));
            topic.setDeleted(helper.getBoolean("is_deleted", false));
            topic.setCanDelete(helper.getBoolean("can_delete", false));
            topic.setCanApprove(helper.getBoolean("can_approve", false));
            topic.setApproved(helper.getBoolean("is_approved", true));
            topic.setAttachFlag(helper.getInt("attachment"));
            topic.setCanSubscribe(helper.getBoolean("can_subscribe", true));
            topic.setClosed(helper.getBoolean("is_closed", false));
            topic.setCanClose(helper.getBoolean("can_close", false));
            topic.setCanBan(helper.getBoolean("can_ban", false));
            topic.setBan(helper.getBoolean("is_ban", false));
            topic.setCanMove(helper.getBoolean("can_move", false));
            topic.setCanReport(helper.getBoolean("can_report", false));
            // can_stick decides whenever that key exists; can_sticky is consulted only in its
            // absence.
            topic.setCanStick(map.containsKey("can_stick") ? helper.getBoolean("can_stick", false) : helper.getBoolean("can_sticky", false));
            topic.setCanMerge(helper.getBoolean("can_merge", false));
            topic.setCanRename(helper.getBoolean("can_rename", false));
            topic.setCanUpload(helper.getBoolean("can_upload", false));
            topic.setSticked(helper.getBoolean("is_sticky", false));
            topic.setViewCount(helper.getInt("view_number"));
            topic.setPrefix(helper.getString("prefix", ""));
            topic.setTapatalkForumId(helper.getString("fid", ""));
            topic.setTapatalkForumName(helper.getString("fname", ""));
            topic.setTopicImgUrl(helper.getString("topic_image", ""));
            topic.setMoved(helper.getBoolean("is_moved", false));
            // Moved and merged topics both become redirects; the flag is only ever set to true
            // here, never cleared.
            if (topic.isMoved()) {
                topic.setRedirect(true);
            }
            topic.setMerged(helper.getBoolean("is_merged", false));
            if (topic.isMerged()) {
                topic.setRedirect(true);
            }
            topic.setReal_topic_id(helper.getString("real_topic_id", ""));
            topic.setForumLogoUrl(helper.getString("flogo", ""));
            topic.setTimeStamp(helper.getInt("timestamp"));
            // Both keys are checked in order, so topic_author_id overrides post_author_id when
            // both are present, the opposite of the author name preference above.
            if (helper.containsKey("post_author_id"))
                topic.setAuthorId(helper.getString("post_author_id", ""));
            if (helper.containsKey("topic_author_id"))
                topic.setAuthorId(helper.getString("topic_author_id", ""));
            // The timestamp key is read twice: as an int into timeStamp and as a string into
            // createTimestamp.
            topic.setCreateTimestamp(helper.getString("timestamp", ""));
            topic.setHasPoll(helper.isTrue("has_poll"));
            if(map.containsKey("poll")) {
                HashMap pollMap = (HashMap)map.get("poll");
                ResponseHelper pollHelper = new ResponseHelper(pollMap);
                Poll poll = new Poll();
                poll.setTitle(StringUtils.unescapeHtml(pollHelper.getString("title","")));
                poll.setLength(pollHelper.getInt("length"));
                poll.setMaxOptions(pollHelper.getInt("max_options"));
                poll.setCanPublic(pollHelper.isTrue("can_public"));
                poll.setCanVoting(pollHelper.getBoolean("can_voting",true));
                poll.setCanRevoting(pollHelper.getBoolean("can_revoting",false));
                poll.setCanViewBeforeVote(pollHelper.isTrue("can_view_before_vote"));
                // Each my_votes element is cast to String; a non-String element throws
                // ClassCastException, which the outer try catches. An empty array leaves the
                // poll's vote list untouched.
                if(pollMap.containsKey("my_votes")) {
                    Object[] objects = (Object[]) pollMap.get("my_votes");
                    if (objects.length > 0) {
                        ArrayList<String> myvotes = new ArrayList<String>();
                        for (int i = 0; i < objects.length; i++) {
                            myvotes.add((String) objects[i]);
                        }
                        poll.setMyVotesList(myvotes);
                    }
                }
                Object[] options = (Object[]) pollMap.get("options");
                ArrayList<VoteOption> voteOptions = new ArrayList<VoteOption>();
                for (int i = 0; i < options.length; i++) {
                    VoteOption option = createPollOptionDataBean((HashMap) options[i]);
                    // Selection is marked only when the poll's vote list is non-null. Otherwise
                    // each option keeps whatever selected state VoteOption starts with. Example:
                    // my_votes holding option id 2 marks option 2 selected and the others
                    // unselected.
                    List<String> myVotes = poll.getMyVotesList();
                    if(myVotes != null) {
                        if (myVotes.contains(option.getId())) {
                            option.setSelected(true);
                        }else{
                            option.setSelected(false);
                        }
                    }
                    voteOptions.add(option);
                }
                poll.setOptionList(voteOptions);
                topic.setPoll(poll);
            }

                //set card type; other network types keep the current card type
                int networkType = NetworkUtil.getNetworkType(context);
                // Types 0 and 2 need the photo setting, the slow-connection photo setting and a
                // non-empty topic image to get 106, else 108. Type 1 needs only the photo setting
                // and an image. Example: type 1, photos shown, image URL set gives 106; type 2
                // with the slow-connection setting off gives 108.
                switch (networkType) {
                    case 0:
                    case 2:
                        if(ThemeSettings.isShowPhoto(context)&&SlowConnectionFragment.isPhotoWithSlowConn(context)&&!StringUtils.isEmpty(topic.getTopicImgUrl())){
                            topic.setCardType(106);
                        }else {
                            topic.setCardType(108);
                        }
                        break;
                    case 1:
                        if(ThemeSettings.isShowPhoto(context)&&!StringUtils.isEmpty(topic.getTopicImgUrl())) {
                            topic.setCardType(106);
                        }else {
                            topic.setCardType(108);
                        }
                        break;
                    default:
                    break;
                }
        } catch (Exception e) {
        }
        return topic;
    }

    public void setPreview(TopicPreviewInfoBean preview) {
        this.preview = preview;
    }

    public TopicPreviewInfoBean getPreview() {
        return preview;
    }

    public boolean isHasPoll() {
        return hasPoll;
    }

    public void setHasPoll(boolean hasPoll) {
        this.hasPoll = hasPoll;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    /**
     * Builds one option for createTopicBean's option loop: the id as a string, HTML-unescaped
     * text, and the vote count from getInt. The map must be a HashMap, since the caller casts each
     * option to one.
     */
    public static VoteOption createPollOptionDataBean(HashMap map) {
        VoteOption option = new VoteOption();
        ResponseHelper helper = new ResponseHelper(map);
        option.setId(helper.getString("id",""));
        option.setText(StringUtils.unescapeHtml(helper.getString("text","")));
        option.setVoteCount(helper.getInt("vote_count"));
        return option;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public boolean isCanReport() {
        return canReport;
    }

    public void setCanReport(boolean canReport) {
        this.canReport = canReport;
    }

    /**
     * Acts on the topic argument, not on this instance. It creates a new TopicActionHelper on each
     * call and passes the position straight to handleAction.
     */
    public void itemLongClickAction(Activity act, ForumStatus forumStatus, Topic topic, Callback callback, int position) {
        new TopicActionHelper(act, forumStatus, topic, callback).handleAction(position);
    }

    public void setJumpToposition(int jumpToposition) {
        this.jumpToposition = jumpToposition;
    }

    public int getJumpToposition() {
        return jumpToposition;
    }

    /**
     * Also feeds getTapatalkForumName's lazy fill when no Tapatalk forum name was stored.
     */
    public TapatalkForum getTapatalkForum() {
        return mTapatalkForum;
    }

    public void setTapatalkForum(TapatalkForum tapatalkForum) {
        this.mTapatalkForum = tapatalkForum;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }
}
