/*
 * Maps a drawer menu id to the label and icon resource that the row shows. The six built-in ids
 * each have their own string and drawable. Any other id gets the custom icon and takes its label
 * from the rebranding tab. The label is chosen once, in getTabItem, and the item then holds it
 * fixed.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.content.Context;

import com.syledor.tapatalkpro.byo.RebrandingTab;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

/**
 * One row of the drawer: a menu id, the name shown and its icons. A rebranding tab may rename a
 * built-in row or add a custom one.
 */
public final class TabItem {
    public static final int MENU_HOME = 2002;
    public static final int MENU_LOGIN = 1027;
    public static final int MENU_REGISTER = 1026;
    public static final int MENU_NOTIFICATION_SETTINGS = 1028;
    public static final int MENU_SETTINGS = 1029;
    public static final int MENU_LOGOUT = 1032;

    private final int menuId;
    private final String displayName;
    private final int iconRes;

    private TabItem(int menuId, String displayName, int iconRes, int iconSelected) {
        this.menuId = menuId;
        this.displayName = displayName;
        this.iconRes = iconRes;
    }

    public static TabItem getTabItem(Context context, int menuId) {
        return getTabItem(context, menuId, null);
    }

    /** The tab's display name, when it has one, wins over the built-in name. */
    public static TabItem getTabItem(Context context, int menuId, RebrandingTab tab) {
        // When the tab's display name is non-empty, it is kept over every fallback below. With no
        // tab, the name starts as null.
        String name = tab == null ? null : tab.getDisplayName();
        int nameRes;
        int icon;
        switch (menuId) {
            case MENU_HOME: nameRes = R.string.tag_home; icon = R.drawable.menu_home; break;
            case MENU_LOGIN: nameRes = R.string.onboarding_login; icon = R.drawable.menu_login; break;
            case MENU_REGISTER: nameRes = R.string.register; icon = R.drawable.menu_register; break;
            case MENU_NOTIFICATION_SETTINGS: nameRes = R.string.menu_notification_settings; icon = R.drawable.menu_notification; break;
            case MENU_SETTINGS: nameRes = R.string.menu_settings; icon = R.drawable.menu_settings; break;
            case MENU_LOGOUT: nameRes = R.string.menu_logout; icon = R.drawable.menu_logout; break;
            default:
                nameRes = 0;
                icon = R.drawable.menu_custom;
                // For a custom id, an empty display name falls back to the tab's own name. For
                // example, display name "" and name "Rules" give "Rules".
                if (StringUtils.isEmpty(name) && tab != null) name = tab.getName();
                break;
        }
        // Only a name that is still empty at this point is read from the string resource chosen in
        // the switch.
        if (StringUtils.isEmpty(name)) name = context.getString(nameRes);
        return new TabItem(menuId, name, icon, icon);
    }

    public int getMenuId() { return menuId; }
    public String getDisplayName() { return displayName; }
    public int getIconRes() { return iconRes; }
    /**
     * Returns the same drawable as getIconRes, so the item uses one icon for both states.
     */
    public int getIconSelected() { return iconRes; }
}
