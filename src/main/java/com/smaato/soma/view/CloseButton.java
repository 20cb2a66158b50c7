/*
 * Builds a fixed text control that sizes itself to its label and pins itself to the top right
 * corner of a RelativeLayout parent.
 */
package com.smaato.soma.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The banner's close control: the word "Close" on a dark grey block at the top right.
 */
public class CloseButton extends TextView {
    public CloseButton(Context context) {
        super(context);
        setText("Close");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF424242);
        setGravity(Gravity.CENTER);
        // Padding scales with density: 6 dp on the sides and half that above and below, so density
        // 1.5 gives 9 and 4 pixels, with integer division dropping the half.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(params);
    }
}
