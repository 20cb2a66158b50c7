/*
 * Holds the title TextView of a conversation row for a RecyclerView, looked up once when the
 * holder is created, so binding needn't search the view again.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tapatalk.outlawstarnexus.R;

public final class ConversationViewHolder extends RecyclerView.ViewHolder {
    TextView title;

    public ConversationViewHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.conversation_title);
    }
}
