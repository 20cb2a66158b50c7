/*
 * Handles a tap in the topic moderation list by reading the chosen label and comparing it with the
 * localized menu strings, then calling the matching fragment action, such as stick, delete,
 * approve, close, move, rename or merge. The dialog is dismissed before the action runs.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

final class TopicModerateItemListener implements DialogInterface.OnClickListener {
    final ThreadFragment2 fragment;
    final ArrayList options;

    TopicModerateItemListener(ThreadFragment2 fragment, ArrayList options)
    {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // which indexes the same options list the dialog was built from, so both must keep the
        // same order.
        String option = ((String) this.options.get(which));
        // Only this stick check is case-sensitive; every other label is compared ignoring case.
        if (this.fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_stick).equals(option)) {
            this.fragment.stickTopic(true);
        } else if (this.fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_unstick).equalsIgnoreCase(option)) {
            this.fragment.stickTopic(false);
        } else if (this.fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_undelete).equalsIgnoreCase(option)) {
            // Undelete and delete both go through deleteTopic, with false and true.
            this.fragment.deleteTopic(false);
        } else if (this.fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_delete).equalsIgnoreCase(option)) {
            this.fragment.deleteTopic(true);
        } else if (this.fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_approve).equalsIgnoreCase(option)) {
            this.fragment.approveTopic(true);
        } else if (this.fragment.activity.getString(R.string.ThreadActivity_dlgitem_unapprove).equalsIgnoreCase(option)) {
            this.fragment.approveTopic(false);
        } else if (this.fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_open).equalsIgnoreCase(option)) {
            this.fragment.closeTopic(false);
        } else if (this.fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_close).equalsIgnoreCase(option)) {
            this.fragment.closeTopic(true);
        } else if ((new StringBuilder().append(this.fragment.activity.getString(R.string.ban)).append(" ").append(this.fragment.topic.getRealName()).toString()).equalsIgnoreCase(option)) {
            this.fragment.unbanUser(this.fragment.topic.getRealName());
        } else if (this.fragment.activity.getString(R.string.move).equalsIgnoreCase(option)) {
            this.fragment.moveTopic();
        } else if (this.fragment.activity.getString(R.string.rename_topic).equalsIgnoreCase(option)) {
            this.fragment.editTitlePrefix();
        } else if (this.fragment.activity.getString(R.string.moderation_topic_dialog_merge).equalsIgnoreCase(option)) {
            this.fragment.mergeTopic();
        }
        // A label that matches nothing is ignored once the dialog has closed.
        return;
    }
}
