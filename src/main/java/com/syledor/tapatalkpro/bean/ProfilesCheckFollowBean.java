/*
 * Holds one profile's follow-check result, filled either through the all-arguments constructor or
 * through individual setters, then merged into a UserBean by copyProperties. Fields that
 * copyProperties reads are mostly strings, so numeric ids and the VIP status arrive as text and
 * are converted only at merge time. Several booleans start with non-false defaults, so a bean
 * built with the no-argument constructor already allows chat and gives chat priority. No state is
 * shared between instances.
 */
package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.NetHelper;

import java.io.Serializable;

public class ProfilesCheckFollowBean implements Serializable {
    private static final long serialVersionUID = 6563838325017744077L;

    public ProfilesCheckFollowBean() {

    }

    /**
     * Every field is overwritten here, so the non-false defaults declared on the fields do not
     * apply to beans built through this constructor.
     */
    public ProfilesCheckFollowBean(boolean is_following, boolean isTid, String target_au_id, String avatar,
                                   String display_name, String vipStatus, int followers, int followings, String uid,
                                   String username, String fid, String forumAvatar, boolean forumProfileEnable,
                                   boolean canChat, boolean isBlocked, boolean isBlocking, boolean isChatPriority) {
        this.is_following = is_following;
        this.isTid = isTid;
        this.target_au_id = target_au_id;
        this.avatar = avatar;
        this.display_name = display_name;
        this.vipStatus = vipStatus;
        this.followers = followers;
        this.followings = followings;
        this.uid = uid;
        this.username = username;
        this.fid = fid;
        this.forumAvatar = forumAvatar;
        this.forumProfileEnable = forumProfileEnable;
        this.canChat = canChat;
        this.isBlocked = isBlocked;
        this.isBlocking = isBlocking;
        this.isChatPriority = isChatPriority;
    }

    /**
     * Field initialisers run before the constructor body, so these defaults only survive when the
     * no-argument constructor is used.
     */
    private boolean is_following = false;
    private boolean isTid = false;
    private String target_au_id;
    private String avatar;
    private String display_name;
    private String vipStatus;
    private int followers;
    private int followings;
    private String uid;
    private String username;
    private String fid;
    private String forumAvatar;
    private boolean forumProfileEnable;
    /**
     * Defaults to true, so a bean that never has setCanChat called still reports that chat is
     * allowed.
     */
    private boolean canChat = true;
    private boolean isBlocked = false;
    private boolean isBlocking = false;
    /**
     * Defaults to true like canChat; only setChatPriority or the full constructor can clear it.
     */
    private boolean isChatPriority = true;

    public String getAvatar() {
        return avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getFid() {
        return fid;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowings() {
        return followings;
    }

    public String getForumAvatar() {
        return forumAvatar;
    }

    public String getTarget_au_id() {
        return target_au_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isBlocking() {
        return isBlocking;
    }

    public boolean isCanChat() {
        return canChat;
    }

    public boolean isChatPriority() {
        return isChatPriority;
    }

    public boolean isForumProfileEnable() {
        return forumProfileEnable;
    }

    public boolean isIs_following() {
        return is_following;
    }

    public boolean isTid() {
        return isTid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanChat(boolean canChat) {
        this.canChat = canChat;
    }

    public void setChatPriority(boolean chatPriority) {
        isChatPriority = chatPriority;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowings(int followings) {
        this.followings = followings;
    }

    public void setForumAvatar(String forumAvatar) {
        this.forumAvatar = forumAvatar;
    }

    public void setForumProfileEnable(boolean forumProfileEnable) {
        this.forumProfileEnable = forumProfileEnable;
    }

    public void setIsBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public void setIsBlocking(boolean blocking) {
        isBlocking = blocking;
    }

    public void setIs_following(boolean is_following) {
        this.is_following = is_following;
    }

    public void setTarget_au_id(String target_au_id) {
        this.target_au_id = target_au_id;
    }

    public void setTid(boolean tid) {
        isTid = tid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Merges only the fields that carry a value into the given UserBean, leaving its other fields
     * as they were, so repeated merges from partial results do not blank out known data. The bean
     * argument must not be null, because every branch that fires calls into it.
     */
    public void copyProperties(UserBean bean) {
        // Runs before the isTid branch, so when isTid is true the auid written here is overwritten
        // by the value computed on the next auid write.
        if(!StringUtils.isEmpty((CharSequence)getTarget_au_id())) {
            bean.setAuid(StringUtils.toInt(getTarget_au_id()));
        }
        if(!StringUtils.isEmpty((CharSequence)getDisplay_name())) {
            bean.setTapaUsername(getDisplay_name());
        }
        // Converts the same target_au_id a second time through NetHelper with 0 as its second
        // argument; because this write comes last it decides the stored auid whenever isTid is
        // true, even if target_au_id is empty and the first branch was skipped.
        if(isTid()) {
            bean.setAuid(NetHelper.toInteger(getTarget_au_id(), 0));
        }
        // Only a true value is copied, so a UserBean already marked as following keeps that mark
        // when this bean reports false.
        if(isIs_following()) {
            bean.setIsFollowing(isIs_following());
        }
        // The forum uid string is converted to an int and stored as the UserBean's fuid, for
        // example "42" becomes fuid 42.
        if(!StringUtils.isEmpty((CharSequence)getUid())) {
            bean.setFuid(StringUtils.toInt(getUid()));
        }
        // vipStatus is kept as a string here and converted to an int only when it reaches the
        // UserBean.
        if(!StringUtils.isEmpty((CharSequence)getVipStatus())) {
            bean.setVipStatus(StringUtils.toInt(getVipStatus()));
        }
        if(!StringUtils.isEmpty((CharSequence)getForumAvatar())) {
            bean.setForumAvatarUrl(getForumAvatar());
        }
    }
}
