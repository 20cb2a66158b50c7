package com.syledor.tapatalkpro.ics;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A forum screen's fragment that adds its own items to the options menu.
 */
public class ForumOptionsMenuFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
