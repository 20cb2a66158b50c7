/*
 * Holds one mixed row list, which callers reach through getItems() to change before calling
 * notifyDataSetChanged. The view type is chosen per row: Subforum rows get the follow layout, and
 * any other object is a title row. Only subforum rows respond to taps, which are passed to the
 * listener.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

/**
 * Rows are section titles (Strings) and subforums. With the follow button shown, each subforum
 * row says whether it is followed.
 */
public final class SubforumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SUBFORUM = 1;
    private final Activity activity;
    private final ArrayList<Object> items = new ArrayList<>();
    private TapatalkForum forum;
    private boolean showFollowButton;
    private SubforumClickCallback listener;

    public SubforumAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setForum(TapatalkForum forum) {
        this.forum = forum;
    }

    public void setShowFollowButton(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
    }

    public void setListener(SubforumClickCallback listener) {
        this.listener = listener;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is not a Subforum counts as a title, not only Strings.
        return items.get(position) instanceof Subforum ? TYPE_SUBFORUM : TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SUBFORUM ? R.layout.subforum_follow_item : R.layout.subforum_title_item;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Child views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        TextView nameView = (TextView) holder.itemView.findViewById(R.id.subforum_name);
        if (!(item instanceof Subforum)) {
            // String.valueOf shows a null item as "null" instead of throwing.
            nameView.setText(String.valueOf(item));
            return;
        }
        final Subforum subforum = (Subforum) item;
        nameView.setText(subforum.getName());
        TextView followView = (TextView) holder.itemView.findViewById(R.id.subforum_follow);
        followView.setVisibility(showFollowButton ? View.VISIBLE : View.GONE);
        // The label and selected state both follow isSubscribe, even while the button is hidden.
        followView.setText(subforum.isSubscribe() ? R.string.following : R.string.follow);
        followView.setSelected(subforum.isSubscribe());
        // A new listener is made on every bind, so a recycled holder reports its current subforum.
        // Title holders never bind subforums because the view types differ.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener called after binding still
                // takes effect.
                if (listener != null) {
                    listener.onSubforumClick(subforum);
                }
            }
        });
    }
}
