/*
 * Carries a member's forum identity, an optional linked Tapatalk account, and view state such as
 * following, blocking and checked. getForumUserDisplayNameOrUserName picks the shown name, and
 * both compareTo and toString go through it, so sorted order and printed text always agree.
 * Tapatalk membership and VIP status are derived from auid and vipStatus being positive rather
 * than stored as flags. clone returns a field-by-field copy.
 */
package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.util.StringUtils;

import java.io.Serializable;

/**
 * A person: a forum member (fid, fuid, forum name and avatar) and, when linked, the Tapatalk
 * account (auid, tapa name and avatar).
 */
public class UserBean implements Serializable, Comparable<UserBean>, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Only a positive auid counts as a linked account in isTapaUser; 0, the default, means none.
     */
    private int auid;
    private int fid;
    private int fuid;
    private String forumUsername;
    private String forumUserDisplayName;
    private String forumAvatarUrl;
    private String forumName;
    private String tapaUsername;
    private String tapaAvatarUrl;
    private boolean isFollowing;
    /**
     * Any positive value makes isVip true; 0 and negatives do not.
     */
    private int vipStatus;
    private boolean showInTapatalk;
    private int isSendInviteEmail;
    private boolean blocked;
    private boolean blocking;
    private boolean checked;
    private int viewStatus;

    public boolean isTapaUser() {
        // Example: auid 0 gives false, auid 17 gives true.
        return auid > 0;
    }

    public boolean isVip() {
        return vipStatus > 0;
    }

    public String getForumUserDisplayNameOrUserName() {
        // An empty or null display name falls back to forumUsername, which may itself be null.
        return StringUtils.isEmpty(forumUserDisplayName) ? forumUsername : forumUserDisplayName;
    }

    /** Users sort by the name they show, ignoring case. */
    @Override
    public int compareTo(UserBean other) {
        // Null names are compared as "" and so sort first; other must not be null, since its name
        // is read without a check.
        String a = getForumUserDisplayNameOrUserName();
        String b = other.getForumUserDisplayNameOrUserName();
        // Case is ignored: "bob" against "Alice" is positive, so Alice sorts first.
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }

    @Override
    public String toString() {
        // Can return null when both names are null.
        return getForumUserDisplayNameOrUserName();
    }

    public int getAuid() {
        return auid;
    }

    public void setAuid(int auid) {
        this.auid = auid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFuid() {
        return fuid;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public String getForumUsername() {
        return forumUsername;
    }

    public void setForumUsername(String forumUsername) {
        this.forumUsername = forumUsername;
    }

    public String getForumUserDisplayName() {
        return forumUserDisplayName;
    }

    public void setForumUserDisplayName(String forumUserDisplayName) {
        this.forumUserDisplayName = forumUserDisplayName;
    }

    public String getForumAvatarUrl() {
        return forumAvatarUrl;
    }

    /** The avatar on the given forum; a user bean belongs to one forum, so it is the same URL. */
    public String getForumAvatarUrl(int forumId) {
        return forumAvatarUrl;
    }

    public void setForumAvatarUrl(String forumAvatarUrl) {
        this.forumAvatarUrl = forumAvatarUrl;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getTapaUsername() {
        return tapaUsername;
    }

    public void setTapaUsername(String tapaUsername) {
        this.tapaUsername = tapaUsername;
    }

    public String getTapaAvatarUrl() {
        return tapaAvatarUrl;
    }

    public void setTapaAvatarUrl(String tapaAvatarUrl) {
        this.tapaAvatarUrl = tapaAvatarUrl;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public boolean isShowInTapatalk() {
        return showInTapatalk;
    }

    public void setShowInTapatalk(boolean showInTapatalk) {
        this.showInTapatalk = showInTapatalk;
    }

    public int getIsSendInviteEmail() {
        return isSendInviteEmail;
    }

    public void setIsSendInviteEmail(int isSendInviteEmail) {
        this.isSendInviteEmail = isSendInviteEmail;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies each field; all fields are primitives or Strings, which are
            // immutable, so the copy shares no mutable state with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this catch is not reached in practice; wrapping
            // keeps callers free of the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
