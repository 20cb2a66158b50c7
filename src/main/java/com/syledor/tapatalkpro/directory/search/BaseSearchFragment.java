/*
 * An abstract fragment that shows search results as expandable groups in a single vertical
 * RecyclerView. onCreateView inflates the layout and keeps the RecyclerView. onActivityCreated
 * then connects the layout manager, a DirectorySearchAdapter wrapped by the expandable item
 * manager, the scroll listener and the spacing decoration, so it must run after onCreateView.
 * Clicks go to selectionListener, which turns the wrapped adapter's flat positions into group and
 * child indices through getGroupPosition and getChildPosition before it calls onItemClick.
 * Subclasses receive queries through onQuery and scroll events through the two protected hooks.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.tapatalk.outlawstarnexus.R;

import java.util.List;

public abstract class BaseSearchFragment extends BaseFragment2 {

    protected BaseActivity activity;
    protected LinearLayoutManager layoutManager;
    protected boolean loaded = false;
    protected RecyclerView recyclerView;
    protected DirectorySearchAdapter adapter;
    protected boolean enabled = false;
    protected boolean refreshing = false;
    protected RecyclerViewExpandableItemManager expandManager;
    /**
     * Both listeners are built in field initializers and hold this fragment, so they exist before
     * any view does.
     */
    private ItemClickListener selectionListener = new SelectionListener(this);
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();
        // Passing null means no saved expansion state is restored, so every group starts in its
        // default expansion state.
        expandManager = new RecyclerViewExpandableItemManager(null);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DirectorySearchAdapter(activity, selectionListener, expandManager);
        // The RecyclerView gets the wrapped adapter, not the DirectorySearchAdapter. Adapter
        // positions seen by listeners and decorations are therefore flat positions, which must be
        // decoded through expandManager.
        RecyclerView.Adapter wrapped = expandManager.createWrappedAdapter(adapter);
        recyclerView.setAdapter(wrapped);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new SpacingDecoration(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The horizontal padding is read again from resources after a configuration change such as
        // rotation, so the current configuration's margin applies. Vertical padding is forced to
        // 0.
        int padding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
        recyclerView.setPadding(padding, 0, padding, 0);
    }

    /**
     * This is an empty hook that ScrollListener calls on every scroll-state change. Subclasses
     * override it to react.
     */
    protected void onScrollStateChange(int newState) {
    }

    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    abstract void onQuery(String text);

    /**
     * Nothing happens before onActivityCreated has made the adapter, and nothing happens when the
     * fragment is a SearchFragment.
     */
    protected final void updateTitles(List<String> titles) {
        if (adapter != null && !(this instanceof SearchFragment)) {
            adapter.updateSuggestions(titles);
        }
    }

    /**
     * Removes the suggestion group while a query runs. SearchKeyListener calls this for every
     * fragment when Enter or Search is pressed.
     */
    protected final void showLoading() {
        if (adapter != null && !(this instanceof SearchFragment)) {
            adapter.removeSuggestionGroup();
        }
    }

    /**
     * Ignored for ExploreSearchFragment and before the adapter exists.
     */
    protected final void setGroups(List<SearchGroup<Object>> groups) {
        if (adapter != null && !(this instanceof ExploreSearchFragment)) {
            adapter.setGroups(groups);
        }
    }

    /**
     * NO_POSITION (-1) is returned unchanged. Any other flat position is decoded from the packed
     * expandable position into its group index.
     */
    protected final int getGroupPosition(int flat) {
        if (flat == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return RecyclerViewExpandableItemManager
                .getPackedPositionGroup(expandManager.getExpandablePosition(flat));
    }

    protected final int getChildPosition(int flat) {
        return RecyclerViewExpandableItemManager
                .getPackedPositionChild(expandManager.getExpandablePosition(flat));
    }

    protected abstract void onItemClick(View view,
                                        int groupPosition,
                                        int childPosition);



}
