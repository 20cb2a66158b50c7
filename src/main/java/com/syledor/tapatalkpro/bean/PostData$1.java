package com.syledor.tapatalkpro.bean;

import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.forum.thread.ThreadAdapter;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.tapatalk.outlawstarnexus.R;

/**
 * Handles the approve/unapprove reply. It flips isApprove to the opposite of its current value, so
 * the toast names the new state.
 */
final class PostData$1 extends EngineCallback {
    final PostData postData;
    final ThreadFragment fragment;
    final ThreadAdapter adapter;

    PostData$1(PostData postData, ThreadFragment fragment, ThreadAdapter adapter) {
        this.postData = postData;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        // The host's progress state is ended before the toast is shown.
        this.fragment.finishHost();
        BaseActivity2 toastActivity;
        BaseActivity2 textActivity;
        if (this.postData.isApprove) {
            this.postData.isApprove = false;
            toastActivity = this.fragment.context;
            textActivity = this.fragment.context;
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(toastActivity, textActivity.getString(R.string.post_unapprove_successful_msg), 1).show();
        } else {
            this.postData.isApprove = true;
            toastActivity = this.fragment.context;
            textActivity = this.fragment.context;
            Toast.makeText(toastActivity, textActivity.getString(R.string.post_approve_successful_msg), 1).show();
        }
        // Redraws the list so the post shows its new approval state.
        this.adapter.notifyDataSetChanged();
    }
}
