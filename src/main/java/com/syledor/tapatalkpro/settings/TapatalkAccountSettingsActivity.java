package com.syledor.tapatalkpro.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syledor.base.BaseActivity;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Arrays;

/** The account's own settings: picture, username, birthday, password, email, personalised ads. */
public class TapatalkAccountSettingsActivity extends BaseActivity {

    final TapatalkAccountSettingsActivity activity = this;
    ProgressDialog progressDialog;
    private AccountSettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_layout);
        setToolbar(findViewById(R.id.toolbar));
        progressDialog = new ProgressDialog(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountSettingsAdapter(this, null);
        adapter.setItemKeys(new ArrayList<>(Arrays.asList("profile_picture", "username", "birth", "password", "email", "personalized_ads")));
        list.setAdapter(adapter);
    }

    /** The avatar upload finished: shows the new picture. */
    static void access$3400(TapatalkAccountSettingsActivity activity) {
        activity.progressDialog.dismiss();
        activity.adapter.notifyDataSetChanged();
    }
}
