/*
 * Builds a non-cancelable AlertDialog for entering a six-character two-factor code, with an
 * auto-login checkbox. OK passes the typed code and checkbox state to the callback, while Cancel
 * dismisses the dialog and calls onCancel. The OK button starts disabled when shown and is enabled
 * by the password listeners or by a valid code on the clipboard. The clipboard listener is
 * registered at creation and removed on dismiss. setCallback must run before createDialog, and the
 * caller shows the returned dialog.
 */
package com.syledor.tapatalkpro.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.c;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.tapatalk.outlawstarnexus.R;

public final class TwoFactorAuthDialog {

    Activity activity;

    /**
     * Set through setCallback; while null, createDialog builds nothing.
     */
    TwoFactorAuthCallback callback;

    public TwoFactorAuthDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the activity or callback is missing, so callers must check before calling
     * show.
     */
    public final AlertDialog createDialog() {

        if (activity == null)
            return null;

        if (callback == null)
            return null;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View twoFactorAuthView = View.inflate(activity, R.layout.dialog_two_factor_auth, null);
        final GridPasswordView passwordView = (GridPasswordView) twoFactorAuthView.findViewById(R.id.dialog_fa_password_view);
        final CheckBox checkBox = (CheckBox) twoFactorAuthView.findViewById(R.id.dialog_fa_checkbox);
        builder.setView(twoFactorAuthView);
        // Only the buttons can close the dialog, so the callback always gets onSubmit or onCancel
        // when one is pressed.
        builder.setCancelable(false);
        passwordView.setPasswordVisibility(true);


        builder.setPositiveButton(R.string.Okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(activity, passwordView);
                String password = passwordView.getPassWord();
                boolean autoLogin = checkBox.isChecked();
                callback.onSubmit(password, autoLogin);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(activity, passwordView);
                // Dismissing fires the dismiss listener below, which unregisters the clipboard
                // listener.
                dialog.dismiss();
                callback.onCancel();
            }
        });

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogP) {
                // Buttons are looked up only once the dialog is shown, so the OK button is
                // disabled here until a code is entered.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        });

        passwordView.setOnPasswordChangedListener(new c() {
            @Override
            public void a(String psw) {
                // Enables OK only at exactly six characters after trimming: "12345" disables it
                // and "123456" enables it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(psw.trim().length() == 6);
            }

            @Override
            public void b(String psw) {
                // Only ever enables OK; "123456" enables it, while "12a456" leaves the current
                // state unchanged.
                if (psw.matches("^\\d{6}$")) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });

        // Auto-fill a six-digit code copied to the clipboard
        final ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Stays empty unless the clip is plain text of exactly six digits, so anything
                // else leaves the entry untouched.
                String code = "";
                ClipData clipData = systemService.getPrimaryClip();
                if (clipData == null)
                    return;
                if (clipData.getItemCount() == 0)
                    return;
                ClipDescription description = clipData.getDescription();
                if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    code = clipData.getItemAt(0).getText().toString();
                    if (!StringUtils.isEmpty((CharSequence) code)) {
                        if (code.length() != 6 || !code.matches("^\\d{6}$")) {
                            code = "";
                        }
                    }
                }

                if (!StringUtils.isEmpty((CharSequence) code)) {
                    passwordView.setPassword(code);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        };
        // Registered at creation rather than on show, so a code copied before the dialog appears
        // also fills the field.
        systemService.addPrimaryClipChangedListener(clipListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogP) {
                // AlertDialog buttons dismiss the dialog by default, so this runs after both OK
                // and Cancel.
                systemService.removePrimaryClipChangedListener(clipListener);
            }
        });

        // Runs 100 ms later on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.a();
            }
        }, 100);

        return dialog;
    }

    public final TwoFactorAuthDialog setCallback(TwoFactorAuthCallback callback) {
        this.callback = callback;
        // Returns this so the call can be chained straight into createDialog.
        return this;
    }

}
