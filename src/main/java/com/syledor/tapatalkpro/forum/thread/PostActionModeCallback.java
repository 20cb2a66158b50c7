/*
 * Builds and runs the contextual action bar for one selected post in a thread. onCreateActionMode
 * fills the menu from the login state and from topic, forum and post permissions.
 * onActionItemClicked maps each item id to a PostData action that works on the fragment's forum
 * status and the current page's adapter. onDestroyActionMode then clears a single selection and
 * redraws the page. The ids passed to menu.add and the ids in the click switch must stay in step.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

final class PostActionModeCallback
    implements android.view.ActionMode.Callback
{

    /**
     * The post every menu item acts on, fixed at construction.
     */
    private PostData post;

    /**
     * The fragment must already hold its forum status, topic and context, because
     * onCreateActionMode and most click branches dereference them directly.
     */
    PostActionModeCallback(ThreadFragment fragment, PostData post)
    {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        // Each id matches the one given to menu.add in onCreateActionMode; quote, edit, share,
        // report and web view also log a tracker event before running the post action.
        switch(item.getItemId())
        {
        case 1041:
        {
            TapatalkTracker tracker = TapatalkTracker.getInstance();
            tracker.trackEvent("Quote");
            post.singleActionQuote(fragment.context, fragment.forumStatus, fragment.getCurrentPageFragment().getAdapter(), fragment);
            break;
        }
        case 1043:
        {
            TapatalkTracker tracker = TapatalkTracker.getInstance();
            tracker.trackEvent("edit");
            post.actionEdit(fragment, fragment.forumStatus);
            break;
        }
        case 1044:
            post.actionModify(fragment, fragment.forumStatus, fragment.getCurrentPageFragment());
            break;
        case 1045:
        {
            TapatalkTracker tracker = TapatalkTracker.getInstance();
            tracker.trackEvent("Share");
            post.actionShare(fragment);
            break;
        }
        case 1046:
            post.discussionviewThankAction(fragment.context, fragment.forumStatus, fragment.getCurrentPageFragment().getAdapter());
            break;
        case 1048:
            post.discussionviewLikeAction(fragment.context, fragment.forumStatus, fragment.getCurrentPageFragment().getAdapter(), fragment);
            break;
        case 1049:
            post.unlikePost(fragment.context, fragment.forumStatus, fragment.getCurrentPageFragment().getAdapter());
            break;
        case 1140:
            post.actionConvo(fragment);
            break;
        case 1141:
            post.actionPm(fragment);
            break;
        case 1142:
        {
            TapatalkTracker tracker = TapatalkTracker.getInstance();
            tracker.trackEvent("Report");
            post.actionReport(fragment, fragment.forumStatus);
            break;
        }
        case 1143:
            post.actionCopyPost(fragment);
            break;
        case 1144:
            // Copy URL does nothing when there is no forum status, yet the action mode still
            // closes below.
            if(fragment.forumStatus != null)
            {
                post.actionCopyUrl(fragment, fragment.forumStatus);
            }
            break;
        case 1145:
            post.actionViewProfile(fragment, fragment.forumStatus);
            break;
        case 1146:
        {
            TapatalkTracker tracker = TapatalkTracker.getInstance();
            tracker.trackEvent("Web View");
            post.actionOpenPostInBrowser(fragment, fragment.forumStatus);
            break;
        }
        default:
            // Unknown items leave the action mode open
            return true;
        }
        // Any handled item closes the action bar, which makes Android call onDestroyActionMode and
        // so clears the single selection.
        mode.finish();
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        if((post.authorDisplayName == null || !post.authorDisplayName.equals(fragment.forumStatus.getCurrentUserName())) && post.authorName != null)
        {
            post.authorName.equals(fragment.forumStatus.getCurrentUserName());
        }
        // Returning false for a logged-out user stops Android from starting the action mode at
        // all, so no menu appears.
        if(fragment.forumStatus.isLogin())
        {
            mode.setTitle(post.getRealName());
            // Quote is offered only when the topic allows replies, and never for an announcement
            // on a VB forum.
            if(!fragment.topic.isAnn() || !fragment.forumStatus.isVB())
            {
                if(fragment.topic.isCanReply())
                {
                    menu.add(0, 1041, 0, fragment.context.getString(R.string.QuickAction_Quote)).setIcon(R.drawable.bubble_reply_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            }
            // Moderate shows in three cases: an editor who can neither moderate nor delete, any
            // editor outside a BB forum, or any post that can be deleted. For example, canEdit
            // true and canDelete false on a BB forum with moderator rights fails all three, so the
            // item is hidden.
            if(post.canEdit && !fragment.forumStatus.isCanModerate() && !post.canDelete || post.canEdit && !fragment.forumStatus.isBB() || post.canDelete)
            {
                menu.add(0, 1044, 0, fragment.context.getString(R.string.ThreadActivity_menu_moderate)).setIcon(R.drawable.bubble_modif_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            menu.add(0, 1045, 0, fragment.context.getString(R.string.QuickAction_Share)).setIcon(R.drawable.bubble_share_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            if(post.isCanReport() || fragment.topic.isCanReport())
            {
                menu.add(0, 1142, 0, fragment.context.getString(R.string.ThreadActivity_dlgitem_report)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
            menu.add(0, 1144, 0, fragment.getActivity().getString(R.string.copy_url)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 1146, 0, fragment.context.getString(R.string.open_post_in_broswer)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode)
    {
        // The selection is cleared only when exactly one post is selected; with several selected,
        // the list is left as it is.
        if(fragment.selectedPosts.size() == 1)
        {
            fragment.selectedPosts.clear();
            // Each link of the pager, page fragment and adapter chain is checked before
            // notifyDataSetChanged redraws the current page after the clear.
            if(fragment.pagerAdapter != null && fragment.pagerAdapter.getFragment(fragment.viewPager.getCurrentItem()) != null && fragment.pagerAdapter.getFragment(fragment.viewPager.getCurrentItem()).getAdapter() != null)
            {
                fragment.pagerAdapter.getFragment(fragment.viewPager.getCurrentItem()).getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false tells Android that the menu built in onCreateActionMode needs no update.
        return false;
    }

    /**
     * Host fragment that supplies the context, forum status, topic, selection list and pager.
     */
    final ThreadFragment fragment;
}
