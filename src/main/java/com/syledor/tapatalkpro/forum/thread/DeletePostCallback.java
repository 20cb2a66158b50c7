/*
 * Handles the result of a delete request started by SimpleDeletePostConfirmListener, reaching the
 * fragment and the post through that listener. Both outcomes first dismiss the progress shown when
 * the request began. Only success changes the loaded posts.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.widget.Toast;

import com.syledor.tapatalkpro.action.post.ActionCallback;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

final class DeletePostCallback
    implements ActionCallback
{
    final SimpleDeletePostConfirmListener owner;

    DeletePostCallback(SimpleDeletePostConfirmListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSuccess()
    {
        owner.threadFragment.dismissProgress();
        Toast.makeText(owner.threadFragment.activity, owner.threadFragment.activity.getString(R.string.delete_post_successful_msg), Toast.LENGTH_LONG).show();
        // The post is flagged deleted rather than removed, then passed to removeLoadedPosts before the
        // adapter refreshes.
        owner.postData.setIsDeleted(true);
        // The same call DeletePostConfirmListener makes with its radio button's state; here the
        // first argument is always false.
        owner.threadFragment.removeLoadedPosts(false, new PostData[] {
            owner.postData
        });
        owner.threadFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(String message)
    {
        owner.threadFragment.dismissProgress();
        // An empty failure message gives no toast, only the progress dismissal.
        if(!StringUtils.isEmpty(message))
            Toast.makeText(owner.threadFragment.activity, message, Toast.LENGTH_LONG).show();
    }
}
