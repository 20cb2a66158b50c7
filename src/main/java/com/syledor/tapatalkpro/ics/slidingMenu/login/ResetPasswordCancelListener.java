/*
 * Negative-button handler for the reset-password dialog. It does nothing, so the dialog closes and
 * no forget_password call is sent.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

final class ResetPasswordCancelListener implements DialogInterface.OnClickListener {

    final ForumLoginFragment fragment;

    ResetPasswordCancelListener(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
