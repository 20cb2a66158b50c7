package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ForumLoginFragment fragment;
    final EditText passwordEdit;

    PasswordVisibilityListener(ForumLoginFragment sf, EditText ed) {
        fragment = sf;
        passwordEdit = ed;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // 144: visible password text, 129: hidden password text
        if (checked) {
            passwordEdit.setInputType(144);
        } else {
            passwordEdit.setInputType(129);
        }

    }
}
