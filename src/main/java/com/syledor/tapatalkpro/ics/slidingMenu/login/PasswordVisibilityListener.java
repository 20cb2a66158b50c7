/*
 * Switches the create-account dialog's password field between visible and masked as the
 * show-password box changes.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ForumLoginFragment fragment;
    final EditText passwordEdit;

    PasswordVisibilityListener(ForumLoginFragment fragment, EditText passwordEdit) {
        this.fragment = fragment;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // Checked shows the text through the visible-password variation. Unchecked restores
            // TYPE_CLASS_TEXT with the password variation, which masks the text again.
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }
}
