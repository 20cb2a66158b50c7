/*
 * A card built in code that offers to follow a forum. The constructor lays out one row: icon, a
 * column with name and description, a FollowButton and a close icon. bindForum fills the row from
 * a TapatalkForum and starts the icon load, and resetState puts the views back to their empty
 * look. updateFollowState reads FollowStore for the bound forum and sets the button to match. The
 * host supplies the taps through the two listener setters.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.f;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.ImageViewTarget;
import com.syledor.tools.ImageUtils;
import com.tapatalk.outlawstarnexus.R;

/**
 * "Follow this forum" card shown over a thread: forum icon, name and description, a follow
 * button and a close icon.
 */
public class ForumCardView extends CardView {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView descriptionView;
    private final FollowButton followButton;
    private final ImageView closeIcon;
    private TapatalkForum forum;

    public ForumCardView(Context context) {
        this(context, null);
    }

    public ForumCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 8dp unit in pixels sizes the padding and the icon; at a density of 3.0 it is 24px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        // The icon is five units square, 40dp, which is 120px at a density of 3.0.
        row.addView(iconView, new LinearLayout.LayoutParams(pad * 5, pad * 5));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        nameView = new TextView(context);
        descriptionView = new TextView(context);
        descriptionView.setMaxLines(2);
        texts.addView(nameView);
        texts.addView(descriptionView);
        // A width of 0 with a weight of 1 gives the text column all the width that the icon,
        // button and close icon leave over.
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        followButton = new FollowButton(context);
        row.addView(followButton);
        closeIcon = new ImageView(context);
        closeIcon.setImageResource(R.drawable.widgets_close);
        closeIcon.setPadding(pad, pad, 0, pad);
        row.addView(closeIcon);
        addView(row);
    }

    /**
     * Clears the bound forum and the texts, shows the default icon and puts the button in the
     * not-followed look.
     */
    public void resetState() {
        forum = null;
        nameView.setText(null);
        descriptionView.setText(null);
        iconView.setImageResource(R.drawable.widgets_forum_icon);
        followButton.setFollow(false);
    }

    public void bindForum(TapatalkForum forum) {
        this.forum = forum;
        // A null forum is stored but leaves the views as they are, so callers clear them with
        // resetState.
        if (forum == null) {
            return;
        }
        nameView.setText(forum.getName());
        descriptionView.setText(forum.getDescription());
        // An empty description is hidden entirely rather than leaving a blank line under the name.
        descriptionView.setVisibility(StringUtils.isEmpty(forum.getDescription()) ? GONE : VISIBLE);
        String url = forum.getIconUrl();
        // Without an icon URL, the default icon is shown and no load is started.
        if (StringUtils.isEmpty(url)) {
            onImageLoadFailed();
            return;
        }
        // The request is built from the icon URL and the forum id, and the view is tagged with
        // request.a() before the load starts; the card hands itself to the ForumCardImageListener
        // that the load reports to.
        f request = new f(url, forum.getId().intValue());
        iconView.setTag(request.a());
        TapatalkApp.getInstance().imageLoader.a(request, new ImageViewTarget(iconView), ImageUtils.plainOptions,
                new ForumCardImageListener(this));
    }

    /** Shows whether the bound forum is in the followed list. */
    public void updateFollowState() {
        // Does nothing while no forum is bound; otherwise it asks FollowStore by forum id and
        // shows that state.
        if (forum != null) {
            setFollowingForUI(new FollowStore().isFollowing(getContext(), forum.getId().intValue()));
        }
    }

    public void setFollowingForUI(boolean following) {
        followButton.setFollow(following);
    }

    public void setOnClickListenerForCloseIcon(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    public void setOnClickListenerForFollowButton(View.OnClickListener listener) {
        followButton.setOnClickListener(listener);
    }

    /**
     * Only makes the icon view visible; the loaded image itself is set through ImageViewTarget.
     */
    void onImageLoaded() {
        iconView.setVisibility(VISIBLE);
    }

    /**
     * Also used directly by bindForum when there is no icon URL.
     */
    void onImageLoadFailed() {
        iconView.setImageResource(R.drawable.widgets_forum_icon);
    }
}
