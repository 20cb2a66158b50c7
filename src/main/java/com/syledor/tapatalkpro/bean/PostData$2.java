package com.syledor.tapatalkpro.bean;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.syledor.tapatalkpro.action.moderation.DeletePostAction;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.tapatalk.outlawstarnexus.R;

/**
 * Report confirmation. It sends the text typed in input as the reason for reporting this post.
 */
final class PostData$2 implements DialogInterface.OnClickListener {
    final PostData postData;
    final EditText input;
    final ForumStatus forumStatus;
    final ThreadFragment fragment;

    PostData$2(PostData postData, ForumStatus forumStatus, ThreadFragment fragment, EditText input) {
        this.postData = postData;
        this.forumStatus = forumStatus;
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        DeletePostAction deletePostAction = new DeletePostAction(forumStatus, fragment.context);
        deletePostAction.report(input.getText().toString(), this.postData.postId, null);
        // The success toast is shown as soon as report() returns.
        Toast.makeText(fragment.context, fragment.context.getString(R.string.report_successful), 1).show();
        // Any exception is swallowed. If hideKeyboard throws, dismiss is skipped.
        try {
            KeyboardUtils.hideKeyboard(fragment.getActivity(), input);
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
