/*
 * Renders a topic's breadcrumb trail as rows of inflated views inside a RecyclerView item and
 * reports taps to the listener. The constructor caches the inflater and the breadcrumb_list
 * container. bindBreadcrumbs then fills that container, and hide collapses it.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

final class BreadcrumbViewHolder extends RecyclerView.ViewHolder {
    /**
     * Rows are clickable only when this also implements BreadcrumbListener.
     */
    ThreadListener listener;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout breadcrumbList;

    BreadcrumbViewHolder(View itemView, ThreadListener listener) {
        super(itemView);
        this.context = itemView.getContext();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView.setBackgroundResource(ThemeSettings.isDarkTheme(context) ? R.color.gray_f4f4 : R.color.dark_bg_color);
        breadcrumbList = (LinearLayout) itemView.findViewById(R.id.breadcrumb_list);
        this.listener = listener;
    }


    public final void hide() {
        breadcrumbList.setVisibility(View.GONE);
    }

    public final void bindBreadcrumbs(ArrayList<String> breadcrumbs) {
        // An empty list hides the container and leaves any old rows inside it.
        if (StringUtils.isEmpty(breadcrumbs)) {
            breadcrumbList.setVisibility(View.GONE);
            return;
        }
        breadcrumbList.setVisibility(View.VISIBLE);
        // Rows are rebuilt only when the row count differs from the list size, so a list of the
        // same length with different text keeps the old rows.
        if (breadcrumbList.getChildCount() == 0 || breadcrumbList.getChildCount() != breadcrumbs.size()) {
            breadcrumbList.removeAllViews();
            for (int i = 0; i < breadcrumbs.size(); i++) {
                // Rows run in reverse list order. For ["A","B","C"], row 0 shows C with the forum
                // layout and home icon, then B, then A, both with arrow icons.
                View title = i == 0 ? inflater.inflate(R.layout.thread_breadcrumb_forum_detail, breadcrumbList, false) : inflater.inflate(R.layout.thread_breadcrumb_detail, breadcrumbList, false);
                TextView desc = (TextView) title.findViewById(R.id.forum_describe);
                desc.setText(breadcrumbs.get(breadcrumbs.size() - i - 1));
                // Every row except the last one drawn (the list's first entry) gets the main text
                // color, and that last row gets the gray one.
                desc.setTextColor(i != breadcrumbs.size() - 1 ? ThemeSettings.isDarkTheme(context) ? context.getResources().getColor(R.color.text_black) : context.getResources().getColor(R.color.all_white) : ThemeSettings.isDarkTheme(context) ? context.getResources().getColor(R.color.text_gray_a8) : context.getResources().getColor(R.color.text_gray_88));
                ((ImageView)title.findViewById(R.id.navigation_image)).setImageResource(i == 0 ? ThemeSettings.isDarkTheme(context) ? R.drawable.bc_home : R.drawable.bc_home_dark : ThemeSettings.isDarkTheme(context) ? R.drawable.bc_arrow : R.drawable.bc_arrow_dark);

                // The click reports the index in the breadcrumbs list, not the row index: tapping
                // row 0 of three reports 2.
                final int listIndex = breadcrumbs.size() - i - 1;
                if (listener instanceof BreadcrumbListener) {
                    desc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ((BreadcrumbListener) listener).onBreadcrumbClick(listIndex);
                        }
                    });
                }

                breadcrumbList.addView(title);
            }
        }
    }
}
