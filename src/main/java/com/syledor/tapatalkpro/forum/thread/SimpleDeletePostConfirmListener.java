/*
 * On confirm, shows progress and sends a delete request whose result goes to DeletePostCallback.
 * That callback dismisses the progress and, on success, marks postData as deleted.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.action.post.DeletePostRequest;
import com.syledor.tapatalkpro.bean.PostData;

final class SimpleDeletePostConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final ThreadFragment2 threadFragment;
    final PostData postData;
    /**
     * Given to deletePost as its first argument.
     */
    final String deleteReason;

    SimpleDeletePostConfirmListener(ThreadFragment2 threadFragment, PostData postData, String deleteReason)
    {
        this.threadFragment = threadFragment;
        this.postData = postData;
        this.deleteReason = deleteReason;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        threadFragment.showProgress();
        (new DeletePostRequest(threadFragment.forumStatus, threadFragment.activity, new DeletePostCallback(SimpleDeletePostConfirmListener.this))).deletePost(deleteReason, false, "");
    }
}
