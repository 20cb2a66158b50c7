/*
 * Opens an e-mail compose screen through a chooser. The intent is a mailto SENDTO to the address
 * in the feedback_email resource, with the subject and body as extras. If no app can handle it, a
 * short toast replaces the crash.
 */
package com.syledor.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tapatalk.outlawstarnexus.R;

/**
 * Sends feedback by e-mail, with the subject and body filled in.
 */
public final class FeedbackHelper {
    public static void sendFeedback(Context context, String subject, String body, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_to_handle_intent, Toast.LENGTH_SHORT).show();
        }
    }
}
