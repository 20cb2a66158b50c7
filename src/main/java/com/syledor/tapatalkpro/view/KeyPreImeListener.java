package com.syledor.tapatalkpro.view;

import android.view.KeyEvent;

/**
 * Key events a text field sees before the input method (e.g. Back while the keyboard is open).
 */
public interface KeyPreImeListener {
    boolean onKeyPreIme(int keyCode, KeyEvent event);
}
