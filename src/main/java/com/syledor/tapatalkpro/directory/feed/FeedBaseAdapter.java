/*
 * Keeps one forum's feed rows in a single list of mixed objects and, by default, treats every row
 * as the "loading more" row: each position reports TYPE_LOAD_MORE and gets a LoadMoreViewHolder
 * with nothing to bind. addLoadMoreItem and removeLoadMoreItem keep at most one LOAD_MORE marker
 * in the list and tell the RecyclerView of that exact insert or removal, so only that row changes.
 */
package com.syledor.tapatalkpro.directory.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one forum's feed list. It draws the "load more" row at the end; subclasses draw
 * their own rows and hand the rest to this class.
 */
public class FeedBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String LOAD_MORE = "feed_load_more";
    private static final int TYPE_LOAD_MORE = 10002;

    protected Activity activity;
    protected ForumStatus forumStatus;
    /**
     * getDataList returns this list as is, so a caller that changes it directly must notify the
     * adapter itself.
     */
    private final ArrayList<Object> dataList = new ArrayList<>();

    public FeedBaseAdapter(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    /**
     * A position out of range, including -1, gives null instead of throwing.
     */
    public Object getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_loading_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void addLoadMoreItem() {
        // contains compares with equals, so any equal string already in the list counts as the
        // marker and a second one is never added.
        if (!dataList.contains(LOAD_MORE)) {
            dataList.add(LOAD_MORE);
            notifyItemInserted(dataList.size() - 1);
        }
    }

    public void removeLoadMoreItem() {
        int index = dataList.indexOf(LOAD_MORE);
        if (index != -1) {
            dataList.remove(index);
            notifyItemRemoved(index);
        }
    }
}
