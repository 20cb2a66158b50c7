/*
 * Shows a profile page whose name line uses the forum user name, or the "auid" extra when there is
 * none. Only a forum user name together with a forum status triggers get_user_info, whose
 * post_count fills the info line. Otherwise the page shows just the name.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A user's profile: a forum user (OpenForumProfileBuilder's extras; get_user_info gives the post
 * count) or an app account ("auid").
 */
public class PublicProfilesActivity extends BaseActivity2 {

    public static void start(Activity activity, String auid, String from) {
        activity.startActivity(new Intent(activity, PublicProfilesActivity.class).putExtra("auid", auid)
                .putExtra(OpenForumProfileBuilder.EXTRA_FROM, from));
    }

    /**
     * Does exactly what start does; the two entry points behave the same.
     */
    public static void openProfile(Activity activity, String auid, String from) {
        start(activity, auid, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_public_profile);
        setToolbar(findViewById(R.id.toolbar));
        final String name = getIntent().getStringExtra(OpenForumProfileBuilder.EXTRA_USER_NAME);
        String userId = getIntent().getStringExtra(OpenForumProfileBuilder.EXTRA_USER_ID);
        ((TextView) findViewById(R.id.profile_name)).setText(name != null ? name : getIntent().getStringExtra("auid"));
        if (getForumStatus() == null || name == null)
            return;
        ArrayList<Object> params = new ArrayList<>();
        params.add(name.getBytes());
        // A missing user id is sent as an empty string, so the request always carries two
        // parameters.
        params.add(userId == null ? "" : userId);
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                // Failures and replies that are not maps leave the info line unchanged and show no
                // message.
                if (response.isSuccess() && response.getResponse() instanceof HashMap) {
                    // A reply without post_count shows 0 instead of the word null.
                    Object posts = ((HashMap) response.getResponse()).get("post_count");
                    ((TextView) findViewById(R.id.profile_info)).setText(getString(R.string.profile_post_count, posts == null ? 0 : posts));
                }
            }
        }, getForumStatus(), this).call("get_user_info", params);
    }
}
