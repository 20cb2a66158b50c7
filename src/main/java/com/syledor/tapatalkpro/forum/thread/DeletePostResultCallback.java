/*
 * Handles the outcome of a post delete started through DeletePostConfirmListener. Both outcomes
 * first dismiss the fragment's progress display; failure shows the server message when there is
 * one, while success shows a fixed confirmation, flags the parent's post as deleted, drops it from
 * the loaded posts and redraws the list.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.widget.Toast;

import com.syledor.tapatalkpro.action.post.ActionCallback;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

final class DeletePostResultCallback implements ActionCallback {
    final DeletePostConfirmListener parent;
    /**
     * Passed unchanged as the first argument of removeLoadedPosts when the delete succeeds.
     */
    final boolean isChecked;

    DeletePostResultCallback(DeletePostConfirmListener parent, boolean isChecked)
    {
        this.parent = parent;
        this.isChecked = isChecked;
    }

    @Override
    public void onFailure(String message)
    {
        this.parent.fragment.dismissProgress();
        // An empty message shows no toast, so that failure gives no visible feedback beyond the
        // progress closing.
        if (!StringUtils.isEmpty(message)) {
            Toast.makeText(this.parent.fragment.activity, message, Toast.LENGTH_LONG).show();
        }
        return;
    }

    @Override
    public void onSuccess()
    {
        this.parent.fragment.dismissProgress();
        Toast.makeText(this.parent.fragment.activity, this.parent.fragment.activity.getString(R.string.delete_post_successful_msg), Toast.LENGTH_LONG).show();
        // Flags the post deleted and marks it again with the same mode. DeletePostConfirmListener already
        // marked it when the request was sent.
        this.parent.post.setIsDeleted(true);
        // Runs after the deleted flag is set, so the post carries that flag when the adapter
        // redraws on the next line.
        this.parent.fragment.removeLoadedPosts(this.isChecked, new PostData[]{this.parent.post});
        this.parent.fragment.adapter.notifyDataSetChanged();
        return;
    }
}
