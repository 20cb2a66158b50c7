/*
 * RecyclerView adapter for a mixed list in which String entries appear as a loading row and all
 * other entries are LabelSet rows showing their note. Callers change the list through getItems()
 * and must notify the adapter themselves. Tapping a row's title passes its LabelSet to the
 * registered IgnoreItemClickListener.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.LabelSet;
import com.syledor.tapatalkpro.view.TapaTalkLoading;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

public final class IgnoreListAdapter extends RecyclerView.Adapter {

    public static int VIEW_TYPE_LOADING = 1;
    public static int VIEW_TYPE_ITEM = 2;
    /**
     * Any String in items, this tag included, is shown as the loading row.
     */
    public static String loadingMoreTag = "loading_more";
    IgnoreItemClickListener itemClickListener;
    private TapaTalkLoading loadingView;
    private Activity activity;
    private ArrayList<Object> items = new ArrayList<>();


    public IgnoreListAdapter(Activity activity) {
        this.activity = activity;
        // If constructing the spinner throws, loadingView stays null.
        try {
            // Every loading row reuses this one view, and a View can have only one parent, so only
            // one loading entry can be on screen at a time.
            loadingView = new TapaTalkLoading(this.activity);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height of its
            // content.
            loadingView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        } catch (Exception e) {
        }
    }

    private Object getItem(int position) {
        return items.get(position);
    }

    public void setItemClickListener(IgnoreItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ArrayList getItems() {
        if (items == null) items = new ArrayList<>();
        // Returns the live list, so callers' additions and removals change what the adapter shows.
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof String)
            return VIEW_TYPE_LOADING;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = getItem(position);

        if (holder instanceof IgnoreItemViewHolder) {
            IgnoreItemViewHolder viewHolder = (IgnoreItemViewHolder) holder;
            // Every entry that is not a String must be a LabelSet; any other type makes this cast
            // throw.
            final LabelSet topic = (LabelSet) item;
            viewHolder.titleView.setText(topic.getNote());
            viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read when the click happens, so a listener set after
                    // binding still receives clicks.
                    if (null != itemClickListener)
                        itemClickListener.onItemClick(topic);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.feedignorediscussion_item, parent, false);
            return new IgnoreItemViewHolder(this, view);
        } else
            return new RecyclerView.ViewHolder(loadingView) {
            };
    }


}
