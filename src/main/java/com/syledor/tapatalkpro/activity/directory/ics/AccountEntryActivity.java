/*
 * Decides whether home opens at once or after something else. onEntry returns true when it deals
 * with home itself. For a guest, home opens and the join screen is started after it. For a
 * signed-in user who is not verified and whose intent sets the flag, a dialog is shown and home
 * opens when it is dismissed. Otherwise onEntry returns false and IcsEntryActivity opens home.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syledor.tapatalkpro.action.SilentEmailAction;
import com.syledor.tapatalkpro.action.SilentEmailCallback;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.tapatalk.outlawstarnexus.R;

/**
 * Entry into the app for its own account. A guest is sent to sign in first. With
 * show_confirm_email_dialog the user is asked to confirm the account's email before home opens.
 */
public class AccountEntryActivity extends IcsEntryActivity {
    @Override
    boolean onEntry() {
        AccountManager account = AccountManager.getInstance();
        if (account.isGuest()) {
            openHome();
            // openHome has already called finish, but the finishing activity can still start the
            // join screen, which opens after home.
            ObJoinActivity.start(this, "data_from_account_entry");
            return true;
        }
        // With no flag, or an already verified account, the base class opens home.
        if (!getIntent().getBooleanExtra("show_confirm_email_dialog", false) || account.isVerified()) {
            return false;
        }
        new AlertDialog.Builder(this).setTitle(R.string.confirm_email_title)
                .setMessage(getString(R.string.confirm_email_message, account.getEmail()))
                .setPositiveButton(R.string.confirm_email_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The email is read again from the singleton when the button is tapped.
                        // The confirmation result is ignored.
                        new SilentEmailAction(AccountEntryActivity.this).confirmEmail(AccountManager.getInstance().getEmail(), new SilentEmailCallback() {
                            @Override
                            public void onResult(boolean confirmed) {
                            }
                        });
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal follows either button or a back press, so home opens in every
                        // case once the dialog closes.
                        openHome();
                    }
                }).show();
        // Returning true keeps the base class from opening home while the dialog is up.
        return true;
    }
}
