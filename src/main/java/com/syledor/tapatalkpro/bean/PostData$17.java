package com.syledor.tapatalkpro.bean;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Matches the tapped item's text, ignoring case, against the qaCopyRaw and qaEdit labels. Items
 * matching neither label do nothing.
 */
final class PostData$17 implements DialogInterface.OnClickListener {
    final PostData postData;
    final String qaCopyRaw;
    final String qaEdit;
    final ForumStatus forumStatus;

    PostData$17(PostData postData, String qaCopyRaw, String qaEdit, ForumStatus forumStatus) {
        this.postData = postData;
        this.qaCopyRaw = qaCopyRaw;
        this.qaEdit = qaEdit;
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        String item = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(i);
        if (item.equalsIgnoreCase(qaCopyRaw)) {
            // Requests this post's content, then refreshes the outer fragment's host.
            this.postData.getPostContent(this.postData.postId);
            this.postData.outFragment.refreshHost();
        } else if (item.equalsIgnoreCase(qaEdit))
            PostData.handleSecondOption(this.postData, forumStatus);
    }
}
