/*
 * Holds one card of the related-topics carousel. The constructor looks up the card's views and
 * applies colours that the owning TrendingGroupHolder worked out once, and bind fills the views
 * from a Topic. A click maps the adapter position back onto the group's topic list with the same
 * modulo the adapter uses, records a tracking event and opens that topic. The list is read at
 * click time, so a card follows any newer list given to setTopics.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.AvatarHelper;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

final class TrendingCardHolder extends RecyclerView.ViewHolder{
    private RoundedImageView forumIcon;
    private TextView forumName;
    private ImageView image;
    private TextView titleView;
    private TextView tagView;
    private ImageView trendingIcon;
    final TrendingGroupHolder parent;

    TrendingCardHolder(TrendingGroupHolder holder, View itemView) {
        super(itemView);
        this.parent = holder;
        ((CardView)itemView).setCardBackgroundColor(holder.cardBackgroundColor);
        forumIcon = itemView.findViewById(R.id.forum_icon);
        forumIcon.setOval(true);
        forumName = itemView.findViewById(R.id.forum_name);
        image = itemView.findViewById(R.id.image);
        titleView = itemView.findViewById(R.id.title);
        tagView = itemView.findViewById(R.id.tag);
        trendingIcon = itemView.findViewById(R.id.trending_icon);
        // isDarkMode holds the result of ThemeSettings.isLightTheme, so true selects black text
        // for the light card background.
        forumName.setTextColor(holder.isDarkMode?ActivityCompat.getColor(itemView.getContext(),R.color.text_black):ActivityCompat.getColor(itemView.getContext(),R.color.text_white));
        titleView.setTextColor(holder.isDarkMode?ActivityCompat.getColor(itemView.getContext(),R.color.text_black):ActivityCompat.getColor(itemView.getContext(),R.color.text_white));
        itemView.setOnClickListener(view -> {
            int clickPosition = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, meaning the holder has no current position, so the
            // click is dropped.
            if(clickPosition == -1) return;
            // With 3 topics, a click at adapter position 7 opens topic 7 % 3 = 1.
            int  newPosition =  StringUtils.isEmpty(holder.topics) ? 0 : clickPosition % holder.topics.size();
            Topic topic = holder.topics.get(newPosition);
            TapatalkTracker.getInstance().track("click_related_thread");
            // The cast requires the card's context to be an Activity; cards take the group row's
            // context when inflated.
            PostActions.openTopic((Activity) view.getContext(), topic, "recommend", "feed", 1);
        });

        // The start margin is cleared only when the tag view's layout params carry margins.
        if (tagView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams forumNameParams = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
            forumNameParams.setMarginStart(0);
        }
    }

    public void bind(Topic topic){
        forumName.setText(topic.getDisplayUsername());
        titleView.setText(topic.getTitle());
        AvatarHelper.loadAvatarFromUrl(parent.forumId, topic.getIconUrl(), topic.getAuthorId(), forumIcon,parent.avatarPlaceholderRes);
        // The preview's origin URL is used when the preview exists and the URL is non-empty,
        // otherwise the topic image URL; the group's default image is the placeholder.
        ImageLoader.loadImage((topic.getPreview() != null && StringUtils.notEmpty(topic.getPreview().getOriginUrl())) ?  topic.getPreview().getOriginUrl() : topic.getTopicImgUrl(), image,parent.defaultImageRes);
        // Hidden on every bind, so a recycled card never keeps the icon visible.
        trendingIcon.setVisibility(View.GONE);
        tagView.setText(topic.getForumName());
    }
}
