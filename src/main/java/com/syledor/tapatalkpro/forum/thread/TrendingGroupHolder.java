/*
 * Builds a feed row that shows related discussions as a horizontally paged carousel, and holds the
 * state its cards share: the topic list, the forum id and resources chosen from the theme. The
 * constructor styles the dividers and title, wires the more icon to ask a ThreadPageListener to
 * refresh this row, and sets up a horizontal layout with snapping. setTopics either hides and
 * collapses the row or shows it and creates or refreshes the TrendingAdapter. The shared fields
 * are package-private so the adapter and card holders read them directly.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.graphics.Rect;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

public final class TrendingGroupHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private View topDivider;
    private TextView titleView;
    private ImageView moreIcon;
    private View groupDivider;

    /**
     * Stays null until the first non-empty setTopics; an empty list later leaves the previous list
     * in place.
     */
    ArrayList<Topic> topics;
    private TrendingAdapter adapter;
    int cardBackgroundColor;
    boolean isDarkMode;
    int avatarPlaceholderRes;
    int defaultImageRes;

    /**
     * Passed to the avatar loader when each card binds.
     */
    int forumId;

    public TrendingGroupHolder(View itemView, int forumId, ThreadListener listener) {
        super(itemView);
        this.forumId = forumId;
        // The row's bottom margin is removed only when its layout params carry margins.
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemMargin = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            itemMargin.bottomMargin = 0;
        }

        recyclerView = itemView.findViewById(R.id.google_trending_group_recyclerview);
        topDivider = itemView.findViewById(R.id.top_divider);
        topDivider.setVisibility(View.VISIBLE);
        topDivider.setBackgroundColor(ThemeSettings.isLightTheme(itemView.getContext()) ? ActivityCompat.getColor(itemView.getContext(), R.color.background_gray_l) : ActivityCompat.getColor(itemView.getContext(), R.color.dark_bg_color));
        topDivider.setVisibility(View.VISIBLE);

        titleView = itemView.findViewById(R.id.google_trending_group_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(itemView.getContext().getResources().getString(R.string.upper_related_discussions));
        moreIcon = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
        titleView.setPadding(0, DensityUtils.dpToPx(itemView.getContext(), 12f), 0, 0);
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setOnClickListener(view -> {
            // Only a ThreadPageListener can refresh the row; with any other listener the icon
            // click does nothing.
            if(listener instanceof ThreadPageListener){
                ((ThreadPageListener)listener).onPageRefresh(getAdapterPosition());
            }
        });
        groupDivider = itemView.findViewById(R.id.google_trending_group_divider);
        groupDivider.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        // Pages the carousel so scrolling or flinging settles on a single card.
        PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setOnFlingListener(linearSnapHelper);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The first card gets dimen_10 on its left and every other card half of dimen_8,
                // so two neighbouring cards are a full dimen_8 apart.
                outRect.left = position == 0 ? itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10) : itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_8) / 2;
                // With more than two topics the item count is Integer.MAX_VALUE, so in practice
                // only rows of one or two topics get the wider dimen_10 trailing edge.
                outRect.right = position == parent.getAdapter().getItemCount() - 1 ?  itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10) : itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_8) / 2;
            }
        });
        // Holds isLightTheme, so true picks the light resources below. These are set here, before
        // setTopics can create any card, because card constructors and bind read them.
        isDarkMode = ThemeSettings.isLightTheme(itemView.getContext());
        avatarPlaceholderRes = isDarkMode ? R.drawable.default_avatar : R.drawable.tapatalk_icon_gray_dark;
        cardBackgroundColor = ActivityCompat.getColor(itemView.getContext(), isDarkMode ? R.color.background_white_l : R.color.color_383b3e);
        defaultImageRes = isDarkMode ? R.drawable.trending_def_image : R.drawable.trending_def_image_dark;
    }

    public void setTopics(ArrayList<Topic> topics) {
        // An empty list hides the row and forces its height to 0, so it takes no space in the
        // enclosing list.
        if(StringUtils.isEmpty(topics)){
            itemView.setVisibility(View.GONE);
            if(itemView.getLayoutParams() != null){
                itemView.getLayoutParams().height = 0;
            }
        }else {
            itemView.setVisibility(View.VISIBLE);
            // WRAP_CONTENT is restored only when an earlier empty call set the height to 0; any
            // other height is left as it is.
            if(itemView.getLayoutParams() != null && itemView.getLayoutParams().height == 0){
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The adapter is created on the first non-empty call. Later lists replace the stored
            // list and refresh the cards.
            this.topics = topics;
            // The adapter is attached once and reads this holder's topics field, so assigning the
            // new list above is all it needs before a refresh.
            if(adapter == null){
                adapter = new TrendingAdapter(this);
                recyclerView.setAdapter(adapter);
            } else {
                // A full refresh is used because the new list may differ in size, which also
                // changes the item count between finite and endless.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
