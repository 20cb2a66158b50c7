package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tracks changes of the layout height to tell whether the soft keyboard is shown.
 */
public class ResizeLayout extends LinearLayout {

  private static final String TAG = "ResizeLayout";
  private boolean hasInitialHeight;
  private boolean keyboardShown;
  private KeyboardStateListener keyboardStateListener;
  private int maxLayoutHeight;

  public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * maxLayoutHeight keeps the tallest bottom seen so far. A smaller bottom marks the keyboard
   * shown, and getting back to the maximum marks it hidden. For example, max 1800 and bottom 1100
   * means shown; bottom 1800 again means hidden.
   */
  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (!hasInitialHeight) {
      //we are doing this comparison so we can know when the keyboard is open.
      hasInitialHeight = true;
      maxLayoutHeight = bottom;
    } else {
      maxLayoutHeight = maxLayoutHeight < bottom ? bottom : maxLayoutHeight;
    }
    boolean wasShown = keyboardShown;
    if (hasInitialHeight && (maxLayoutHeight > bottom)) {
      keyboardShown = true;
    }
    if (hasInitialHeight && (keyboardShown && (maxLayoutHeight == bottom))) {
      keyboardShown = false;
    }
    if (keyboardShown != wasShown && keyboardStateListener != null) {
      keyboardStateListener.onKeyboardStateChanged(keyboardShown);
    }
  }

  public void setOnkbdStateListener(KeyboardStateListener listener) {
    keyboardStateListener = listener;
  }
}
