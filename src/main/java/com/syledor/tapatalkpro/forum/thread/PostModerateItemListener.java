/*
 * Handles a tap in a moderation dialog for one post. It reads the tapped label from the same list
 * the dialog shows, compares it with each action's label text in turn, records a tracking event
 * and calls the matching fragment method. Delete and undelete share one method, as do approve and
 * unapprove, and each pair differs only by its boolean flag.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

 final class PostModerateItemListener implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;
	/**
	 * Must hold the labels in the dialog's order, because which is used directly as an index into
	 * this list.
	 */
	final ArrayList items;
	final PostData post;

	PostModerateItemListener(ThreadFragment2 fragment, PostData post, final ArrayList items) {
		this.fragment = fragment;
		this.post = post;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String selected;
		if (!fragment.forumStatus.getCurrentUserName().equals(this.post.authorDisplayName)){
			fragment.forumStatus.getCurrentUserName().equals(this.post.authorName);
		}
		// Maps the tapped label back to an action by its text. Labels must match the strings built
		// here exactly.
		selected = (String)this.items.get(which);
		// Branches are tried in order and the first equal label wins, so two actions sharing the
		// same text would always run the earlier one.
		if (fragment.activity.getString(R.string.QuickAction_Edit).equals(selected)) {
			{
				TapatalkTracker.getInstance().trackEvent("edit");
			}
			fragment.openEditPost(this.post);
		} else if (fragment.activity.getString(R.string.ThreadActivity_dlgitem_delete).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Delete");
			fragment.deletePost(this.post, true);
		} else if (fragment.activity.getString(R.string.ThreadActivity_dlgitem_undelete).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Undelete");
			fragment.deletePost(this.post, false);
		} else if (fragment.activity.getString(R.string.ThreadActivity_dlgitem_approve).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Approve");

			fragment.approvePost(this.post, true);
		} else if (fragment.activity.getString(R.string.ThreadActivity_dlgitem_unapprove).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Unapprove");

			fragment.approvePost(this.post, false);
		} else if ((fragment.activity.getString(R.string.ban) + " " + this.post.getRealName()).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Spam");

			fragment.banUser(this.post);
		} else if (fragment.activity.getString(R.string.move).equals(selected)) {
			// A label that matches nothing does nothing.
			TapatalkTracker.getInstance().trackEvent("Move");

			fragment.movePost(this.post);
		}

	}
}
