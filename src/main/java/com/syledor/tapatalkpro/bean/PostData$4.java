package com.syledor.tapatalkpro.bean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

/**
 * Moderation menu for postData.outFragment. Items are matched by case-insensitive text against
 * localized labels, so the dialog must be built from the same string resources.
 */
final class PostData$4 implements DialogInterface.OnClickListener {
    final PostData postData;
    final ForumStatus forumStatus;

    PostData$4(PostData postData, ForumStatus forumStatus) {
        this.postData = postData;
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        String item = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(i);
        if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.QuickAction_Edit))) {
            // Each branch logs a tracker event before it acts.
            TapatalkTracker.getInstance().trackEvent("edit");
            this.postData.actionEdit(forumStatus);
        } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_delete))) {
            TapatalkTracker.getInstance().trackEvent("Delete");
            this.postData.actionDelete();
        } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_undelete))) {
            TapatalkTracker.getInstance().trackEvent("Undelete");
            // Undelete, approve and unapprove refresh the host before the request is sent.
            this.postData.outFragment.refreshHost();
            this.postData.unDeletePost();
        } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_approve))) {
            TapatalkTracker.getInstance().trackEvent("Approve");
            this.postData.outFragment.refreshHost();
            this.postData.approvePost(true);
        } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_unapprove))) {
            TapatalkTracker.getInstance().trackEvent("Unapprove");
            this.postData.outFragment.refreshHost();
            this.postData.approvePost(false);
        } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ban) + " " + this.postData.getRealName())) {
            TapatalkTracker.getInstance().trackEvent("Spam");
            Intent intent = new Intent(this.postData.outFragment.getActivity(), BanUserActivity.class);
            intent.putExtra("username", this.postData.getRealName());
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            // isBan is passed through so BanUserActivity gets this post's current value.
            intent.putExtra("isBan", this.postData.isBan);
            this.postData.outFragment.getActivity().startActivity(intent);
        } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.move))) {
            TapatalkTracker.getInstance().trackEvent("Move");
            // SMF forums move the post here directly. Other forums choose a target in
            // ModerateActivity.
            if (forumStatus.isSMF() || forumStatus.isSMF1() || forumStatus.isSMF2()) {
                this.postData.movePost();
                return;
            }
            Intent intent = new Intent(this.postData.outFragment.getActivity(), ModerateActivity.class);
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            intent.putExtra("select_forum_action", 3);
            intent.putExtra("post", this.postData);
            intent.putExtra("topic", this.postData.outFragment.topic);
            // The result returns to the activity under request code 901.
            this.postData.outFragment.getActivity().startActivityForResult(intent, 901);
        }
    }
}
