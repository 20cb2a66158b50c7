/*
 * Yes-handler of the SSO inquiry dialog. It builds an SSO LoginRequest with no password for the
 * prefetched user and runs performLogin, whose result comes back through LoginResultHandler.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.activity.forum.ForumLoader;

final class SsoInquireClickListener implements DialogInterface.OnClickListener {

    final SsoAccountCallback parent;

    SsoInquireClickListener(SsoAccountCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LoginRequest data = new LoginRequest();
        // accountInfo is non-null here, because SsoAccountCallback shows this dialog only when the
        // info has a user.
        data.userName = parent.fragment.accountInfo.userName;
        data.password = null;
        data.ssoLogin = true;
        data.ssoRegister = false;
        data.accountInfo = parent.fragment.accountInfo;
        if(parent.fragment.activity instanceof ForumLoader) {
            ((ForumLoader) parent.fragment.activity).onLoadComplete(new String[0]);
        }
        parent.fragment.performLogin(data);
    }

}
