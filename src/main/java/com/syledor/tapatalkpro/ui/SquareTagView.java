/*
 * A tile for an interest tag with an image, text, a mask and a check mark. bind stores the tag and
 * draws it unselected. setSelect redraws it in the given state. Selected tiles get white text on
 * blue with the mask and check mark visible; unselected tiles get dark text on gray with both
 * hidden. Every redraw also reloads the tag image, or clears it when the tag has no image URL. A
 * tag must be bound before setSelect, because the redraw reads it.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

public class SquareTagView extends TagView {
    private Context context;
    private InterestTag interestTag;
    private View rootView;
    private ImageView imageView;
    private View maskView;
    private TextView textView;
    private View checkMarkView;
    private boolean obStyle = false;

    public void setIsObStyle(boolean isobStyle) {
        this.obStyle = isobStyle;
    }

    public SquareTagView(Context context) {
        this(context, null);
    }

    public SquareTagView(Context context, boolean isObStyle) {
        this(context, null);
        this.obStyle = false;
    }

    public SquareTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.ob_tag_item_layout, this);
        textView = (TextView) rootView.findViewById(R.id.ob_tag_item_text);
        imageView = (ImageView) rootView.findViewById(R.id.ob_tag_item_image);
        maskView = rootView.findViewById(R.id.ob_tag_item_mask);
        checkMarkView = rootView.findViewById(R.id.ob_tag_item_check_mark);
    }

    /**
     * Sets the text, colors, overlay visibility and image together, so one call fully reflects the
     * given state.
     */
    private void applyStyle(boolean selected) {
        textView.setText(interestTag.getTagDisplay());

        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.all_white));
            textView.setBackgroundResource(R.color.trendingtopic_logocolor_blue);
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_black_222222));
            textView.setBackgroundResource(R.color.background_gray_f0);
        }

        if (selected) {
            maskView.setVisibility(View.VISIBLE);
            checkMarkView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
            checkMarkView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(interestTag.getImgUrl())) {
            ImageLoader.loadImage(interestTag.getImgUrl(), imageView, 0);
        } else {
            // Resource 0 clears the drawable, so no picture from an earlier tag stays on the tile.
            imageView.setImageResource(0);
        }
    }

    private boolean bound = false;

    /**
     * The tile is always drawn unselected here; a selection is shown only by a later setSelect
     * call.
     */
    public final void bind(InterestTag interestTag, boolean selected) {
        this.interestTag = interestTag;
        bound = true;
        applyStyle(false);
    }

    @Override
    public InterestTag getInterestTag() {
        return interestTag;
    }

    /**
     * Reloads the image too, because the whole style is redrawn.
     */
    public void setSelect(boolean selected) {
        applyStyle(selected);
    }
}
