/*
 * Turns a ticked check box into a ban dialog for the post's author. First it closes the dialog
 * that holds the box. Then it builds a second dialog from the ban_reason layout, with a reason
 * field and a box for also deleting the user's other posts. The ban button goes to
 * BanConfirmListener and the cancel button to BanCancelListener. Both reach the fragment and the
 * post through this object. Unticking the box does nothing.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

final class BanCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final ThreadFragment2 threadFragment;
    final AlertDialog dialog;
    /**
     * The post whose author is banned; its real name labels both the dialog title and the delete
     * box.
     */
    final PostData postData;

    BanCheckedListener(ThreadFragment2 threadFragment, AlertDialog dialog, PostData postData)
    {
        this.threadFragment = threadFragment;
        this.dialog = dialog;
        this.postData = postData;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked)
    {
        if(checked)
        {
            // The first dialog closes before the ban dialog is built, so only one dialog is on
            // screen at a time.
            dialog.dismiss();
            // The layout is inflated with no parent because it becomes the content view of the new
            // dialog.
            RelativeLayout banView = (RelativeLayout)LayoutInflater.from(threadFragment.activity).inflate(R.layout.ban_reason, null);
            CheckBox deleteOtherBox = (CheckBox)banView.findViewById(R.id.delete_other_post);
            ThemeColorUtils.setCheckBoxTextColor(threadFragment.activity, deleteOtherBox);
            // The label is the localized delete_when_ban text, a space, then the author's real
            // name.
            deleteOtherBox.setText((new StringBuilder()).append(threadFragment.activity.getString(R.string.delete_when_ban)).append(" ").append(postData.getRealName()).toString());
            deleteOtherBox.setOnCheckedChangeListener(new DeleteOtherCheckedListener(BanCheckedListener.this));
            EditText reasonInput = (EditText)banView.findViewById(R.id.ban_reason);
            (new AlertDialog.Builder(threadFragment.activity)).setTitle((new StringBuilder()).append(threadFragment.activity.getString(R.string.ban)).append(" ").append(postData.getRealName()).toString()).setView(banView).setPositiveButton(threadFragment.activity.getString(R.string.ban), new BanConfirmListener(BanCheckedListener.this, reasonInput, deleteOtherBox)).setNegativeButton(threadFragment.activity.getString(R.string.cancel), new BanCancelListener(BanCheckedListener.this)).create().show();
        }
    }
}
