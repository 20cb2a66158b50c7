/*
 * Sets up the user search screen. It reuses the fragment the manager already holds after a
 * recreation, or else creates one with the names already chosen. Each change to the query field is
 * trimmed and passed to that fragment's search.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syledor.base.BaseActivity2;
import com.tapatalk.outlawstarnexus.R;

/**
 * Hosts PmUserSearchFragment for the compose screen: the typed name is searched as it changes,
 * and the picked user comes back as the "add_user" result.
 */
public class PmUserSearchActivity extends BaseActivity2 {
    PmUserSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_user_search);
        setupActionBar(initToolbar(findViewById(R.id.toolbar)));
        // After a recreation the manager restores the fragment itself. Adding another here would
        // stack a second copy.
        fragment = (PmUserSearchFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = PmUserSearchFragment.newInstance(getIntent().getStringArrayListExtra("added_userIds"));
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        }
        ((EditText) findViewById(R.id.pm_user_search_query)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // This runs on every edit, including when the field becomes empty. fragment is
                // assigned above, so it is not null here.
                fragment.search(s.toString().trim());
            }
        });
    }
}
