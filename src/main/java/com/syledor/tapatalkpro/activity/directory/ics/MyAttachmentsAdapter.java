/*
 * Shows a mixed list, choosing the row kind per item from its class: a MyAttachmentBean becomes an
 * attachment row, a TapatalkForum becomes a forum row, and anything else becomes the loading
 * footer. The adapter keeps the caller's list itself, so the caller's additions show after a
 * notify.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.MyAttachmentBean;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

import java.util.List;

/**
 * Rows of the history screen's lists: an attachment (a tap goes to the listener), a forum (a tap
 * opens it), or the loading-more footer.
 */
public class MyAttachmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ATTACHMENT = 0;
    private static final int TYPE_FORUM = 1;
    private static final int TYPE_FOOTER = 2;
    final Activity activity;
    private final List<?> items;
    private final OnAttachmentClickListener listener;

    public MyAttachmentsAdapter(Activity activity, List<?> items, OnAttachmentClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // For example, items [bean, forum, null] give types 0, 1 and 2. null matches neither
        // class, so it falls to the footer.
        return item instanceof MyAttachmentBean ? TYPE_ATTACHMENT : item instanceof TapatalkForum ? TYPE_FORUM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_FORUM) {
            return new ForumItemHolder(this, inflater.inflate(R.layout.layout_history_forum_item, parent, false));
        }
        if (viewType == TYPE_FOOTER) {
            return new AttachmentFooterHolder(this, inflater.inflate(R.layout.recycler_loading_more, parent, false));
        }
        // Attachment rows use a plain anonymous holder and look up their views by id on each bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_my_attachment_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        // Forum rows are matched by holder class, and attachment rows by item class. Footer rows
        // bind nothing.
        if (holder instanceof ForumItemHolder) {
            final TapatalkForum forum = (TapatalkForum) item;
            ForumItemHolder forumHolder = (ForumItemHolder) holder;
            forumHolder.forumName.setText(forum.getName());
            forumHolder.forumUrl.setText(forum.getUrl());
            ImageLoader.loadIconImage(forum.getIconUrl(), forumHolder.forumIcon, R.drawable.tapatalk_icon_gray);
            forumHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forum.openTapatalkForum(activity);
                }
            });
        } else if (item instanceof MyAttachmentBean) {
            final MyAttachmentBean bean = (MyAttachmentBean) item;
            ((TextView) holder.itemView.findViewById(R.id.attachment_name)).setText(bean.getOriginalName());
            ((TextView) holder.itemView.findViewById(R.id.attachment_info)).setText(
                    activity.getString(R.string.attachment_info, bean.getFileSize() / 1024, bean.getDownLoadCount()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // HistoryFragment passes a null listener, but its list holds only forums, so
                    // this row is not reached there.
                    listener.onAttachmentClick(bean);
                }
            });
        }
    }
}
