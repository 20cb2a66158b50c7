/*
 * Draws a filled circle of the given diameter on top of a radial-gradient disc that reaches
 * shadowRadius beyond the circle's edge. This gives views a shadow drawn by the shape itself. Both
 * circles are centred on the host view's width and height, not on the shape's bounds.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

final class OvalShadow extends OvalShape {
    final ShadowCircleView host;
    private int diameter;
    private RadialGradient gradient;
    private Paint shadowPaint = new Paint();
    private int shadowRadius;

    public OvalShadow(ShadowCircleView host, int shadowRadius, int diameter) {
        this.host = host;
        this.shadowRadius = shadowRadius;
        this.diameter = diameter;
        // Sets the gradient's centre once from the diameter, e.g. (40, 40) for a diameter of 80,
        // with shadowRadius as the gradient radius.
        this.gradient = new RadialGradient((float) (this.diameter / 2), (float) (this.diameter / 2), (float) this.shadowRadius, new int[]{1023410176, 0}, null, Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(this.gradient);
    }

    public final void draw(Canvas canvas, Paint paint) {
        int viewWidth = this.host.getWidth();
        int viewHeight = this.host.getHeight();
        // Draws the shadow disc first, with radius diameter/2 + shadowRadius, then paints the fill
        // circle over it with the caller's paint.
        canvas.drawCircle((float) (viewWidth / 2), (float) (viewHeight / 2), (float) ((this.diameter / 2) + this.shadowRadius), this.shadowPaint);
        canvas.drawCircle((float) (viewWidth / 2), (float) (viewHeight / 2), (float) (this.diameter / 2), paint);
    }
}
