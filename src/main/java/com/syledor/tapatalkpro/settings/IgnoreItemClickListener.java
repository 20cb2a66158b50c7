/*
 * Callback that IgnoreListAdapter fires with the LabelSet of a row whose title was tapped.
 */
package com.syledor.tapatalkpro.settings;

import com.syledor.tapatalkpro.bean.LabelSet;

public interface IgnoreItemClickListener {
    void onItemClick(LabelSet labelSet);
}
