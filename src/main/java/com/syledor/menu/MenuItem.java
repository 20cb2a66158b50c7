package com.syledor.menu;

/**
 * A row of a dialog menu: a text (resource or string) and an icon.
 */
public class MenuItem {
    public int textRes;
    public String title;
    public int iconRes;

    public MenuItem(int textRes, int iconRes) {
        this.textRes = textRes;
        this.iconRes = iconRes;
    }

    public MenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        return title == null ? "" : title;
    }
}
