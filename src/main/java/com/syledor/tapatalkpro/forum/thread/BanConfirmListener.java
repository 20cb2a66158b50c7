/*
 * Sends the ban request when the ban dialog's positive button is pressed. It reads the reason text
 * and the delete-others box only at that moment. It calls DeletePostAction with the fragment's
 * forum status and activity, and BanResultCallback reports the server's answer.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syledor.tapatalkpro.action.post.DeletePostAction;

final class BanConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final BanCheckedListener parentListener;
    final EditText reasonInput;
    final CheckBox deleteOtherBox;

    BanConfirmListener(BanCheckedListener parentListener, EditText reasonInput, CheckBox deleteOtherBox)
    {
        this.parentListener = parentListener;
        this.reasonInput = reasonInput;
        this.deleteOtherBox = deleteOtherBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The reason is sent exactly as typed, so an empty field sends an empty string.
        String reason = reasonInput.getText().toString();
        // Mode 2 also deletes the user's other posts, mode 1 only bans
        (new DeletePostAction(parentListener.threadFragment.forumStatus, parentListener.threadFragment.activity)).banUser(parentListener.postData.getRealName(), reason, deleteOtherBox.isChecked() ? 2 : 1, new BanResultCallback(BanConfirmListener.this));
    }
}
