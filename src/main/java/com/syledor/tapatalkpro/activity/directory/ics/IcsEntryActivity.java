package com.syledor.tapatalkpro.activity.directory.ics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

/**
 * The way back into the app from outside its normal flow, such as a screen opened from a
 * notification: it opens the app's home screen and closes.
 */
public class IcsEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!onEntry()) {
            openHome();
        }
    }

    /**
     * Returns true when the entry takes care of opening home itself.
     */
    boolean onEntry() {
        return false;
    }

    final void openHome() {
        startActivity(new Intent(this, SlidingMenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
