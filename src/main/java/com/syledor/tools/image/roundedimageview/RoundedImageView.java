package com.syledor.tools.image.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the rounded image view; the served com.makeramen roundedimageview does the
 * drawing (setOval, corner radius, border).
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
