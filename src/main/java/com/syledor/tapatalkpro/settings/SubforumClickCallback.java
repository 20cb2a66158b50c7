/*
 * Called with the tapped subforum from a SubforumAdapter row.
 */
package com.syledor.tapatalkpro.settings;

import com.syledor.tapatalkpro.bean.Subforum;

public interface SubforumClickCallback {
    void onSubforumClick(Subforum subforum);
}
