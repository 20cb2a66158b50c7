/*
 * Horizontal bar made of an icon view and a message view that takes the remaining width. The
 * message is only stored until refreshView copies it to the screen, while setIcon refreshes right
 * away.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line notice bar: an icon and a message. setMessageText/setIcon store the values;
 * refreshView shows them.
 */
public class TapatalkTipView extends LinearLayout {
    private final ImageView iconView;
    private final TextView messageView;
    private String message;
    private int iconRes;

    public TapatalkTipView(Context context) {
        this(context, null);
    }

    public TapatalkTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the message all the width left after the icon.
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Only stores the text; the screen changes only when refreshView or setIcon runs.
     */
    public void setMessageText(String message) {
        this.message = message;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
        // Also shows any stored message, so calling setMessageText and then setIcon needs no
        // separate refresh.
        refreshView();
    }

    public void refreshView() {
        messageView.setText(message);
        // Resource id 0 means no icon: the icon view is hidden rather than given an image.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconRes != 0 ? VISIBLE : GONE);
    }
}
