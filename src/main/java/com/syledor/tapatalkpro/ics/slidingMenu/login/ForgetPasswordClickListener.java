/*
 * Positive-button handler of the reset-password dialog. With an empty username field it reopens
 * the dialog; otherwise it sends a forget_password engine call, and ForumLoginFragment.onResponse
 * handles the reply.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

import java.util.ArrayList;

final class ForgetPasswordClickListener implements DialogInterface.OnClickListener {

    final ForumLoginFragment fragment;
    final EditText usernameEdit;

    ForgetPasswordClickListener(ForumLoginFragment fragment, EditText usernameEdit) {
        this.fragment = fragment;
        this.usernameEdit = usernameEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!StringUtils.hasText(usernameEdit)) {
            fragment.showResetPasswordDialog();
        } else {
            String username = usernameEdit.getText().toString().trim();
            KeyboardUtils.hideKeyboard(fragment.activity, usernameEdit);
            AccountManager am = AccountManager.getInstance();
            // The parameters are, in order, the username bytes, the account token, and the md5 of
            // "forumId|accountId|accountUsername". For forum 12, account 34 and the name ann, the
            // hashed text is "12|34|ann".
            ArrayList<Object> objects = new ArrayList<Object>();
            objects.add(username.getBytes());
            objects.add(am.getToken());
            Object md5obj = StringUtils.md5(fragment.forumStatus.getForumId() + "|" + am.getAccountId() + "|" +
                    am.getUsername());
            objects.add(md5obj);
            // The fragment's engine only exists after initLoginState, so the forum status must
            // have loaded before this runs.
            fragment.engine.call("forget_password", objects);
            ((ForumLoader) fragment.activity).onLoadComplete(new String[0]);
        }

    }
}
