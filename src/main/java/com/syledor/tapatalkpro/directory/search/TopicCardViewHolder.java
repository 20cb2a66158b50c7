/*
 * Topic row for search results. It reuses the FeedTopicViewHolder binding, sets a theme-resolved
 * background, forwards clicks with the adapter position, and gives only the last card of a list
 * the card shadow elevation.
 */
package com.syledor.tapatalkpro.directory.search;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.directory.feed.view.FeedTopicViewHolder;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.tk.ColorResolver;
import com.tapatalk.outlawstarnexus.R;

public final class TopicCardViewHolder extends FeedTopicViewHolder  {
    private final float cardShadowSize;
    public TopicCardViewHolder(View itemView, final ItemClickListener listener) {
        super(itemView);
        cardShadowSize = itemView.getContext().getResources()
                .getDimension(R.dimen.card_shadow_size);
        itemView.setBackgroundColor(ColorResolver.resolveColor(itemView.getContext(),
                R.color.text_white, R.color.black_2c2e));
        if (listener != null)
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive while the holder has no adapter position, such as during
                    // removal, are dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
    }

    public void bindTopic(Topic topic, boolean lastItem) {
        super.bind(topic, null);
        // Elevation exists only from Lollipop on. The comparisons skip setElevation when the value
        // already matches; for example, a recycled last card keeps cardShadowSize, and other cards
        // get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!lastItem) {
                if (itemView.getElevation() != 0)
                    itemView.setElevation(0);
            } else {
                if (itemView.getElevation() != cardShadowSize)
                    itemView.setElevation(cardShadowSize);
            }
        }
    }
}
