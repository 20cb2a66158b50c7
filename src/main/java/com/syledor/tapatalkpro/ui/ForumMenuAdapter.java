/*
 * Shows a list of action-name strings as menu rows, each with a localized label and usually a
 * leading icon. getView inflates a row only when the list offers no recycled view, keeps a
 * MenuItemHolder in the row's tag, and reuses that holder when the row is recycled. Each name is
 * matched without regard to case against fixed action keys, and ThemeColorUtils.pickIntByTheme
 * chooses between a light and a dark drawable for the current theme. getItem returns the same raw
 * string as getActionName, and the item id is the position.
 */
package com.syledor.tapatalkpro.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.List;

final class ForumMenuAdapter extends BaseAdapter {
	
	private Activity activity;
	/**
	 * Action keys in display order; counts and row lookups read this list directly, so a position
	 * past its end throws from List.get.
	 */
	private List<String> items;

	public ForumMenuAdapter(Activity activity, List<String> items){
		this.activity = activity;
		this.items = items;
	}
    
    /**
     * Returns the raw key at the position, such as "action_gallery", not the localized label the
     * row shows.
     */
    public final String getActionName(int position){
        return items.get(position);
    }
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return getActionName(position);
	}

	/**
	 * The position serves as the id, so an id stays tied to the same action only while the list
	 * order is unchanged.
	 */
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder;
		// With no recycled row, the layout is inflated with attachToRoot false so the parent list
		// adds it itself; the cast requires the layout's root to be a TextView.
		if (convertView==null){
			convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.forummenuitem, parent, false);
			holder = new MenuItemHolder(this, (TextView) convertView);
			convertView.setTag(holder);
		}else{
			// A recycled row still carries the holder stored in its tag when it was first
			// inflated.
			holder = (MenuItemHolder) convertView.getTag();
		}
		String actionName = items.get(position);
        // A name that matches no branch leaves the text empty and icon at 0.
        String text = "";
		int icon = 0;
        // The camera photo pair is shared by the action_camera and action_camera_photo rows.
        int icon1 = R.drawable.camera_photo;
        int icon2 = R.drawable.camera_photo_dark;
		// equalsIgnoreCase means "ACTION_CAMERA" also selects this branch.
		if ("action_camera".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.upload_by_camera);
			icon = ThemeColorUtils.pickIntByTheme(activity, icon1, icon2);
		}else if ("action_camera_photo".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.upload_by_camera_photo);
			icon = ThemeColorUtils.pickIntByTheme(activity, icon1, icon2);
		}else if ("action_camera_video".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.upload_by_camera_video);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.camera_video, R.drawable.camera_video_dark);
		}else if ("action_gallery".equalsIgnoreCase(actionName)) {
            text = activity.getString(R.string.upload_by_gallery);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.gallery, R.drawable.gallery_dark);
		} else if ("action_attach".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.attachment);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.newtopic_footbar_attachment, R.drawable.newtopic_footbar_attachment_dark);
		}else if ("action_bbcode_image".equalsIgnoreCase(actionName)){
            // BBCode rows show a literal tag and no icon; icon is still 0 here, and passing 0
            // removes any left drawable a recycled row kept from an earlier icon row.
            text = " [IMG]";
			holder.label.setCompoundDrawablePadding(10);
			holder.label.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		}else if ("action_bbcode_url".equalsIgnoreCase(actionName)){
            text = " [URL]";
			holder.label.setCompoundDrawablePadding(10);
			holder.label.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		} else if ("action_uploadimage_as_image".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.optimized);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.asimageicon, R.drawable.asimageicon_dark);
		}else if ("action_uploadimage_as_file".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.original_size);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.asfileicon, R.drawable.asfileicon_dark);
		}else if ("action_insert_inline".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.insert_inline);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.asimageicon, R.drawable.asimageicon_dark);
		}else if ("action_remove_inline".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.remove_inline);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.remove_inline, R.drawable.remove_inline_dark);
		}else if ("action_preview".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.settings_showcontentpreview);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.preview_image, R.drawable.preview_image_dark);
		}else if ("action_delete".equalsIgnoreCase(actionName)){
            text = activity.getString(R.string.forumnavigateactivity_dlg_item_delete);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.bubble_delete, R.drawable.bubble_delete_dark);
		} else if ("action_remove_cover".equalsIgnoreCase(actionName)) {
            text = activity.getString(R.string.remove_cover);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.bubble_delete, R.drawable.bubble_delete_dark);
		} else if ("action_remove_logo".equalsIgnoreCase(actionName)) {
            text = activity.getString(R.string.remove_logo);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.bubble_delete, R.drawable.bubble_delete_dark);
		} else if ("action_remove_avatar".equalsIgnoreCase(actionName)) {
            text = activity.getString(R.string.remove);
			icon = ThemeColorUtils.pickIntByTheme(activity, R.drawable.bubble_delete, R.drawable.bubble_delete_dark);
		}
		holder.label.setText(text);
		// A zero icon skips this step; icon rows get 10 pixels of padding between the drawable and
		// the text.
		if (icon!=0){
			holder.label.setCompoundDrawablePadding(10);
			holder.label.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		}
		return convertView;
	}
}
