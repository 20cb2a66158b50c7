/*
 * Draws BlogCategoryActivity's categories straight from the activity's fields, with one name per
 * row and a check mark on the selected row. getCount answers 0 while the list is null.
 */
package com.syledor.tapatalkpro.activity.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.tapatalk.outlawstarnexus.R;

final class BlogCategoryAdapter extends BaseAdapter {
    final BlogCategoryActivity activity;

    BlogCategoryAdapter(BlogCategoryActivity blogCategoryActivity) {
        super();
        activity = blogCategoryActivity;
    }

    @Override
    public final int getCount() {
        if (activity.categories == null) {
            return 0;
        }
        return activity.categories.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so the id passed to item click listeners is always 0, and only
        // the position identifies a row.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BlogCategoryViewHolder holder;
        // A new view gets a holder stored as its tag, and a recycled view gets its holder back
        // from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.blog_category_item, parent, false);
            holder = new BlogCategoryViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BlogCategoryViewHolder) convertView.getTag();
        }
        BlogListItem item = (BlogListItem) getItem(position);
        holder.name.setText(item.getCategoryName());
        // Both checks must hold, so a stale flag on another row shows no mark. For example, with
        // selectedPosition 2, a row 0 that is still flagged stays unmarked.
        if (item.isSelected() && position == holder.activity.selectedPosition) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
