/*
 * Shows a thread's interest tags as a flow of tag views beneath a themed top strip. Tapping a tag
 * opens the search container activity with that tag's display text as the query. The holder itself
 * is the click listener for every tag view it creates, so taps arrive at its onClick.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.ui.TagView;
import com.syledor.tapatalkpro.ui.ThreadTagView;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.FlowLayout;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

/**
 * Interest tags view holder.
 */
final class TagsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View topPadding;
    private FlowLayout tagLayout;

    public TagsViewHolder(final View itemView) {
        super(itemView);

        topPadding = itemView.findViewById(R.id.top_padding);
        // The transparent colour is set first and then overwritten by whichever theme colour the
        // branches below choose.
        topPadding.setBackgroundColor(Color.TRANSPARENT);

        if (ThemeSettings.isLightTheme(itemView.getContext())) {
            topPadding.setBackgroundColor(ActivityCompat.getColor(itemView.getContext(), R.color.background_gray_l));
        } else {
            topPadding.setBackgroundColor(ActivityCompat.getColor(itemView.getContext(), R.color.dark_bg_color));
        }

        tagLayout = (FlowLayout) itemView.findViewById(R.id.thread_flowlayout);
    }

    /**
     * Bind tags view.
     *
     * @param tags Interest tag list
     */
    final void bindTags(ArrayList<InterestTag> tags) {
        // When isEmpty is true for the list, the whole row and both child views are hidden.
        if (StringUtils.isEmpty(tags)) {
            itemView.setVisibility(View.GONE);
            topPadding.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        } else {
            topPadding.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);

            // Tag views are created only when the layout has no children yet. A later bind that
            // finds children present leaves the existing views unchanged.
            if (tagLayout.getChildCount() == 0) {
                for (InterestTag interestTag : tags) {
                    ThreadTagView tagView = new ThreadTagView(itemView.getContext());
                    tagView.setInterestTag(interestTag);
                    tagView.setOnClickListener(this);

                    tagLayout.addView(tagView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only a TagView exposes getInterestTag, and navigation happens only when that tag is not
        // null.
        if (v instanceof TagView) {
            InterestTag interestTag = ((TagView) v).getInterestTag();

            if (interestTag != null) {
                Intent intent = new Intent();
                // The search activity receives a boolean flag and the tag's display text as its
                // query keyword.
                intent.putExtra("forumfeedtrend", true);
                intent.putExtra("queryKeyword", interestTag.getTagDisplay());
                intent.setClass(itemView.getContext(), TKSearchContainerActivity.class);
                itemView.getContext().startActivity(intent);
            }
        }
    }
}
