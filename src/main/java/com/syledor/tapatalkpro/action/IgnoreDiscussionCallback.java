package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.LabelSet;

import java.util.ArrayList;

public interface IgnoreDiscussionCallback {
    /** One page of ignored discussions; empty past the last page, null when the load failed. */
    void onDataLoaded(ArrayList<LabelSet> labelSets);
}
