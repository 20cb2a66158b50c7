/*
 * Moves each selected post into a new topic named by the title field when the title dialog is
 * confirmed. An empty title shows a toast and moves nothing. In both cases the selection's action
 * mode ends afterwards.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.PostData;
import com.tapatalk.outlawstarnexus.R;

import java.util.Iterator;

final class MovePostConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final MovePostsConfirmListener owner;
    final EditText titleInput;

    MovePostConfirmListener(MovePostsConfirmListener owner, EditText titleInput)
    {
        this.owner = owner;
        this.titleInput = titleInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only an exactly empty title is refused; a title of spaces passes.
        if(!titleInput.getText().toString().equals(""))
        {
            owner.threadFragment.showProgress();
            PostData post;
            // In this loop the body fetches the next post and the update clause then moves it. So
            // movePost runs once for each selected post, each time with the same title and three
            // null arguments.
            for(Iterator iterator = owner.selectedPosts.iterator(); iterator.hasNext(); (new DeletePostAction(owner.threadFragment.forumStatus, owner.threadFragment.activity)).movePost(post.getPostId(), null, titleInput.getText().toString(), null, null))
                post = (PostData)iterator.next();

            // Progress is dismissed as soon as the loop ends.
            owner.threadFragment.dismissProgress();
        } else
        {
            Toast.makeText(owner.threadFragment.activity, owner.threadFragment.activity.getResources().getString(R.string.move_post_new_title_toast), Toast.LENGTH_LONG).show();
        }
        if(owner.threadFragment.actionMode != null)
            owner.threadFragment.actionMode.finish();
    }
}
