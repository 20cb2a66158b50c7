package com.syledor.tapatalkpro.forum.thread;

import android.widget.Toast;

import com.syledor.tapatalkpro.action.post.ActionCallback;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

final class ThreadFragment2$41$1 implements ActionCallback {
    final ThreadFragment2$41 parent;
    final boolean isChecked;

    ThreadFragment2$41$1(ThreadFragment2$41 parent, boolean isChecked)
    {
        this.parent = parent;
        this.isChecked = isChecked;
    }

    @Override
    public void onFailure(String message)
    {
        ThreadFragment2.hideProgress(this.parent.fragment);
        // An empty message hides progress without showing a toast.
        if (!StringUtils.isEmpty(message)) {
            Toast.makeText(this.parent.fragment.activity, message, 1).show();
        }
        return;
    }

    @Override
    public void onSuccess()
    {
        ThreadFragment2.hideProgress(this.parent.fragment);
        Toast.makeText(this.parent.fragment.activity, this.parent.fragment.activity.getString(R.string.delete_post_successful_msg), 1).show();
        // Flags the post deleted and marks it again with the same mode. ThreadFragment2$41 already
        // marked it when the request was sent.
        this.parent.post.setIsDeleted(true);
        ThreadFragment2.markPostsDeleted(this.parent.fragment, this.isChecked, new PostData[]{this.parent.post});
        this.parent.fragment.adapter.notifyDataSetChanged();
        return;
    }
}
