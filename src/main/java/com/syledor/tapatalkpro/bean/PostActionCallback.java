/*
 * Contextual action menu for one selected post. The constructor attaches a PostActions2 to the
 * post data. onCreateActionMode builds the items from login state, post permissions and forum
 * flags, and onActionItemClicked maps each item id back to a PostData action, ending the mode
 * after every action except quote. onPrepareActionMode never changes the menu, and
 * onDestroyActionMode clears a single-post selection so the list redraws.
 */
package com.syledor.tapatalkpro.bean;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.syledor.tapatalkpro.action.PostActions2;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

@Deprecated
final class PostActionCallback implements ActionMode.Callback {

    /**
     * The post whose data and actions back every menu item; through outFragment it also reaches
     * the fragment's topic, selection and activity.
     */
    final PostData postData;
    /**
     * Login, permission and PM checks use this field, while the isBB and lite-mode checks read
     * postData.outFragment.forumStatus instead.
     */
    ForumStatus forumStatus;

    public PostActionCallback(PostData postData, ForumStatus forumStatus) {
        this.postData = postData;
        this.forumStatus = forumStatus;
        // Replaces the post's PostActions2 each time a callback is built, using the fragment's
        // activity and the fragment's forumStatus rather than the forumStatus argument.
        postData.postThankAndLikeAction = new PostActions2(postData.outFragment.getActivity(), postData.outFragment.forumStatus);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // Returning false aborts the action mode, so a logged-out user gets no menu at all.
        if (!forumStatus.isLogin())
            return false;

        // The title prefers the display name and falls back to the login name.
        String userName = postData.authorDisplayName != null ? postData.authorDisplayName : postData.authorName;
        mode.setTitle(userName);

        // Quote appears whenever the topic allows replies, except for announcements on vB forums;
        // an announcement on any other forum type still gets it.
        if ((!postData.outFragment.topic.isAnn() || !forumStatus.isVB()) && postData.outFragment.topic.isCanReply())
            menu.add(0, 1041, 0, postData.outFragment.getActivity().getString(R.string.QuickAction_Quote))
                    .setIcon(R.drawable.bubble_reply_dark)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Thanks is offered only while thanking is allowed and this post has not been thanked yet.
        if (postData.canThank && !postData.isThank) {
            boolean canLike = postData.canLike;
            menu.add(0, 1046, 0, postData.outFragment.getActivity().getString(R.string.QuickAction_Thanks))
                    .setIcon(R.drawable.bubble_thank_dark)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // This is a nested if without braces, so the else pairs with the inner if. A liked post
        // gets Unlike unless unlike is disabled, in which case neither item appears; a post that
        // is not liked gets Like.
        if (postData.canLike || postData.isSupportTapatalkLike()) {
            if (!postData.isLike || !postData.isDisableUnlike)
                if (postData.isLike)
                    menu.add(0, 1049, 0, postData.outFragment.getActivity().getString(R.string.QuickAction_unLike))
                            .setIcon(R.drawable.bubble_unlike)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                else
                    menu.add(0, 1048, 0, postData.outFragment.getActivity().getString(R.string.QuickAction_Like))
                            .setIcon(R.drawable.bubble_like_dark)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        // Code for edit and modify
        if (postData.canEdit && !forumStatus.isCanModerate() && !postData.canDelete) {
            // First branch, for an editor who can neither moderate nor delete: it adds exactly one
            // item, Edit when either author name equals the current user name, otherwise the
            // moderate item.
            if ((postData.authorDisplayName != null && postData.authorDisplayName.equals(forumStatus.getCurrentUserName()))
                    || (postData.authorName != null && postData.authorName.equals(forumStatus.getCurrentUserName())))
                menu.add(0, 1043, 0, postData.outFragment.getActivity().getString(R.string.QuickAction_Edit))
                        .setIcon(R.drawable.bubble_edit_dark)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            else
                menu.add(0, 1044, 0, postData.outFragment.getActivity().getString(R.string.ThreadActivity_menu_moderate))
                        .setIcon(R.drawable.bubble_modif_dark)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else if ((postData.canEdit && !postData.outFragment.forumStatus.isBB()) || postData.canDelete) {
            // Second branch: Edit is added only for the user's own post, and the moderate item is
            // added regardless, so an own deletable post shows both.
            if ((postData.authorDisplayName != null && postData.authorDisplayName.equals(forumStatus.getCurrentUserName()))
                    || (postData.authorName != null && postData.authorName.equals(forumStatus.getCurrentUserName())))
                menu.add(0, 1043, 0, postData.outFragment.getActivity().getString(R.string.QuickAction_Edit))
                        .setIcon(R.drawable.bubble_edit_dark)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(0, 1044, 0, postData.outFragment.getActivity().getString(R.string.ThreadActivity_menu_moderate))
                    .setIcon(R.drawable.bubble_modif_dark)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        // Lite mode drops share, PM or conversation, copy URL, view profile and open in browser.
        // Copy and report do not depend on it.
        if (!postData.outFragment.forumStatus.isLiteMode()) {
            menu.add(0, 1045, 0, postData.outFragment.getActivity().getString(R.string.QuickAction_Share))
                    .setIcon(R.drawable.bubble_share_dark)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // PM needs both PM flags, non-null names, and an author different from the forum
            // account name, compared ignoring case.
            if (this.forumStatus.isCanPm() && forumStatus.isCanSendPm()
                    && postData.authorName != null
                    && this.forumStatus.tapatalkForum.getUserName() != null &&
                    !postData.authorName.toLowerCase().equalsIgnoreCase(this.forumStatus.tapatalkForum.getUserName().toLowerCase())) {

                boolean supportConversation = this.forumStatus.isSupportConversation();
                // Forums with conversations get id 1140 and the start-conversation label; others
                // get 1141 and send message. onActionItemClicked routes each id to its own action.
                int fid = supportConversation ? 1140 : 1141;
                int tid = supportConversation ?
                        R.string.ThreadActivity_dlgitem_startconvo : R.string.ThreadActivity_dlgitem_sendmsg;

                menu.add(0, fid, 0, postData.outFragment.getActivity().getString(tid)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }

        if (postData.isCanReport()) {
            menu.add(0, 1142, 0, postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_report))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        // Copy is always added for a logged-in user.
        menu.add(0, 1143, 0, postData.outFragment.getActivity().getString(R.string.copy)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        if (!postData.outFragment.forumStatus.isLiteMode())
            menu.add(0, 1144, 0, postData.outFragment.getActivity().getString(R.string.copy_url)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        if (!postData.outFragment.forumStatus.isLiteMode()) {
            menu.add(0, 1145, 0, postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_viewprofile))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 1146, 0, postData.outFragment.getActivity().getString(R.string.open_post_in_broswer))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        // True lets the action mode show the menu built above.
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed, so it stays as onCreateActionMode
        // built it.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        // Unknown ids fall to default, do nothing and leave the mode open.
        switch (item.getItemId()) {

            case 1041:
                // Quoting leaves the action mode open
                TapatalkTracker.getInstance().trackEvent("Quote");
                postData.actionQuote();
                break;

            case 1043:
                TapatalkTracker.getInstance().trackEvent("edit");
                postData.actionEdit(forumStatus);
                mode.finish();
                break;

            case 1044:
                postData.actionModify(forumStatus);
                mode.finish();
                break;

            case 1046:
                postData.discussionviewThankAction();
                mode.finish();
                break;

            case 1048:
                postData.discussionviewLikeAction();
                mode.finish();
                break;

            case 1049:
                postData.unlikePost();
                mode.finish();
                break;

            case 1045:
                TapatalkTracker.getInstance().trackEvent("Share");
                postData.actionShare();
                mode.finish();
                break;

            case 1141:
                postData.actionPm(forumStatus);
                mode.finish();
                break;

            case 1140:
                postData.actionConvo(forumStatus);
                mode.finish();
                break;

            case 1142:
                TapatalkTracker.getInstance().trackEvent("Report");
                postData.actionReport(forumStatus);
                mode.finish();
                break;

            case 1143:
                postData.actionCopyPost();
                mode.finish();
                break;

            case 1144:
                // With a null forumStatus the URL is not copied, but the mode still finishes.
                if (forumStatus != null)
                    postData.actionCopyUrl(forumStatus);
                mode.finish();
                break;

            case 1145:
                postData.actionViewProfile(forumStatus);
                mode.finish();
                break;

            case 1146:
                TapatalkTracker.getInstance().trackEvent("Web View");
                postData.actionOpenPostInBrowser(forumStatus);
                mode.finish();
                break;

            default:
                break;
        }
        // Returns true for every id, default included, so the click is always reported as handled.
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Only a selection of exactly one post is cleared and redrawn through the adapter; when
        // several posts are selected they stay selected.
        if (this.postData.outFragment.selectedPosts != null && this.postData.outFragment.selectedPosts.size() == 1) {
            this.postData.outFragment.selectedPosts.clear();
            this.postData.mAdapter.notifyDataSetChanged();
        }
    }
}
