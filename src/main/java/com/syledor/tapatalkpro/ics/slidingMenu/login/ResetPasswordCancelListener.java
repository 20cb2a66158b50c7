package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

final class ResetPasswordCancelListener implements DialogInterface.OnClickListener {

    final ForumLoginFragment fragment;

    ResetPasswordCancelListener(ForumLoginFragment sf) {
        fragment = sf;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
