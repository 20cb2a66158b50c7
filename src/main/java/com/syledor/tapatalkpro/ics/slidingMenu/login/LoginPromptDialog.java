package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.tapatalk.outlawstarnexus.R;

/**
 * Tells a guest who sees a preview of a thread that logging in shows all of it.
 */
public class LoginPromptDialog extends DialogFragment {
    public static LoginPromptDialog newInstance() {
        return new LoginPromptDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.login_required_prompt)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
