/*
 * Shows the account settings fragment as the public profile screen, under a toolbar whose up arrow
 * closes the activity. All setup happens in onCreate: theme first, then the layout, then the
 * action bar, then the fragment is placed into the content frame.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

public class PublicProfileSettingActivity extends AppCompatActivity {

    public AccountSettingsFragment contentFragment;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the views inflated
        // below use it.
        ThemeColorUtils.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        contentFragment = AccountSettingsFragment.newInstance();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.setting_public_profile));
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        Fragment fragment = contentFragment;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // An empty frame means a fresh start, so the fragment is added. After recreation the
        // framework has already restored the old fragment, so the new instance replaces it and
        // only one stays in the frame.
        if (getFragmentManager().findFragmentById(R.id.content_frame) == null) {
            transaction.add(R.id.content_frame, fragment, String.valueOf(fragment.hashCode()));
        } else {
            transaction.replace(R.id.content_frame, fragment, String.valueOf(fragment.hashCode()));
        }
        // Commits even if state has already been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation just finishes the activity, but the call still falls through to the
        // superclass result rather than returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
