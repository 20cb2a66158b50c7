/*
 * Lets an object hand out a support-library Fragment when asked.
 */
package com.syledor.tools;

import android.support.v4.app.Fragment;

public interface FragmentProvider {
    public Fragment getFragment();
}
