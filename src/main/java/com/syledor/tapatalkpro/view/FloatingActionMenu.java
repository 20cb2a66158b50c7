/*
 * Shows and hides its item children around a menu button that it adds itself as the first child;
 * children inflated from XML become the items. toggle flips the opened flag and sets item
 * visibility, background colour and frame clickability from it together. onFinishInflate starts
 * the menu closed.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A floating menu button that opens its other children (the menu items) over a dimmed
 * background; a second tap or a tap on the background closes it.
 */
public class FloatingActionMenu extends FrameLayout implements View.OnClickListener {
    private final FloatingActionButton menuButton;
    private int bgColor = Color.TRANSPARENT;
    private boolean opened;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuButton = new FloatingActionButton(context);
        menuButton.setOnClickListener(this);
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(this);
        // setOnClickListener makes the frame clickable, so this turns it off again to let taps
        // pass through while the menu is closed.
        setClickable(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setting opened first makes the toggle land on closed, which hides every item inflated
        // from XML. A menu built in code never gets this call.
        opened = true;
        toggle();
    }

    public void setMenuButtonColorNormalResId(int colorRes) {
        menuButton.setColorNormalResId(colorRes);
    }

    public void setMenuButtonColorPressedResId(int colorRes) {
        menuButton.setColorPressedResId(colorRes);
    }

    public void setBgColor(int color) {
        // Only stored; the new colour takes effect the next time the menu opens.
        bgColor = color;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle() {
        opened = !opened;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(opened ? VISIBLE : GONE);
            }
        }
        setBackgroundColor(opened ? bgColor : Color.TRANSPARENT);
        setClickable(opened);
    }

    @Override
    public void onClick(View v) {
        // A tap on the frame counts only while the menu is open, and it closes the menu; the menu
        // button toggles in either state.
        if (v == menuButton || opened) {
            toggle();
        }
    }
}
