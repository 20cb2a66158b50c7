/*
 * Extends FeedAdapter so that PrivateMessage items get their own row type and holder, while every
 * other item keeps FeedAdapter's handling. getItemViewType marks each PrivateMessage with type 1.
 * onCreateViewHolder builds a PmMessageViewHolder for that type with the click and long-click
 * listeners. onBindViewHolder then fills it with forumStatus and the showDetails flag.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.directory.feed.FeedAdapter;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.OnItemLongClickListener;
import com.tapatalk.outlawstarnexus.R;

public final class PrivateMessageAdapter extends FeedAdapter {
	private ItemClickListener messageListener;
	private OnItemLongClickListener actionListener;
	private ForumStatus forumStatus;
	private boolean showDetails;

	public PrivateMessageAdapter (
		Activity activity,
		ForumStatus forumStatus,
		boolean showDetails,
		ItemClickListener messageListener,
		OnItemLongClickListener actionListener
	) {
		super(activity, forumStatus);
		this.forumStatus = forumStatus;
		this.showDetails = showDetails;
		this.messageListener = messageListener;
		this.actionListener = actionListener;
	}

	@Override
	public int getItemViewType ( int position ) {
		// Type 1 is the only value that onCreateViewHolder routes to PmMessageViewHolder. All
		// other types are created by FeedAdapter.
		if ( getItem(position) instanceof PrivateMessage ) {
			return 1;
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override
	public void onBindViewHolder ( RecyclerView.ViewHolder holder, int position ) {
		if ( holder instanceof PmMessageViewHolder ) {
			((PmMessageViewHolder) holder).bind(
				forumStatus,
				showDetails,
				(PrivateMessage) getItem(position));
		}
		// super runs for every holder, including message rows after their own bind.
		super.onBindViewHolder(holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
		if ( viewType == 1 ) {
			return new PmMessageViewHolder(
				inflater.inflate(
					R.layout.notification_messagetab_layout,
					parent,
					false
				),
				messageListener,
				actionListener
			);
		} else {
			return super.onCreateViewHolder(parent, viewType);
		}
	}
}
