/*
 * Builds the signature text added to forum posts. getSignature first checks a global switch and a
 * per-forum switch, except for the keys "original_signature" and "settings_signature". It then
 * starts from the forum's rebranding signature or a built-in default, and may swap in the user's
 * stored signature depending on the forum's signature type. For keys other than the display and
 * settings ones, it fills in the device model and rewrites [URL]...[/URL] tags. getSendSignature
 * and the three-argument getSignature both use the "send_signature" key.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Nullable;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;

import java.util.regex.Pattern;

public final class SignatureHelper {
    private static String getRebrandingSignature(Context context,
                                                 @Nullable ForumStatus forumStatus, int forumId) {
        StringUtils.init();
        if (forumStatus == null) {
            // When no status is passed in, it is looked up by forum id. If that lookup also finds
            // nothing, the built-in default text is used.
            forumStatus = ForumStatusManager.getInstance().getStatus(forumId);
        }

        String signature = null;
        if (forumStatus != null && forumStatus.getRebrandingConfig() != null) {
            signature = forumStatus.getRebrandingConfig().getSignatureString().trim();
        }

        if (StringUtils.isEmpty(signature)) {
            signature = "Sent from my [device_name] using [url]Sample Forum mobile app[/url]";
        }

        return signature;
    }

    public static String getSendSignature(Context context,
                                          ForumStatus forumStatus, boolean isPm) {
        // isPm does not affect the result.
        return getSignature(context, forumStatus, forumStatus.getId(), "send_signature");
    }

    public static String getSignature(Context context, ForumStatus forumStatus, boolean isPm) {
        return getSendSignature(context, forumStatus, isPm);
    }

    public static final String prefName = "sig_prefs";

    public static String getSignature(Context context,
                                      @Nullable ForumStatus forumStatus, int forumId,
                                      String key) {
        // These two keys skip both switches below, so they still return text when signatures are
        // turned off.
        boolean isReply = "original_signature".equals(key) ||
                "settings_signature".equals(key);

        if (!isReply) {
            //get pref first

            SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // A global switch that was never stored counts as on.
            if (!prefs.getBoolean("main_switch", true)) {
                return null;
            }
        }

        if (!isReply) {
            if (!SignaturePrefs.isSignatureEnabled(context, forumId)) {
                return null;
            }
        }
        String forumSignature = getRebrandingSignature(context, forumStatus, forumId);
        // Without a forum record, the rebranding or default text is returned with no device-name
        // or URL substitution.
        if (forumStatus == null || forumStatus.tapatalkForum == null) {
            return forumSignature;
        }

        // The settings key prefers the user's stored text and returns it without any substitution.
        if ("settings_signature".equals(key)) {
            String signatureContent = SignaturePrefs.getSignatureContent(context, forumId);
            if (signatureContent == null) {
                signatureContent = getRebrandingSignature(context, forumStatus, forumId);
            }
            return signatureContent;
        }

        // Type 1 swaps in the user's stored signature, falling back to the rebranding text; type 0
        // and any other value keep the rebranding text.
        int sigType = forumStatus.getSigType(context);

        if (sigType == 0) {
           //do nothing
        } else if (sigType == 1) {
            String signatureContent = SignaturePrefs.getSignatureContent(context, forumId);
            if (signatureContent == null) {
                signatureContent = getRebrandingSignature(context, forumStatus, forumId);
            }
            forumSignature = signatureContent;
        }

        StringUtils.init();

        if (key.equals("display_signature")) {
            return forumSignature;
        } else if (key.equals("settings_signature")) {
            return forumSignature;
        }

        boolean isAddShow = "send_signature".equals(key);

        // Empty text skips substitution, and a null here is passed back as null.
        if (StringUtils.isEmpty(forumSignature)) {
            return forumSignature;
        }

        // The placeholder match ignores case and Pattern.quote makes the brackets literal, so
        // "[Device_Name]" also becomes the model name.
        forumSignature = forumSignature.replaceAll("(?i)" + Pattern.quote("[device_name]"), Build.MODEL);

        // Sent signatures keep the link, others keep only the link text
        String startGuide = isAddShow
                ? "[URL=" + ("http://links.example/byo?rid=00000") + "]$1[/URL]"
                : "$1";
        // The lazy .*? replaces each [URL]...[/URL] pair on its own. For example, with the
        // original key, "[url]app[/url]" becomes just "app".
        forumSignature = forumSignature.replaceAll("(?i)\\[URL\\](.*?)\\[/URL\\]", startGuide);

        return forumSignature;
    }

}
