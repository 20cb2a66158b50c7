/*
 * Resolves image sources in Html-rendered text to drawable resources in the app's own package, and
 * falls back to a default smile drawable when no resource matches.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.tapatalk.outlawstarnexus.R;

public final class EmojiImageGetter implements Html.ImageGetter {
    private Context context;

    public EmojiImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public final Drawable getDrawable(String source) {
        if (source == null) {
            source = "";
        }
        // "emoji12.png" becomes "emoji12"; a source that is not emoji plus 1 to 4 digits plus .png
        // is looked up unchanged, and a null source becomes "".
        String fontsource = source.replaceAll("(emoji\\d{1,4})\\.png", "$1");
        int id = this.context.getResources().getIdentifier(this.context.getPackageName() + ":drawable/" + fontsource, null, null);
        // getIdentifier returns 0 when no drawable has that name.
        if (id == 0) {
            id = R.drawable.tap_smile;
        }
        Drawable drawable = this.context.getResources().getDrawable(id);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
