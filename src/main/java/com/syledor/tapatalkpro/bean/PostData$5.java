package com.syledor.tapatalkpro.bean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment3;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

/**
 * Moderation menu driven by an explicit fragment and listener. Items are matched by
 * case-insensitive text against the same localized labels the dialog shows.
 */
final class PostData$5 implements DialogInterface.OnClickListener {
    final PostData postData;
    final ForumStatus forumStatus;
    final ThreadFragment fragment;
    final ThreadFragment3 listener;

    PostData$5(PostData postData, ForumStatus forumStatus, ThreadFragment fragment, ThreadFragment3 listener) {
        this.postData = postData;
        this.forumStatus = forumStatus;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // A post counts as the user's own when the display name or the author name equals the
        // current user name. Null names never match.
        boolean isOwnPost = false;
        if (postData.authorDisplayName != null && postData.authorDisplayName.equals(forumStatus.getCurrentUserName()) || postData.authorName != null && postData.authorName.equals(forumStatus.getCurrentUserName()))
            isOwnPost = true;
        String item = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(i);
        if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.QuickAction_Edit))) {
            TapatalkTracker.getInstance().trackEvent("edit");
            this.postData.actionEdit(fragment, forumStatus);
        } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ThreadActivity_dlgitem_delete))) {
            TapatalkTracker.getInstance().trackEvent("Delete");
            // The listener is handed on for delete and undelete, and approve calls
            // listener.getAdapter(), so the listener must be non-null for these items.
            this.postData.actionDelete(fragment, listener);
        } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ThreadActivity_dlgitem_undelete))) {
            TapatalkTracker.getInstance().trackEvent("Undelete");
            // Undelete, approve and unapprove refresh the host before the request is sent.
            fragment.refreshHost();
            PostData.unDeletePost(this.postData, fragment, listener);
        } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ThreadActivity_dlgitem_approve))) {
            TapatalkTracker.getInstance().trackEvent("Approve");
            fragment.refreshHost();
            this.postData.approvePost(true, fragment, listener.getAdapter());
        } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ThreadActivity_dlgitem_unapprove))) {
            TapatalkTracker.getInstance().trackEvent("Unapprove");
            fragment.refreshHost();
            this.postData.approvePost(false, fragment, listener.getAdapter());
        } else if (!isOwnPost && item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ban) + " " + this.postData.getRealName())) {
            TapatalkTracker.getInstance().trackEvent("Spam");
            Intent intent = new Intent(fragment.getActivity(), BanUserActivity.class);
            intent.putExtra("username", this.postData.getRealName());
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            intent.putExtra("isBan", this.postData.isBan);
            fragment.getActivity().startActivity(intent);
        } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.move))) {
            TapatalkTracker.getInstance().trackEvent("Move");
            // SMF forums move the post here directly. Other forums open ModerateActivity to pick a
            // target.
            if (forumStatus.isSMF() || forumStatus.isSMF1() || forumStatus.isSMF2()) {
                this.postData.movePost(fragment);
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), ModerateActivity.class);
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            intent.putExtra("select_forum_action", 3);
            intent.putExtra("post", this.postData);
            intent.putExtra("topic", fragment.topic);
            // The result returns to the fragment's activity under request code 901.
            fragment.getActivity().startActivityForResult(intent, 901);
        }
    }
}
