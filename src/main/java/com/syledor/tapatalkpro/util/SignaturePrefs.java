/*
 * Reads and clears per-forum signature settings in the preferences file named by
 * SignatureHelper.prefName, using keys built from the forum id. For example, forum 42 uses
 * "42_post_sig_switch" and "42_post_sig_content".
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tapatalk.outlawstarnexus.R;

public final class SignaturePrefs {

    public static String switchKey(int forumId) {
        return String.valueOf(forumId) + "_post_sig_switch";
    }

    public static boolean isSignatureEnabled(Context context, int forumId) {
        // A forum with no stored switch counts as enabled.
        return context.getSharedPreferences(SignatureHelper.prefName, Context.MODE_PRIVATE)
                .getBoolean(switchKey(forumId), true);
    }

    public static String contentKey(int forumId) {
        return String.valueOf(forumId) + "_post_sig_content";
    }

    public static String getSignatureContent(Context context, int forumId) {
        SharedPreferences prefs = context.getSharedPreferences(SignatureHelper.prefName,
                Context.MODE_PRIVATE);
        String prefsSignature = prefs.getString(contentKey(forumId), null);

        StringUtils.init();
        // A stored signature equal to the default one is dropped
        if (context.getString(R.string.tapatalk_singature_2, Build.MODEL).equals(prefsSignature)) {
            prefs.edit().remove(contentKey(forumId)).apply();
            return null;
        }

        return prefsSignature;
    }

    public static void clearSignature(Context context, int forumId) {
        // Removes both keys in one edit, which leaves the forum enabled with no stored text.
        context.getSharedPreferences(SignatureHelper.prefName, Context.MODE_PRIVATE).edit()
                .remove(contentKey(forumId)).remove(switchKey(forumId)).apply();
    }
}
