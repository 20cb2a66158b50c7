package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

 final class ThreadFragment2$15 implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;
	final ArrayList items;
	final PostData post;

	ThreadFragment2$15(ThreadFragment2 fragment, PostData post, final ArrayList items) {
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
		if (fragment.baseActivity.getString(R.string.QuickAction_Edit).equals(selected)) {
			{
				TapatalkTracker.getInstance().trackEvent("edit");
			}
			ThreadFragment2.editPost(fragment, this.post);
		} else if (fragment.baseActivity.getString(R.string.ThreadActivity_dlgitem_delete).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Delete");
			ThreadFragment2.setPostDeleted(fragment, this.post, true);
		} else if (fragment.baseActivity.getString(R.string.ThreadActivity_dlgitem_undelete).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Undelete");
			ThreadFragment2.setPostDeleted(fragment, this.post, false);
		} else if (fragment.baseActivity.getString(R.string.ThreadActivity_dlgitem_approve).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Approve");

			ThreadFragment2.setPostApproved(fragment, this.post, true);
		} else if (fragment.baseActivity.getString(R.string.ThreadActivity_dlgitem_unapprove).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Unapprove");

			ThreadFragment2.setPostApproved(fragment, this.post, false);
		} else if ((fragment.baseActivity.getString(R.string.ban) + " " + this.post.getRealName()).equals(selected)) {
			TapatalkTracker.getInstance().trackEvent("Spam");

			ThreadFragment2.markSpam(fragment, this.post);
		} else if (fragment.baseActivity.getString(R.string.move).equals(selected)) {
			// A label that matches nothing does nothing.
			TapatalkTracker.getInstance().trackEvent("Move");

			ThreadFragment2.movePost(fragment, this.post);
		}

	}
}
