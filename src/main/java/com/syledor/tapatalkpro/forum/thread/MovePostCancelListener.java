package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Cancel of the new-title dialog; clears the title view's parent, then closes the host activity.
 */
final class MovePostCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final MovePostsConfirmListener owner;
    final EditText titleInput;

    MovePostCancelListener(MovePostsConfirmListener movepostdialoglistener, EditText edittext)
    {
        owner = movepostdialoglistener;
        titleInput = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ((ViewGroup)titleInput.getParent()).removeAllViews();
        // hostActivity may be null; then only the views are cleared.
        if(owner.threadFragment.actionMode != null)
            owner.threadFragment.actionMode.finish();
    }
}
