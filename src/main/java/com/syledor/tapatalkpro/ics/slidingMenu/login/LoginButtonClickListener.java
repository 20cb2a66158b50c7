package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.view.View;

import com.syledor.tapatalkpro.util.AppPrefs;

final class LoginButtonClickListener implements View.OnClickListener {

    final ForumLoginFragment fragment;

    LoginButtonClickListener(ForumLoginFragment sf) {
        fragment = sf;
    }

    @Override
    public final void onClick(View view) {
        AppPrefs.setLoginFlag(fragment.activity, true, fragment.forumStatus.getForumId());
        fragment.submitLogin();
    }
}
