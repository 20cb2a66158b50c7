/*
 * A tag chip for feeds. The constructor inflates its layout into this view and finds the icon,
 * text and frame views. setInterestTag fills them from an InterestTag, with backgrounds and colors
 * chosen for the light or dark theme. setShowImage has to be called before setInterestTag, because
 * icon visibility is applied only there. setInterestTagNOupdateUI stores the tag for
 * getInterestTag without changing any view.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

public class RecommendTagView extends TagView {

    private InterestTag interestTag;
    private Context context;
    private View rootView;
    private ImageView iconView;
    private TextView textView;
    private View frameView;
    /**
     * 0 means not yet computed. The first setInterestTag sets it to 14 dp in pixels, and later
     * calls keep that value.
     */
    private int textSizePx = 0;

    private boolean showImage = true;

    public RecommendTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.tag_item_for_feed, this);
        iconView = (ImageView) rootView.findViewById(R.id.ob_tag_icon);
        textView = (TextView) rootView.findViewById(R.id.ob_tag_item_text);
        frameView = rootView.findViewById(R.id.ob_tag_item_frame);

    }

    @Override
    public InterestTag getInterestTag() {
        return interestTag;
    }

    public void setInterestTagNOupdateUI(InterestTag interestTag) {
        this.interestTag = interestTag;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setInterestTag(InterestTag interestTag) {
        this.interestTag = interestTag;
        // The tag must not be null, because it is read right away.
        this.textView.setText(this.interestTag.getTagDisplay());

        if (textSizePx == 0) {
            textSizePx = DensityUtils.dpToPx(this.context, 14);
        }

        // The theme is read on each call, so calling again after a theme switch restyles the chip.
        if (ThemeSettings.isLightTheme(context)) {
            rootView.setBackgroundResource(R.color.all_white);
            frameView.setBackgroundResource(R.drawable.feed_trend_border);
            textView.setTextColor(getResources().getColor(R.color.text_gray_8e));
        } else {
            rootView.setBackgroundResource(R.color.background_gray_2c);
            frameView.setBackgroundResource(R.drawable.feed_trend_border_dark);
            textView.setTextColor(getResources().getColor(R.color.all_white));
        }

        if (showImage) {
            iconView.setVisibility(View.VISIBLE);
            // The theme is checked again to pick the default icon that matches the light or dark
            // background.
            int resId = ThemeSettings.isLightTheme(context)
                    ? R.drawable.feed_trend_default_icon
                    : R.drawable.feed_trend_default_icon_dark;
            ImageLoader.loadIcon(this.interestTag.getImgUrl(), iconView, resId);
        }else{
            // GONE also removes the icon's space, so the text moves into it.
            iconView.setVisibility(View.GONE);
        }
    }

}
