/*
 * On a tap of the login button, records the login flag for this forum in AppPrefs, then calls
 * submitLogin, which validates the fields and starts the password login.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.view.View;

import com.syledor.tapatalkpro.util.AppPrefs;

final class LoginButtonClickListener implements View.OnClickListener {

    final ForumLoginFragment fragment;

    LoginButtonClickListener(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppPrefs.setLoginFlag(fragment.activity, true, fragment.forumStatus.getForumId());
        fragment.submitLogin();
    }
}
