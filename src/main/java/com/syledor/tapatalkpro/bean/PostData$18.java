package com.syledor.tapatalkpro.bean;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syledor.tapatalkpro.forum.thread.ThreadFragment;

/**
 * Matches the tapped item's text, ignoring case, against two labels. The qaCopyRaw label opens the
 * report dialog for this post, and unmatched items are ignored.
 */
final class PostData$18 implements DialogInterface.OnClickListener {
    final PostData postData;
    final String qaCopyRaw;
    final ThreadFragment fragment;
    final String qaEdit;
    final ForumStatus forumStatus;

    PostData$18(PostData postData, String qaCopyRaw, ThreadFragment fragment, String qaEdit, ForumStatus forumStatus) {
        this.postData = postData;
        this.qaCopyRaw = qaCopyRaw;
        this.fragment = fragment;
        this.qaEdit = qaEdit;
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        String item = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(i);
        if (item.equalsIgnoreCase(qaCopyRaw)) {
            this.postData.showReportDialog(this.fragment.getActivity(), fragment, this.postData.postId);
            // The host is refreshed after the report dialog is requested.
            fragment.refreshHost();
        } else if (item.equalsIgnoreCase(qaEdit))
            PostData.handleSecondOption(this.postData, fragment, forumStatus);
    }
}
