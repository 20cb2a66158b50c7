/*
 * Shows the two-factor dialog on a Robolectric activity. The positive button stays disabled until
 * the grid view holds six digits, and clicking it passes the code to the callback's onSubmit.
 */
package com.syledor.tapatalkpro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.jungly.gridpasswordview.GridPasswordView;
import com.tapatalk.outlawstarnexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorAuthDialogTest {

    @Test
    public void okStaysDisabledUntilSixDigitsThenSubmitsCode() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The support AlertDialog needs an AppCompat theme on its context before it is built.
        activity.setTheme(R.style.Theme_AppCompat_Light);
        // A one-element array lets the anonymous callback record the code, since captured locals
        // must be effectively final.
        final String[] submitted = new String[1];
        AlertDialog dialog = new TwoFactorAuthDialog(activity).setCallback(new TwoFactorAuthCallback() {
            @Override
            public void onSubmit(String code, boolean autoLogin) {
                submitted[0] = code;
            }

            @Override
            public void onCancel() {
            }
        }).createDialog();
        dialog.show();
        // Runs work posted while the dialog was shown, before the button and view are looked up.
        ShadowLooper.idleMainLooper();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        GridPasswordView code = (GridPasswordView) dialog.findViewById(R.id.dialog_fa_password_view);
        assertFalse(ok.isEnabled());
        // Five digits leave OK disabled and a sixth enables it, so the threshold is exactly six.
        code.setPassword("12345");
        assertFalse(ok.isEnabled());
        code.setPassword("123456");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Idles the looper again so any posted click handling reaches the callback before the code
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("123456", submitted[0]);
    }
}
