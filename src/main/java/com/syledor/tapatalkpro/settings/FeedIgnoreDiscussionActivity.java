/*
 * Lists the discussions the user has ignored, one page at a time, for the forum id given in the
 * intent or for no forum when the id is missing. Pages are requested from page 1 upward as the
 * user scrolls to the end, with a loading row shown while a request is out. Tapping a row opens a
 * menu dialog whose remove entry sends the discussion back as a topic tag with status 0, refreshes
 * the feed and drops the row, showing the empty message once no rows are left.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.common.HomeTabs;
import com.syledor.tapatalkpro.action.IgnoreDiscussionAction;
import com.syledor.tapatalkpro.action.IgnoreDiscussionCallback;
import com.syledor.tapatalkpro.bean.FeedTag;
import com.syledor.tapatalkpro.bean.LabelSet;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

public class FeedIgnoreDiscussionActivity extends BaseActivity {

    /**
     * The id is 0 when the extra is missing, and is then sent as an empty string rather than a
     * number.
     */
    private int forumId;
    Activity activity;
    private IgnoreDiscussionAction feedApi;
    private ActionBar actionBar;
    IgnoreListAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Next page to request; it starts at 1 and rises only after a non-empty page.
     */
    int page = 1;
    /**
     * loading blocks scroll-triggered requests while one is out, and stays true for good once an
     * empty page arrives, which is what stops paging.
     */
    boolean loading = false, endReached = false;
    LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeColorUtils.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_layout);


        activity = this;

        forumId = activity.getIntent().getIntExtra("forumId", 0);

        feedApi = new IgnoreDiscussionAction(activity);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyLayout = (LinearLayout) findViewById(R.id.message_lay);
        ImageView messageIcon = (ImageView) findViewById(R.id.message_icon);
        messageIcon.setImageResource(R.drawable.empty_search);
        TextView messageText = (TextView) findViewById(R.id.message_text);
        messageText.setText(getString(R.string.no_forum));

        setToolbar(findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(activity.getString(R.string.ignore_discussions));

        adapter = new IgnoreListAdapter(activity);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setItemClickListener(new IgnoreItemClickListener() {
            @Override
            public void onItemClick(final LabelSet label) {
                // The menu items come from HomeTabs built for the feed menu, and they are loaded
                // before the adapter is handed to the dialog.
                final HomeTabs dialogAdapter = new HomeTabs(activity, 5, null, HomeTabs.FEED_MENU);
                dialogAdapter.loadItems();
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The ignored discussion's note becomes the dialog title.
                final String topic = label.getNote();
                builder.setAdapter(dialogAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the remove action changes anything: the discussion is un-ignored and
                        // its row dropped, and the empty layout shows once the last row is gone.
                        if (dialogAdapter.getAction(which)
                                .equalsIgnoreCase(HomeTabs.ACTION_REMOVE)) {
                            // The tag copies the row's note, title, code and subtitle, and type
                            // topic with status 0 is what marks it as no longer ignored.
                            FeedTag tag = new FeedTag();
                            tag.setNote(label.getNote());
                            tag.setTitle(label.getTitle());
                            tag.setCode(label.getCode());
                            tag.setSubtitle(label.getSubtitle());
                            tag.setType("topic");
                            tag.setStatus(0);

                            Activity currentActivity = activity;
                            // The ignore change and the feed refresh are fired first, and the row
                            // is then removed without waiting on any result from
                            // updateIgnoreStatus.
                            feedApi.updateIgnoreStatus(tag);
                            StringUtils.refreshFeed();
                            if (adapter != null) {
                                if (adapter.getItems().contains(label)) {
                                    adapter.getItems().remove(label);
                                    adapter.notifyDataSetChanged();
                                }
                                if (adapter.getItems().size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });

                builder.setTitle(topic);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                super.onScrolled(recyclerView, dx, dy);

                boolean loadMore = false;

                // Gives the position just past the last visible row: with the first visible row at
                // 15 and 5 rows laid out it is 20, which against 20 items triggers the next page.
                int lastItemPosition = layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount();
                // A value of 0 means nothing is laid out, and that case is skipped, so an empty
                // list does not request pages.
                if (lastItemPosition != 0 && lastItemPosition >= layoutManager.getItemCount()) {
                    loadMore = true;
                }
                if (loadMore && !loading && !endReached) {
                    loadDiscussions();
                }
            }
        });
        // The first page is requested straight away, before any scroll.
        loadDiscussions();
    }

    final void loadDiscussions() {
        // The loading row is added only once, so repeated calls do not stack footers.
        if (adapter != null && !adapter.getItems().contains(IgnoreListAdapter.loadingMoreTag)) {
            adapter.getItems().add(IgnoreListAdapter.loadingMoreTag);
            adapter.notifyDataSetChanged();
        }
        loading = true;
        // The forum id is sent as text: 0 sends an empty string and 42 sends "42".
        feedApi.getIgnoreDiscussions(forumId == 0 ? "" : String.valueOf(forumId), page, new IgnoreDiscussionCallback() {
            @Override
            public void onDataLoaded(ArrayList<LabelSet> labelSets) {
                // The loading row is removed before new items are appended, so it never sits among
                // them.
                if (adapter != null && adapter.getItems().contains(IgnoreListAdapter.loadingMoreTag)) {
                    adapter.getItems().remove(IgnoreListAdapter.loadingMoreTag);
                    adapter.notifyDataSetChanged();
                }
                loading = false;
                // A non-empty page advances page and appends its rows; if pages 1 and 2 have items
                // and page 3 is empty, page stays at 3 and loading stays true, so scrolling asks
                // for nothing more.
                if (labelSets != null && labelSets.size() != 0) {
                    page++;
                    adapter.getItems().addAll(labelSets);
                    adapter.notifyDataSetChanged();
                } else {
                    // Only an empty first page shows the empty message; an empty later page keeps
                    // the rows already shown.
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    loading = true;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();
        // The up arrow closes the screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
