/*
 * Lists the settings rows by key in a RecyclerView; the adapter reports row actions back through
 * onCardAction. The profile picture action opens the image picker, and the chosen image is
 * uploaded with a progress dialog showing. onAvatarUploaded closes that dialog and rebinds the
 * rows.
 */
package com.syledor.tapatalkpro.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.UpdateUserInfoAction;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.photo_selector.PhotoSelector;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Arrays;

/** The account's own settings: picture, username, birthday, password, email, personalised ads. */
public class TapatalkAccountSettingsActivity extends BaseActivity implements CardActionListener {
    /**
     * The picker's result is recognised by this code in onActivityResult.
     */
    private static final int REQUEST_AVATAR = 1;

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
        adapter = new AccountSettingsAdapter(this, this);
        // Arrays.asList returns a fixed-size list; copying it into an ArrayList gives the adapter
        // a list that can grow or shrink.
        adapter.setItemKeys(new ArrayList<>(Arrays.asList("profile_picture", "username", "birth", "password", "email", "personalized_ads")));
        list.setAdapter(adapter);
    }

    /** The profile picture row picks an image, which becomes the new avatar. */
    @Override
    public void onCardAction(CardActionName actionName) {
        if (actionName == CardActionName.AccountSettings_ProfilePictureAction) {
            // A maxCount of 1 turns off multiple selection in PhotoSelector, so the single image
            // arrives as data.getData().
            PhotoSelector.getInstance().openPhotoPicker(this, REQUEST_AVATAR, false, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no URI, does nothing and shows no dialog.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            progressDialog.setMessage(getString(R.string.pm_uploading));
            // The dialog stays up until onAvatarUploaded dismisses it.
            progressDialog.show();
            new UpdateUserInfoAction(this).uploadAvatar(data.getData(), new AvatarUploadListener(this));
        }
    }

    /** The avatar upload finished: shows the new picture. */
    static void onAvatarUploaded(TapatalkAccountSettingsActivity activity) {
        activity.progressDialog.dismiss();
        // Rebinding every row lets the picture row show the uploaded avatar.
        activity.adapter.notifyDataSetChanged();
    }
}
