/*
 * Binds a forum's icon, name, description and short URL into a RecyclerView row, styled for the
 * current theme. The follow button always starts in the not-followed look. A tap on it shows it as
 * followed and hands the forum to a new FollowManager for an immediate toggle, with tracking
 * source "ForumHome". Subclasses supply onItemClicked for row taps and onFollowStateChanged, which
 * runs on the main thread 500 ms after each follow tap.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.util.tk.DensityUtil;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.tapatalk.outlawstarnexus.R;

public abstract class ForumViewHolder extends RecyclerView.ViewHolder {
    public FollowButton followButton;
    Context context;
    private int iconRes;
    private TextView nameView;
    private TextView descriptionView;
    private TextView urlView;
    private RoundedImageView iconView;
    private boolean darkTheme;

    public ForumViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.iconView = (RoundedImageView) itemView.findViewById(R.id.forum_icon);
        this.nameView = (TextView) itemView.findViewById(R.id.forum_name);
        this.followButton = (FollowButton) itemView.findViewById(R.id.follow_icon);
        this.descriptionView = (TextView) itemView.findViewById(R.id.forum_description);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel value is used exactly as
        // it is.
        this.descriptionView.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_14));
        this.descriptionView.setTextColor(context.getResources().getColor(R.color.text_gray_99));
        this.urlView = (TextView) itemView.findViewById(R.id.forum_url);
        itemView.findViewById(R.id.image_area).setVisibility(View.GONE);
        // This one flag chooses the placeholder icon, the padding-strip color and the name color
        // in bindForum.
        this.darkTheme = ThemeSettings.isDefaultTheme(context);
        this.iconRes = darkTheme ? R.drawable.tapatalk_icon_gray : R.drawable.tapatalk_icon_gray_dark;
        View paddingViewTop = itemView.findViewById(R.id.padding_top);
        View paddingViewBottom = itemView.findViewById(R.id.padding_bottom);
        paddingViewTop.setVisibility(View.VISIBLE);
        paddingViewBottom.setVisibility(View.VISIBLE);
        int paddingViewColor = darkTheme ? R.color.background_gray_l : R.color.dark_bg_color;
        paddingViewTop.setBackgroundResource(paddingViewColor);
        paddingViewBottom.setBackgroundResource(paddingViewColor);
        // The 12 dp top margin is applied only when the button's layout params support margins.
        if (followButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) followButton.getLayoutParams()).topMargin = DensityUtil.dpToPx(itemView.getContext(), 12.0F);
        }
    }

    /**
     * This can be called again for a recycled row; the follow button is reset and both click
     * listeners are replaced on each call.
     */
    public final void bindForum(final TapatalkForum forum) {
        ImageLoader.loadImage(forum.getIconUrl(), this.iconView, iconRes);

        // Deleted or unpublished forums get a greyed name; all others use a theme-dependent color.
        if (forum.isDeleted() || forum.isUnpublished())
            nameView.setTextColor(context.getResources().getColor(R.color.text_gray_a0));
        else
            nameView.setTextColor(darkTheme ? context.getResources().getColor(R.color.text_black) : context.getResources().getColor(R.color.text_white));

        nameView.setText(forum.getName());
        descriptionView.setText(forum.getDescription());
        String url = forum.getShortUrl();
        urlView.setText(url);
        followButton.setFollow(false);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followButton.setFollow(true);
                if(forum!=null){
                    // The context must be an Activity, and FollowManager further requires a
                    // BaseActivity. The label becomes "Blog" for site type 3 and "Forum"
                    // otherwise.
                    FollowManager followManager=new FollowManager((Activity) context);
                    String type = forum.getSiteType() == 3 ? "Blog" : "Forum";
                    followManager.setTrackerInfo("ForumHome", type,null,0);
                    followManager.toggleFollow(forum);
                }
                // onFollowStateChanged is posted to the main looper 500 ms after the toggle has
                // been started.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onFollowStateChanged();
                    }
                }, 500);


            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked();
            }
        });
    }

    public abstract void onItemClicked();

    public abstract void onFollowStateChanged();
}
