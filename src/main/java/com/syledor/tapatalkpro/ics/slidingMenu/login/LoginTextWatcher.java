/*
 * Keeps the fragment's userName in step with the username field. It enables the login button only
 * while both fields hold at least one character.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher {

    final ForumLoginFragment fragment;

    LoginTextWatcher(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field leaves userName at its last non-empty value, which
        // onSaveInstanceState and the forgot-password menu still use.
        if (fragment.usernameEdit.getText().toString().length() > 0) {
            fragment.userName = fragment.usernameEdit.getText().toString();
        }

        fragment.loginButton.setEnabled(
                fragment.usernameEdit.getText().toString().length() > 0 &&
                fragment.passwordEdit.getText().toString().length() > 0);

    }
}
