/*
 * Runs on the main thread's message loop and rebuilds the subforum list from a search result
 * posted in msg.obj. It writes the activity's adapter and views directly.
 */
package com.syledor.tapatalkpro.settings;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syledor.tapatalkpro.bean.Subforum;

import java.util.ArrayList;

/**
 * Shows a subforum search result on the main thread: the matches sorted by name, or the
 * no-result view.
 */
final class ResultHandler extends Handler {

    private final AllSubforumListActivity activity;

    ResultHandler(AllSubforumListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // The message object is expected to be an ArrayList of Subforum or null; null counts as no
        // result.
        ArrayList<Subforum> result = (ArrayList<Subforum>) msg.obj;
        // The list is cleared first, so an empty result leaves no stale rows behind.
        activity.adapter.getItems().clear();
        boolean found = result != null && !result.isEmpty();
        if (found) {
            // Results are sorted before they are added, so rows appear in name order.
            activity.sortSubforums(result);
            activity.adapter.getItems().addAll(result);
        }
        activity.recyclerView.setVisibility(found ? View.VISIBLE : View.GONE);
        activity.noResultLayout.setVisibility(found ? View.GONE : View.VISIBLE);
        activity.adapter.notifyDataSetChanged();
    }
}
