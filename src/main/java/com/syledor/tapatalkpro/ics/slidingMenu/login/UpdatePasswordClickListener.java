/*
 * Positive-button handler of the update-password dialog. It sends an update_password engine call
 * with the new password, the account token and a signature, and onResponse reopens the dialog if
 * the server rejects the change.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;

final class UpdatePasswordClickListener implements DialogInterface.OnClickListener {

    final ForumLoginFragment fragment;
    final EditText passwordEdit;

    UpdatePasswordClickListener(ForumLoginFragment fragment, EditText passwordEdit) {
        this.fragment = fragment;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty field returns without a call, and the dialog still closes, because AlertDialog
        // buttons dismiss it by default.
        if (!StringUtils.hasText(passwordEdit)) {
            return;
        }
        AccountManager am = AccountManager.getInstance();
        String password = passwordEdit.getText().toString().trim();
        ArrayList<Object> objects = new ArrayList<Object>();
        objects.add(password.getBytes());
        objects.add(am.getToken());
        // The signature is the md5 of "forumId|accountId|accountUsername", the same form used by
        // forget_password and by registration under a matching Tapatalk ID.
        Object token = StringUtils.md5(fragment.forumStatus.getForumId() + "|" + am
                .getAccountId() + "|" + am.getUsername());
        objects.add(token);
        fragment.engine.call("update_password", objects);
        ((ForumLoader) fragment.activity).onLoadComplete(new String[0]);

    }
}
