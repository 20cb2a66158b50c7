/*
 * Serializable container for one public profile as a whole: the identity strings, follow and block
 * flags, counters and several lists of related objects. Each accessor reads or writes its field
 * directly, with no validation or copying, so list getters hand back the same list object that was
 * set and a caller changing it changes this bean. Lists start as null until a setter is called.
 * Two flags, isChatable and chatStatus, are public fields with no accessors and are read and
 * written directly.
 */
package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.chat.ChatRoomListBean;

import java.io.Serializable;
import java.util.List;

public class PublicProfilesBean implements Serializable {

    /**
     * Public string constant with the value "0", declared for the vip field's not-VIP case.
     */
    public static final String VIPTYPE_NOTVIP = "0";
    private static final long serialVersionUID = 984317390014048344L;
    private String avatar;
    private String displayName;
    private boolean isFollowing;

    private boolean isBlocking;
    private boolean isBlocked;

    private String userName;
    private String vip;
    private int followerCount;
    private int followingCount;
    private int postCount;
    /**
     * List fields start null, so callers must check for null before iterating when a setter may
     * not have run.
     */
    private List<PublicProfilesForumAccount> publicProfilesForumAccounts;
    private List<PublicProfilesForum> publicProfilesForumses;
    private List<InterestTag> mInterestTags;
    private List<TapatalkForum> mTapatalkForums;
    private List<ChatRoomListBean> mChatRoomListBeen;
    /**
     * Starts false, so public profiles count as disabled until setPublicProfilesEnable(true) is
     * called.
     */
    private boolean publicProfilesEnable = false;
    /**
     * Public with no getter or setter, so code reads and writes this flag directly on the
     * instance.
     */
    public boolean isChatable;
    public boolean chatStatus;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<ChatRoomListBean> getChatRoomListBeen() {
        // Returns the stored reference itself, so edits to the returned list are visible through
        // this bean.
        return mChatRoomListBeen;
    }

    public void setChatRoomListBeen(List<ChatRoomListBean> mChatRoomListBeen) {
        this.mChatRoomListBeen = mChatRoomListBeen;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public List<InterestTag> getInterestTags() {
        return mInterestTags;
    }

    /**
     * Stores the caller's list reference as is; null is accepted and later returned by
     * getInterestTags.
     */
    public void setInterestTags(List<InterestTag> InterestTags) {
        this.mInterestTags = InterestTags;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public boolean isBlocking() {
        return isBlocking;
    }

    public void setIsBlocking(boolean blocking) {
        isBlocking = blocking;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean following) {
        isFollowing = following;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public List<PublicProfilesForumAccount> getPublicProfilesForumAccounts() {
        return publicProfilesForumAccounts;
    }

    public void setPublicProfilesForumAccounts(List<PublicProfilesForumAccount> publicProfilesForumAccounts) {
        this.publicProfilesForumAccounts = publicProfilesForumAccounts;
    }

    public List<PublicProfilesForum> getPublicProfilesForumses() {
        return publicProfilesForumses;
    }

    public void setPublicProfilesForumses(List<PublicProfilesForum> publicProfilesForumses) {
        this.publicProfilesForumses = publicProfilesForumses;
    }

    public boolean isPublicProfilesEnable() {
        return publicProfilesEnable;
    }

    public void setPublicProfilesEnable(boolean publicProfilesEnable) {
        this.publicProfilesEnable = publicProfilesEnable;
    }

    public List<TapatalkForum> getTapatalkForums() {
        return mTapatalkForums;
    }

    /**
     * Stores the given list reference without copying it, the same way the other list setters do.
     */
    public void setTapatalkForums(List<TapatalkForum> TapatalkForums) {
        this.mTapatalkForums = TapatalkForums;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
