/*
 * A holder for the purchase banner whose setup depends on a variant number. Variant 1 adds card
 * elevation, variant 2 adds elevation and colors the get button from the forum's button color, and
 * variant 3 adds a 12dp top margin. Other values change nothing. In every variant, a non-null
 * drawable replaces the get button's background. A tap sends guests to the join screen, shows a
 * login prompt when one is needed, and otherwise starts the purchase flow.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.base.BaseActivity2;
import com.syledor.login.LoginDialogHelper;
import com.syledor.tapatalkpro.activity.vip.VipUtils;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

public final class VipBannerViewHolder extends RecyclerView.ViewHolder {
    private int viewType;

    /**
     * No drawable is passed, so the background from the layout or from variant 2 stays.
     */
    public VipBannerViewHolder(View view, int viewType) {
        this(view, null, viewType);
    }

    public VipBannerViewHolder(View view, GradientDrawable drawable, int viewType) {
        super(view);
        this.viewType = viewType;
        if (this.viewType == 1) {
            // setElevation exists only from API 21, so older devices show no shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(view.getContext().getResources().getDimension(R.dimen.card_shadow_size));
            }
        } else if (this.viewType == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(view.getContext().getResources().getDimension(R.dimen.card_shadow_size));
            }
            TextView getButton = (TextView) view.findViewById(R.id.vip_banner_get);
            // The button is recolored only when the context is a BaseActivity2.
            if (view.getContext() instanceof BaseActivity2) {
                BaseActivity2 context = (BaseActivity2) view.getContext();
                getButton.setBackground(
                        ThemeColorUtils.createButtonStateList(context, ForumHelper.getInstance().getButtonColor(context)));
            }
        } else if (this.viewType == 3) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.vip_purchase_layout);
            // This cast only works if vip_purchase_layout is the item's root view laid out by the
            // RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(view.getContext(), 12.0F);
            layout.setLayoutParams(layoutParams);
        }

        View getButton = view.findViewById(R.id.vip_banner_get);
        // This runs after the variant setup, so a passed drawable overrides the variant 2
        // background.
        if (drawable != null) {
            getButton.setBackground(drawable);
        }
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap is tracked, including taps that end in the join screen or the login
                // prompt.
                TapatalkTracker.getInstance().trackEvent("VIP", "Button");
                // Guests open the join screen with the source key "data_from_remove_ads". When
                // showLoginIfNeeded returns true, nothing more happens on that tap.
                if (AccountManager.getInstance().isGuest()) {
                    ObJoinActivity.start((Activity) VipBannerViewHolder.this.itemView.getContext(),
                            "data_from_remove_ads");
                } else if (LoginDialogHelper.showLoginIfNeeded((Activity) VipBannerViewHolder.this.itemView.getContext())) {
                } else {
                    // The purchase flow starts only if the context is a BaseActivity.
                    if (VipBannerViewHolder.this.itemView.getContext() instanceof BaseActivity) {
                        new VipUtils((BaseActivity) VipBannerViewHolder.this.itemView.getContext()).start(true);
                    }
                }
            }
        });
    }
}
