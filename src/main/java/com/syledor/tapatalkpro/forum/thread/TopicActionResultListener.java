/*
 * Handles the result of a topic action: on failure it shows the result_txt message from a map
 * response, if any; on success it redraws the list and finishes the activity, closing the thread
 * screen.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.widget.Toast;

import com.syledor.tapatalkpro.action.topic.TopicActionListener;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.ResponseHelper;

import java.util.HashMap;

final class TopicActionResultListener implements TopicActionListener {
    final ThreadFragment2 fragment;

    TopicActionResultListener(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResult(EngineResponse response)
    {
        if (!response.isSuccess()) {
            // Responses that are not maps, or carry an empty message, give no feedback.
            if ((response.getResponse() instanceof HashMap)) {
                String message = new ResponseHelper(((HashMap) response.getResponse())).getString("result_txt", "");
                if (!StringUtils.isEmpty(message)) {
                    Toast.makeText(this.fragment.activity, message, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.activity.finish();
        }
        return;
    }
}
