/*
 * A circular image view whose background is a filled oval with a shadow. From Lollipop on it
 * relies on view elevation. Before that it paints the shadow itself with OvalShadow and a shadow
 * layer, pads itself by the shadow radius and enlarges its measured size to fit. It forwards the
 * view's animation start and end to a single listener set from outside, passing the current
 * animation.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.animation.Animation;

final class ShadowCircleView extends AppCompatImageView {
    private Animation.AnimationListener listener;
    private int shadowRadius;

    public ShadowCircleView(Context context, int color, float radius) {
        super(context);
        ShapeDrawable circle;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converts the offsets and radius to pixels by density, e.g. density 2 gives a y offset of
        // 3px (3.5 truncated) and a shadow radius of 7px.
        int shadowYOffset = (int) (1.75f * density);
        int shadowXOffset = (int) (0.0f * density);
        this.shadowRadius = (int) (3.5f * density);
        if (supportsElevation()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4.0f * density);
        } else {
            // The diameter is twice 20dp, e.g. 80px at density 2.
            OvalShadow ovalShadow = new OvalShadow(this, this.shadowRadius, (int) ((20.0f * density) * 2.0f));
            circle = new ShapeDrawable(ovalShadow);
            // Sets layer type 1 with the circle's paint before the shadow layer is applied to that
            // paint.
            ViewCompat.setLayerType(this, 1, circle.getPaint());
            circle.getPaint().setShadowLayer((float) this.shadowRadius, (float) shadowXOffset, (float) shadowYOffset, 503316480);
            int shadowPadding = this.shadowRadius;
            setPadding(shadowPadding, shadowPadding, shadowPadding, shadowPadding);
        }
        circle.getPaint().setColor(-328966);
        setBackgroundDrawable(circle);
    }

    private static boolean supportsElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }

    public final void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    public final void onAnimationStart() {
        super.onAnimationStart();
        if (this.listener != null) {
            this.listener.onAnimationStart(getAnimation());
        }
    }

    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (this.listener != null) {
            this.listener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * Expects a color resource id, not a color, and changes the color only when the background is
     * a ShapeDrawable.
     */
    public final void setBackgroundColor(int colorRes) {
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(ActivityCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * Without elevation, adds shadowRadius on each side, e.g. a width of 40 becomes 54 with a 7px
     * radius.
     */
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!supportsElevation()) {
            setMeasuredDimension(getMeasuredWidth() + (this.shadowRadius * 2), getMeasuredHeight() + (this.shadowRadius * 2));
        }
    }
}
