/*
 * Shows candidate recipients in a list and hands the one the user taps back to the calling
 * activity. The fragment supplies the users and the names of people already added, and each row is
 * bound with whether its forum username is in that name list. Tapping a row whose user is not yet
 * added puts the user into the result Intent under "add_user", sets RESULT_OK and finishes the
 * activity. Taps on users who are already added do nothing.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.UserBean;
import com.tapatalk.outlawstarnexus.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class PersonAdapter extends RecyclerView.Adapter {
	Activity activity;
	private int forumId;
	private LayoutInflater inflater;
	List<UserBean> users;
	List<String> addedUserNames;

	PersonAdapter ( Activity activity, int forumId ) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.users = new ArrayList<UserBean>();
		this.addedUserNames = new ArrayList<String>();
		this.forumId = forumId;
	}

	/**
	 * A null list is ignored and the current rows stay. Otherwise the contents are copied into the
	 * adapter's own list, so later adds or removes on the caller's list do not change the rows.
	 */
	final void setUsers ( List<UserBean> users ) {
		if ( users != null ) {
			this.users.clear();
			this.users.addAll(users);
			notifyDataSetChanged();
		}
	}

	final boolean hasUsers () {
		return users.size() > 0;
	}

	final void clearUsers () {
		users.clear();
		notifyDataSetChanged();
	}

	/**
	 * Unlike setUsers, this does not notify. Rows already bound keep their old added state until
	 * they are rebound.
	 */
	final void setAddedUserNames ( List<String> addedUserNames ) {
		if ( addedUserNames != null ) {
			this.addedUserNames.clear();
			this.addedUserNames.addAll(addedUserNames);
		}
	}

	@Override
	public int getItemCount () {
		return users.size();
	}

	@Override
	public void onBindViewHolder ( RecyclerView.ViewHolder holder, int position ) {
		if ( holder instanceof PersonViewHolder ) {
			final PersonViewHolder userHolder = (PersonViewHolder) holder;

			userHolder.bind(
				users.get(position),
				addedUserNames.contains(users.get(position).getForumUsername())
			);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder ( final ViewGroup parent, int viewType ) {
		final PersonViewHolder viewHolder = new PersonViewHolder(
			inflater.inflate(
				R.layout.layout_person_item,
				parent,
				false
			),
			this.forumId
		);

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick ( View v ) {
				// The holder may no longer map to a row, for example while an update is pending.
				// Indexing users with NO_POSITION, which is -1, would throw.
				if ( viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION ) {
					return;
				}
				if ( !addedUserNames.contains(users.get(viewHolder.getAdapterPosition()).getForumUsername()) ) {
					final Intent data = new Intent();
					data.putExtra("add_user", (Serializable) users.get(viewHolder.getAdapterPosition()));
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			}
		});

		return viewHolder;
	}
}
