/*
 * Parses the prefetch_account map into a serializable record: whether a user exists, the login and
 * display names, the avatar url and the list of custom register fields.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tools.net.net.ResponseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the forum's prefetch_account answer says about an account: whether a forum user exists for
 * it, its names, and the custom fields the forum's registration asks for.
 */
public class PrefetchAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean hasUser;
    public String userName;
    public String displayName;
    public String avatarUrl;
    public ArrayList<CustomRegisterField> customFields = new ArrayList<CustomRegisterField>();

    public static PrefetchAccountInfo parse(HashMap map) {
        PrefetchAccountInfo info = new PrefetchAccountInfo();
        ResponseHelper helper = new ResponseHelper(map);
        info.hasUser = helper.getBoolean("has_user");
        // Missing names and avatar become empty strings, not null.
        info.userName = helper.getString("login_name", "");
        info.displayName = helper.getString("display_name", "");
        info.avatarUrl = helper.getString("avatar", "");
        Object fields = map.get("custom_register_fields");
        // Fields are read only when the value is an Object array; any other type leaves the list
        // empty. Each element is cast to HashMap before it is parsed.
        if (fields instanceof Object[]) {
            for (Object field : (Object[]) fields) {
                info.customFields.add(CustomRegisterField.parse((HashMap) field));
            }
        }
        return info;
    }

    public String getUsernameOrDisplayName() {
        // Falls back to the login name when the display name is null or empty. For example,
        // display name "" and login "user1" give "user1".
        return displayName == null || displayName.length() == 0 ? userName : displayName;
    }
}
