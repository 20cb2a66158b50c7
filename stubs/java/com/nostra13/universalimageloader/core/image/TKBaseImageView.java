/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that takes a loaded image as a whole. */
public class TKBaseImageView extends ImageView {
    public TKBaseImageView(Context context) { super(context); }
    public TKBaseImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setImage(a_2 image) {
        if (image != null && image.f() instanceof Bitmap) setImageBitmap((Bitmap) image.f());
    }
}
