/*
 * List adapter for the drawer's tab rows. Each row shows a tab item's name and icon, and the row
 * at selectedPosition gets a themed highlight and the item's selected icon. Rows are recycled
 * through a TabViewHolder stored in the view's tag.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.List;

public final class TabMenuAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted row, initially 0.
	 */
	private int selectedPosition = 0;
	private List<TabItem> tabItems;
	private LayoutInflater inflater;
	private Context context;

	public TabMenuAdapter(Context context, List<TabItem> tabItems) {
		this.tabItems = tabItems;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final TabItem getTabItem(int tabItemPosition) {
		return tabItems.get(tabItemPosition);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list view requests no rows.
		return tabItems != null ? tabItems.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.getTabItem(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final TabViewHolder holder;
		// A recycled view without a TabViewHolder tag is inflated afresh rather than reused.
		if (view == null || !(view.getTag() instanceof TabViewHolder)) {
			holder = new TabViewHolder(this);
			view = inflater.inflate(R.layout.ics_tab_menu, parent, false);
			holder.name = (TextView) view.findViewById(R.id.tab_name);
			holder.icon = (ImageView) view.findViewById(R.id.tab_logo);
			holder.unreadBadge = (TextView) view.findViewById(R.id.unread_msg);
			view.setTag(holder);
		} else {
			holder = (TabViewHolder) view.getTag();
		}

		TabItem tabItem = this.tabItems.get(position);
		holder.name.setText(tabItem.getDisplayName());
		// Both branches set the background and the icon, because a recycled view may still carry
		// the other state.
		if (selectedPosition == position) {
			view.setBackgroundResource(ThemeColorUtils.pickByTheme(
					context, R.color.ics_menu_selected_light, R.color.ics_menu_selected_dark));
			holder.icon.setImageResource(tabItem.getIconSelected());
		} else {
			StringUtils.setViewBackground(view, StringUtils.getDefaultBackground(context));
			holder.icon.setImageResource(tabItem.getIconRes());
		}

		return view;
	}
}
