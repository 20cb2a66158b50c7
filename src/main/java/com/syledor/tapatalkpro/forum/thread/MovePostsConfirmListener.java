/*
 * First step of moving selected posts. On confirm it opens a second dialog that asks for the new
 * topic's title, prefilled with the current topic's title. The title field is shared with
 * MovePostConfirmListener, which moves the posts, and MovePostCancelListener, which backs out.
 * Both reach the fragment and the selection through this object.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

final class MovePostsConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final ThreadFragment2 threadFragment;
    /**
     * The selected posts; MovePostConfirmListener reads them as PostData.
     */
    final ArrayList selectedPosts;

    MovePostsConfirmListener(ThreadFragment2 threadFragment, ArrayList selectedPosts)
    {
        this.threadFragment = threadFragment;
        this.selectedPosts = selectedPosts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

        // Inflated with no parent because it becomes the dialog's content view.
        LinearLayout titleView = (LinearLayout)LayoutInflater.from(threadFragment.activity).inflate(R.layout.moderation_dialog_title_view, null);
        EditText titleInput = (EditText)titleView.findViewById(R.id.edit_title);
        // The title is kept to a single line before the current topic title is filled in.
        titleInput.setSingleLine();
        titleInput.setText(threadFragment.topic.getTitle());
        (new android.app.AlertDialog.Builder(threadFragment.activity)).setView(titleView).setTitle(R.string.moderation_move_post_new_topic_title).setPositiveButton(R.string.dlg_positive_button, new MovePostConfirmListener(MovePostsConfirmListener.this, titleInput)).setNegativeButton(R.string.cancel, new MovePostCancelListener(MovePostsConfirmListener.this, titleInput)).create().show();
    }
}
