/*
 * Backs out of moving posts. It empties the title field's parent layout and ends the selection's
 * action mode if one is still open.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

final class MovePostCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final MovePostsConfirmListener owner;
    final EditText titleInput;

    MovePostCancelListener(MovePostsConfirmListener owner, EditText titleInput)
    {
        this.owner = owner;
        this.titleInput = titleInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ((ViewGroup)titleInput.getParent()).removeAllViews();
        // actionMode may already be null, so it is checked before finish.
        if(owner.threadFragment.actionMode != null)
            owner.threadFragment.actionMode.finish();
    }
}
