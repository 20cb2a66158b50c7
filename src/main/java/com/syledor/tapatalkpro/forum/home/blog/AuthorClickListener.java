/*
 * Opens the poster's forum profile when a blog card's avatar is tapped, passing the forum, user
 * name, user id and avatar URL of the item captured at bind time. Taps do nothing for an adapter
 * built for an RSS-style site.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.view.View;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;

final class AuthorClickListener implements View.OnClickListener {
    final BlogListItem item;
    final BlogAdapter2 adapter;

    AuthorClickListener(BlogAdapter2 blogAdapter2, BlogListItem blogListItem) {
        adapter = blogAdapter2;
        item = blogListItem;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.isRssFeed) {
            TapatalkForum tapatalkForum = adapter.forumStatus.tapatalkForum;
            new OpenForumProfileBuilder(adapter.activity, tapatalkForum.getId()).
                    setUserName(item.getUserName()).setUserId(item.getUserId()).setForum(tapatalkForum).setAvatarUrl(item.getAvatar()).setFromFeed(false).open();

        }
    }
}
