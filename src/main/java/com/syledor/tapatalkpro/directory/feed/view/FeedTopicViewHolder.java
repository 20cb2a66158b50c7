/*
 * Finds its three text views once in the constructor and fills them from a Topic on each bind; the
 * extra argument is not read.
 */
package com.syledor.tapatalkpro.directory.feed.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.Topic;
import com.tapatalk.outlawstarnexus.R;

/** A topic row of a feed: title, a line of its content, and its forum and author. */
public class FeedTopicViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView infoView;

    public FeedTopicViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.feed_topic_title);
        contentView = (TextView) itemView.findViewById(R.id.feed_topic_content);
        infoView = (TextView) itemView.findViewById(R.id.feed_topic_info);
    }

    public void bind(Topic topic, Object extra) {
        titleView.setText(topic.getTitle());
        contentView.setText(topic.getShortContent());
        String forum = topic.getTapatalkForumName();
        String author = topic.getAuthorName();
        // A null forum becomes empty, and the " · " separator appears only with a non-empty
        // author: forum "Cars" and author "ann" give "Cars · ann", a null author gives "Cars", and
        // a null forum with author "ann" gives " · ann".
        infoView.setText((forum == null ? "" : forum) + (author == null || author.length() == 0 ? "" : " · " + author));
    }
}
