/*
 * Checks how signature preferences control the signature for forum 5. A per-forum switch and
 * "main_switch" each suppress the "send_signature" kind. Stored content equal to the default
 * device-model text is treated as absent and removed.
 */
package com.syledor.tapatalkpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tapatalk.outlawstarnexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignaturePrefsTest {

    @Test
    public void switchesSilenceSentSignatureAndDefaultTextIsDropped() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(SignatureHelper.prefName, Context.MODE_PRIVATE);
        // Nothing is stored for forum 5 yet, so the forum's switch starts out on.
        assertNotNull(SignatureHelper.getSignature(context, null, 5, "send_signature"));
        prefs.edit().putBoolean(SignaturePrefs.switchKey(5), false).commit();
        // The forum switch blocks only the send kind, and the original kind still comes back.
        assertNull(SignatureHelper.getSignature(context, null, 5, "send_signature"));
        assertNotNull(SignatureHelper.getSignature(context, null, 5, "original_signature"));
        // Turning the forum switch back on does not help once the main switch is off, so both
        // switches must be on.
        prefs.edit().putBoolean("main_switch", false).putBoolean(SignaturePrefs.switchKey(5), true).commit();
        assertNull(SignatureHelper.getSignature(context, null, 5, "send_signature"));

        prefs.edit().putString(SignaturePrefs.contentKey(5), "my own").commit();
        assertEquals("my own", SignaturePrefs.getSignatureContent(context, 5));
        // Content equal to the default resource text, formatted with the device model, counts as
        // no custom signature. The getter returns null and deletes the stored entry.
        prefs.edit().putString(SignaturePrefs.contentKey(5), context.getString(R.string.tapatalk_singature_2, Build.MODEL)).commit();
        assertNull(SignaturePrefs.getSignatureContent(context, 5));
        assertNull(prefs.getString(SignaturePrefs.contentKey(5), null));
    }
}
