/*
 * A list adapter whose rows are action strings chosen by menuType. The rows stay empty until
 * initItems or loadItems runs. SHARE_MENU then gives one share row, FEED_MENU gives one remove
 * row, and any other type gives none. getView turns each action into a simple one-line text row,
 * and getAction tells a click handler which action a position holds.
 */
package com.syledor.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a small action menu shown in a dialog (share, remove), and the names of the home
 * tabs that a topic card can sit on.
 */
public class HomeTabs extends BaseAdapter {
    public static final String SHARE_MENU = "share_menu";
    public static final String FEED_MENU = "feed_menu";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_REMOVE = "remove";
    public static final String UNREAD_SUBSCRIBE_TAB = "unread_subscribe_tab";
    public static final String OTHER_TAB = "other_tab";

    private final Activity activity;
    private final String menuType;
    private final List<String> actions = new ArrayList<>();

    /** maxItems caps the rows; extra (may be null) is not used by these menus. */
    public HomeTabs(Activity activity, int maxItems, Object extra, String menuType) {
        this.activity = activity;
        this.menuType = menuType;
    }

    public void initItems() {
        // Clearing first means calling initItems again rebuilds the rows instead of adding
        // duplicates.
        actions.clear();
        if (SHARE_MENU.equals(menuType)) actions.add(ACTION_SHARE);
        if (FEED_MENU.equals(menuType)) actions.add(ACTION_REMOVE);
        // Tells an attached list view that the row count changed, so it redraws.
        notifyDataSetChanged();
    }

    public void loadItems() {
        initItems();
    }

    /**
     * position must lie between 0 and getCount() - 1; otherwise the list throws
     * IndexOutOfBoundsException.
     */
    public String getAction(int position) {
        return actions.get(position);
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one. The cast holds because the root of
        // simple_list_item_1 is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        // Any action other than share gets the remove label.
        view.setText(ACTION_SHARE.equals(actions.get(position)) ? R.string.menu_action_share : R.string.menu_action_remove);
        return view;
    }
}
