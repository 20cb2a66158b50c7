/*
 * Runs a moderator's post deletion when the delete dialog is confirmed. It shows progress and
 * sends a DeletePostRequest for postId with the radio button's state and the typed reason. It
 * updates the loaded posts at once, then hides the keyboard tied to the reason field. The server's
 * answer arrives later in DeletePostResultCallback, which gets this listener and the same flag.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import com.syledor.tapatalkpro.action.post.DeletePostRequest;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

final class DeletePostConfirmListener implements DialogInterface.OnClickListener {
    final ThreadFragment2 fragment;
    final EditText reason;
    final RadioButton isDeleteOnlyPost;
    final PostData post;
    final String postId;

    DeletePostConfirmListener(ThreadFragment2 fragment, EditText reason, RadioButton isDeleteOnlyPost, PostData post, String postId)
    {
        this.fragment = fragment;
        this.reason = reason;
        this.isDeleteOnlyPost = isDeleteOnlyPost;
        this.post = post;
        this.postId = postId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.fragment.showProgress();
        // The reason stays an empty string when the field returns no text.
        String inputReason = "";
        if (this.reason.getText() != null) {
            inputReason = this.reason.getText().toString();
        }
        // The box is read once, so the request, the callback and the local update all get the same
        // value.
        boolean isChecked = this.isDeleteOnlyPost.isChecked();
        new DeletePostRequest(this.fragment.forumStatus, this.fragment.activity, new DeletePostResultCallback(this, isChecked)).deletePost(this.postId, isChecked, inputReason);
        // Marked locally right after the request is sent, without waiting for the server.
        // DeletePostResultCallback marks it again on success.
        this.fragment.removeLoadedPosts(isChecked, new PostData[]{this.post});
        // The keyboard is hidden last, after the request and the list update.
        KeyboardUtils.hideKeyboard(this.fragment.activity, this.reason);
        return;
    }
}
