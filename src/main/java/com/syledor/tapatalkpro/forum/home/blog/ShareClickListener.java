/*
 * Shows a dialog titled with the blog's title whose options come from a share-menu adapter.
 * Choosing an option hands control to ShareOptionListener, which holds this listener to reach the
 * adapter and the item.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.app.AlertDialog;
import android.view.View;

import com.syledor.common.HomeTabs;
import com.syledor.tapatalkpro.bean.BlogListItem;

final class ShareClickListener implements View.OnClickListener {
    final BlogListItem item;
    final BlogAdapter2 adapter;

    ShareClickListener(BlogAdapter2 blogAdapter2, BlogListItem blogListItem) {
        adapter = blogAdapter2;
        item = blogListItem;
    }

    @Override
    public final void onClick(View view) {
        HomeTabs homeTabs = new HomeTabs(adapter.activity, 5, null, HomeTabs.SHARE_MENU);
        homeTabs.initItems();
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setAdapter(homeTabs, new ShareOptionListener(this));
        builder.setTitle(item.getBlogTitle());
        builder.create().show();
    }
}
