package com.syledor.tapatalkpro.forum.home.blog;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.link.LinkHandler;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.tracking.TapatalkTracker;

/**
 * Every menu option shares the blog the same way, and the chosen index (`which`) is not used. Only site
 * type 3 forums log the share event.
 */
final class ShareOptionListener implements DialogInterface.OnClickListener {
    final ShareClickListener parent;

    ShareOptionListener(ShareClickListener shareClickListener) {
        parent = shareClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (parent.adapter.forumStatus.tapatalkForum.getSiteType() == 3) {
            TapatalkTracker.getInstance().trackEvent("Blog Home : Action", "ActionType", "share");
        }
        LinkHandler.shareBlog(parent.adapter.activity, parent.item, parent.adapter.forumStatus.getForumId(), parent.adapter.forumStatus.tapatalkForum.getCms_url(), StringUtils.getShareExtra());
    }
}
