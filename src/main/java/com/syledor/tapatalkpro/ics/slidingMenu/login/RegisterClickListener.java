/*
 * Passes a register-button click to the fragment's attemptRegister, which validates and submits
 * the form; its result is ignored.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.view.View;

final class RegisterClickListener implements android.view.View.OnClickListener {

    final RequiredFieldRegisterFragment owner;

    RegisterClickListener(RequiredFieldRegisterFragment fragment) {
        owner = fragment;
    }

    public final void onClick(View view) {
        owner.attemptRegister();
    }
}
