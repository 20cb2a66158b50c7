/*
 * Looks up the title text, the action text and the layout of a section header row for
 * SearchUserAdapter. The adapter's bind step hides the action, sets the title and applies a
 * theme-based background, so this holder only caches the views.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.tapatalk.outlawstarnexus.R;

public final class SectionTitleViewHolder extends RecyclerView.ViewHolder {

    final SearchUserAdapter adapter;
    TtfTypeTextView title;
    TtfTypeTextView action;
    RelativeLayout titleLayout;

    public SectionTitleViewHolder(SearchUserAdapter adapter,
                                  final View titleItem) {
        super(titleItem);
        this.adapter = adapter;
        title = (TtfTypeTextView) titleItem
                .findViewById(R.id.searchlist_stringtext);
        titleLayout = (RelativeLayout) titleItem
                .findViewById(R.id.titleitem_layout);
        action = (TtfTypeTextView) titleItem
                .findViewById(R.id.searchlist_stringaction);
    }
}
