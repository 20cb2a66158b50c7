/*
 * A small subforum label. The constructors inflate a layout with one TextView and apply the
 * default style. applyDefaultStyle and applyOutlineStyle each build a new rounded drawable, so
 * switching between them replaces the text background completely. The default style fills with a
 * theme-dependent color; the outline style draws a 1 dp white border with white text. setSubforum
 * stores the subforum and shows its name.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.util.tk.ColorResolver;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.tapatalk.outlawstarnexus.R;

public class SubforumTagView extends FrameLayout {

    private TextView textView;
    private Subforum subforum;

    public SubforumTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_subforum_tag_view, this);
        textView = (TextView) findViewById(R.id.text);
        applyDefaultStyle();
    }

    /**
     * Private, so it is reached only through the one-argument constructor.
     */
    private SubforumTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, null, 0);
    }

    public SubforumTagView(@NonNull Context context) {
        this(context, null);
    }

    public final void applyDefaultStyle() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorResolver.getThemeColor(getContext(), R.color.gray_eeeeee, R.color.forum_card_view_tag_bg_color_dark));
        // Both styles use the same 2 dp corner radius, so switching between them keeps the shape.
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 2));
        // setBackground needs API 16 or higher.
        textView.setBackground(drawable);
        textView.setTextColor(ColorResolver.getThemeColor(getContext(), R.color.text_all_black,R.color.all_white));
    }

    public final void applyOutlineStyle() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 2));
        // There is no fill color, so whatever is behind the label shows inside the white border.
        drawable.setStroke(
                DensityUtils.dpToPx(getContext(), 1),
                ActivityCompat.getColor(getContext(), R.color.all_white));
        textView.setBackground(drawable);
        textView.setTextColor(ActivityCompat.getColor(getContext(), R.color.all_white));
    }

    public Subforum getSubforum() {
        return subforum;
    }

    public void setSubforum(Subforum subforum) {
        this.subforum = subforum;
        // The subforum must not be null, because its name is read right away.
        textView.setText(subforum.getName());
    }
}
