package com.syledor.tapatalkpro.directory.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syledor.tapatalkpro.ads.AdHelper;
import com.syledor.tapatalkpro.ads.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of feed rows of mixed kinds. It keeps the rows and gives the rows every list shares:
 * the full-screen loading row, and the loading rows at the end ("load more") and at the start
 * ("load previous"), and the ad slots' rows (AdItem). Subclasses map their own rows and hand
 * everything else to this class.
 */
public class BaseFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String LOADING_VIEW = "full_screen_loading";
    public static final String LOAD_MORE_VIEW = "feed_load_more_view";
    public static final String LOAD_PREVIOUS_VIEW = "feed_load_previous_view";
    private static final int TYPE_LOADING = 10001;
    private static final int TYPE_LOAD_MORE = 10002;
    private static final int TYPE_UNKNOWN = 10003;
    private static final int TYPE_AD = 10004;

    public Activity activity;
    protected LayoutInflater layoutInflater;
    private AdHelper adHelper;
    private final ArrayList<Object> dataList = new ArrayList<>();

    public BaseFeedAdapter(Activity activity) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public List<Object> getItems() {
        return dataList;
    }

    public Object getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (LOADING_VIEW.equals(item))
            return TYPE_LOADING;
        if (LOAD_MORE_VIEW.equals(item) || LOAD_PREVIOUS_VIEW.equals(item))
            return TYPE_LOAD_MORE;
        if (item instanceof AdItem)
            return TYPE_AD;
        return TYPE_UNKNOWN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                viewType == TYPE_LOADING ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType != TYPE_UNKNOWN && viewType != TYPE_AD) {
            ProgressBar progress = new ProgressBar(parent.getContext());
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItem(position) instanceof AdItem) {
            // The row holds the frame AdHelper built for it, which it reuses for the next ad.
            AdItem item = (AdItem) getItem(position);
            if (adHelper == null)
                adHelper = new AdHelper(activity, null, item.getPage());
            ViewGroup row = (ViewGroup) holder.itemView;
            View adView = adHelper.getAdView(item, row.getChildAt(0), row, false, false, null);
            if (adView.getParent() == null)
                row.addView(adView);
        }
    }

    /** Replaces the rows with the full-screen loading row. */
    public void showLoadingView() {
        dataList.clear();
        dataList.add(LOADING_VIEW);
        notifyDataSetChanged();
    }

    public void hideLoadingView() {
        if (dataList.remove(LOADING_VIEW))
            notifyDataSetChanged();
    }

    public void showLoadMoreView() {
        if (!dataList.contains(LOAD_MORE_VIEW)) {
            dataList.add(LOAD_MORE_VIEW);
            notifyItemInserted(dataList.size() - 1);
        }
    }

    /**
     * Ends a paged load: removes its loading row at either end, as the thread screen ends a load
     * at the end with removeLoadingTop and one at the start with removeLoadingFooter.
     */
    public void removeLoadingFooter() {
        if (dataList.remove(LOAD_MORE_VIEW) | dataList.remove(LOAD_PREVIOUS_VIEW))
            notifyDataSetChanged();
    }

    public void showLoadPreviousView() {
        if (!dataList.contains(LOAD_PREVIOUS_VIEW)) {
            dataList.add(0, LOAD_PREVIOUS_VIEW);
            notifyItemInserted(0);
        }
    }

    public void removeLoadingTop() {
        removeLoadingFooter();
    }

    /** Removes every loading row. */
    public void hideEmptyView() {
        dataList.remove(LOADING_VIEW);
        dataList.remove(LOAD_MORE_VIEW);
        dataList.remove(LOAD_PREVIOUS_VIEW);
    }

    public void clearCache() {
        dataList.clear();
    }
}
