/*
 * Builds a participant from one server map in fromMap; otherwise its fields are set and read
 * through plain accessors. Identity, for equals and hashCode, rests on the user name alone.
 */
package com.syledor.tapatalkpro.bean;

import com.syledor.tools.net.net.ResponseHelper;

import java.io.Serializable;
import java.util.HashMap;

/** A member of a forum conversation, as the participants map of get_conversation(s) gives it. */
public class Participant implements Serializable {
    private String userId;
    private String userName;
    private String icon_url;
    private String icon;
    private boolean isOnline;
    private boolean isVip;
    private boolean isTapaUser;

    /**
     * Only user_id, username, icon_url and is_online are read. The two names are asked for with an
     * empty-string default and icon_url with a null default, while icon, isVip and isTapaUser keep
     * their field defaults until a setter is called.
     */
    public static Participant fromMap(HashMap map) {
        ResponseHelper helper = new ResponseHelper(map);
        Participant participant = new Participant();
        participant.userId = helper.getString("user_id", "");
        participant.userName = helper.getString("username", "");
        participant.icon_url = helper.getString("icon_url", null);
        participant.isOnline = helper.getBoolean("is_online");
        return participant;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getIcon_url() { return icon_url; }
    public void setIcon_url(String icon_url) { this.icon_url = icon_url; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    /**
     * Has no setter, so fromMap is the only place in this class that sets it.
     */
    public boolean isOnline() { return isOnline; }
    public boolean isVip() { return isVip; }
    public void setIsVip(boolean isVip) { this.isVip = isVip; }
    public boolean isTapaUser() { return isTapaUser; }
    public void setIsTapaUser(boolean isTapaUser) { this.isTapaUser = isTapaUser; }

    @Override
    public boolean equals(Object o) {
        // userId is ignored. For example, two maps with different user_id values but the same
        // username give equal participants, which collapse to one entry in a HashSet.
        return o instanceof Participant && userName != null && userName.equals(((Participant) o).userName);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, giving 0 for a null name, so equal
        // participants share a hash code.
        return userName == null ? 0 : userName.hashCode();
    }
}
