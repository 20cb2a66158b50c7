package com.syledor.tapatalkpro.byo;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One tab of the branded app's menu: its type name (LOGIN, ACCOUNT, SETTINGS, PEOPLE, WEB,
 * SUB-FORUM), menu id, the name to show (empty for the built-in one) and a value (a url or a
 * subforum id).
 */
public class RebrandingTab implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final int menuId;
    private final String displayName;
    private final String value;

    public RebrandingTab(String name, int menuId, String displayName, String value) {
        this.name = name;
        this.menuId = menuId;
        this.displayName = displayName;
        this.value = value;
    }

    public static RebrandingTab parse(JSONObject json) {
        return new RebrandingTab(json.optString("name"), json.optInt("menu_id"),
                json.optString("display_name"), json.optString("value"));
    }

    public String getName() { return name; }
    public int getMenuId() { return menuId; }
    public String getDisplayName() { return displayName; }
    public String getValue() { return value; }
}
