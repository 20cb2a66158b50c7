/*
 * Acts on account info fetched after a profile save. It marks the fragment as a Tapatalk ID login,
 * stores the info and resets the views. With no info, or no user in it, it goes to
 * startSsoRegister; otherwise a dialog titled with the forum name asks whether to sign in as the
 * found user, and a yes starts an SSO login.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.tapatalk.outlawstarnexus.R;

final class SsoAccountCallback implements AccountInfoCallback {

    final ForumLoginFragment fragment;

    SsoAccountCallback(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAccountInfo(PrefetchAccountInfo accountInfo) {
        fragment.setTidLoginFlag(true);
        fragment.accountInfo = accountInfo;
        fragment.resetViews();
        fragment.dismissLoading();
        // A failed fetch arrives here as null from AccountInfoForwarder and is treated like "no
        // user", so it leads to registration.
        if (fragment.accountInfo == null || !fragment.accountInfo.hasUser) {
            fragment.startSsoRegister();
        } else {
            Activity context = fragment.activity;
            PrefetchAccountInfo accountData = fragment.accountInfo;
            String forumTitle = fragment.forumStatus.tapatalkForum.getName();
            DialogInterface.OnClickListener listener = new SsoInquireClickListener(this);

            // The message takes the found forum user's name first and the Tapatalk ID username
            // second.
            String invalidMessage = context.getString(R.string.forum_sso_inquire_message, accountData.getUsernameOrDisplayName(), AccountManager.getInstance().getUsername());
            String invalidConfirm = context.getString(R.string.forum_sso_inquire_positive_text).toUpperCase();
            String invalidCancel = context.getString(R.string.no).toUpperCase();
            // The negative button has no listener, so "no" only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog dialog = builder.setTitle(forumTitle).setMessage(invalidMessage)
                    .setPositiveButton(invalidConfirm, listener)
                    .setNegativeButton(invalidCancel, null).create();
            dialog.show();
        }
    }
}
