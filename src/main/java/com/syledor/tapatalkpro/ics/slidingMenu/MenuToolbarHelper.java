/*
 * Swaps the toolbar navigation icon for a back arrow when given a SlidingMenuActivity, and leaves
 * null or any other activity untouched.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tapatalk.outlawstarnexus.R;

public final class MenuToolbarHelper {
    public static String menuFlag = "menu_flag";

    public static void setupBackNavigation(Activity activity) {
        if (activity != null) {
            if (activity instanceof SlidingMenuActivity) {
                SlidingMenuActivity mainActivity = (SlidingMenuActivity) activity;
                Toolbar toolbar = mainActivity.getToolbar();
                // Only the icon and the click listener change. The toolbar returned by getToolbar
                // must be non-null here.
                toolbar.setNavigationIcon(R.drawable.navigation_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Intentionally does nothing
                    }
                });
            }
        }
    }
}
