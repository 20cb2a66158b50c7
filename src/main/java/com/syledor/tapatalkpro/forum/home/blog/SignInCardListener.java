/*
 * Handles actions from the sign-in card: only the follow action is acted on, following the
 * adapter's forum by its id and posting a follow event; other actions and the position are
 * ignored.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import com.syledor.tapatalkpro.directory.feed.CardActionListener;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.util.StringUtils;

final class SignInCardListener implements CardActionListener {
    final BlogAdapter2 adapter;

    SignInCardListener(BlogAdapter2 blogAdapter2) {
        adapter = blogAdapter2;
    }

    @Override
    public final void onCardAction(CardActionName actionName, int position) {
        if (CardActionName.ForumFeedCoverCard_FollowAction.equals(actionName)) {
            StringUtils.followForum(adapter.forumStatus.getId().intValue());
            EventPoster.loginCardFollowForum();
        }
    }
}
