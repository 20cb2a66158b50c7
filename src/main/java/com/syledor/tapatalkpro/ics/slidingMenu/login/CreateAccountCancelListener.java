/*
 * Negative-button handler for the create-account dialog. It does nothing, so the dialog just
 * closes and the typed values are not sent.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

final class CreateAccountCancelListener implements DialogInterface.OnClickListener {

    final ForumLoginFragment fragment;

    CreateAccountCancelListener(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }

}
