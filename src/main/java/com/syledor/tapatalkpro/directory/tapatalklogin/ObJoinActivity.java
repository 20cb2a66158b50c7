/*
 * Collects an email and password and sends them to the account sign-in endpoint. When the answer's
 * "result" is true, it stores the returned account, posts a profile-saved event and closes.
 * Otherwise it stays open and shows a toast. The title changes only when a forum name is passed to
 * start.
 */
package com.syledor.tapatalkpro.directory.tapatalklogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.UserProfilePrefs;
import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Signs in to the app's own account through the account web service. Opened wherever a job needs
 * that account; "from" names the job, and a forum name, when given, says which forum is joined.
 */
public class ObJoinActivity extends Activity {

    public static void start(Activity activity, String from) {
        start(activity, from, null);
    }

    /**
     * Both extras are put even when null. A null forumName leaves the layout's title as it is.
     */
    public static void start(Activity activity, String from, String forumName) {
        Intent intent = new Intent(activity, ObJoinActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("forum_name", forumName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_join_layout);
        String forumName = getIntent().getStringExtra("forum_name");
        if (!StringUtils.isEmpty(forumName)) {
            ((TextView) findViewById(R.id.ob_join_title)).setText(forumName);
        }
        findViewById(R.id.ob_join_sign_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /**
     * Both fields are trimmed, so input of only spaces counts as empty and is stopped before any
     * request is made.
     */
    void signIn() {
        String email = ((EditText) findViewById(R.id.ob_join_email_et)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.ob_join_password_et)).getText().toString().trim();
        if (email.length() == 0 || password.length() == 0) {
            Toast.makeText(this, R.string.tapatalkid_usernameorpassword_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The credentials are URL-encoded and appended as extra parameters to whatever buildUrl
        // returns.
        String url = ApiUrlBuilder.buildUrl(this, "https://apis.forumapp.example/api/user/signin")
                + "&email=" + StringUtils.encode(email) + "&password=" + StringUtils.encode(password);
        ActionHelper.performAction(this, url, new Action1<String>() {
            @Override
            public void call(String body) {
                // A null body, or one that is not JSON, leaves answer null. That is reported as a
                // connection problem rather than as a refusal.
                JSONObject answer = null;
                try {
                    answer = body == null ? null : new JSONObject(body);
                } catch (Exception ignored) {
                }
                // A missing result counts as failure. On failure the server's result_text is
                // shown, and it may be empty.
                if (answer != null && answer.optBoolean("result", false)) {
                    AccountManager.getInstance().signIn(answer);
                    UserProfilePrefs.getInstance(ObJoinActivity.this).saveUserInfo(answer, null, null);
                    // A forum login form waiting for the app account goes on with it
                    EventPoster.postEvent("eventname_save_profile_success");
                    // Closing only on success keeps the form filled in for a retry.
                    finish();
                } else {
                    String message = answer == null ? getString(R.string.connecting_to_server) : answer.optString("result_text");
                    Toast.makeText(ObJoinActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
