/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core.image;

import android.content.Context;
import android.util.AttributeSet;

/** The image view used for avatars. */
public class TKAvatarImageView extends TKBaseImageView {
    public TKAvatarImageView(Context context) { super(context); }
    public TKAvatarImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
