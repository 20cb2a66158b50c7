/*
 * Positive-button handler for the create-account dialog. It reads and trims the three fields, then
 * hands them to ForumLoginFragment.registerAccount, which validates them and either reopens the
 * dialog or sends the register call.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

final class CreateAccountClickListener implements DialogInterface.OnClickListener {

    final ForumLoginFragment fragment;
    final EditText usernameEdit;
    final EditText emailEdit;
    final EditText passwordEdit;

    /**
     * The edits arrive in the order username, email, password, which matches how
     * showCreateAccountDialog passes them.
     */
    CreateAccountClickListener(ForumLoginFragment sf, EditText ed, EditText edtwo, EditText edt) {
        fragment = sf;
        usernameEdit = ed;
        emailEdit = edtwo;
        passwordEdit = edt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With the host activity missing or finishing, nothing is read or sent.
        if (fragment.activity != null) {
            if (fragment.activity.isFinishing()) {
                return;
            }

            KeyboardUtils.hideKeyboard(fragment.activity, usernameEdit);
            String email = emailEdit.getText().toString().trim();
            String username = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            fragment.registerAccount(email, username, password);
        }

    }
}
