/*
 * Builds a three-page tabbed screen: a ViewPager over a fragment list filled in a fixed order,
 * with the tabs bound to the pager. The history page sorts the cached forums by a last-visit time
 * kept in preferences and lists them through MyAttachmentsAdapter. The photos page loads uploaded
 * photos 30 at a time into one list and lets the user delete or open each one. The third page is
 * MyAttachmentsFragment.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;

import com.syledor.base.BaseActivity;
import com.syledor.base.BaseListFragment;
import com.syledor.tapatalkpro.action.AttachmentDeleteCallback;
import com.syledor.tapatalkpro.action.AttachmentDeleter;
import com.syledor.tapatalkpro.action.AttachmentLoader;
import com.syledor.tapatalkpro.bean.MyPhotoBean;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.tk.ActionListener;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

/** The user's history: the forums visited, the photos and the attachments uploaded, one tab each. */
public class MyHistoryActivity extends BaseActivity {
    /**
     * Filled in onCreate before the pager adapter is created with this activity.
     */
    final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_history_activity);
        fragments.add(new HistoryFragment());
        fragments.add(new PhotosFragment());
        fragments.add(new MyAttachmentsFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.history_pager);
        // The offscreen limit equals the page count, so once created, each page stays alive while
        // the user swipes between tabs.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new HistoryPagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.history_tabs)).setupWithViewPager(pager);
    }

    /** The forums opened on this device, the last visited first. */
    public static class HistoryFragment extends BaseListFragment {
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            List<TapatalkForum> forums = ForumCache.getForums(activity);
            // Comparing b before a sorts newest first. Visits at 500 and 900 put the 900 forum
            // first, and never-visited forums (0) go last.
            Collections.sort(forums, new Comparator<TapatalkForum>() {
                @Override
                public int compare(TapatalkForum a, TapatalkForum b) {
                    return Long.compare(lastVisit(b), lastVisit(a));
                }
            });
            // A null listener is enough here, since this list holds forums only.
            recyclerView.setAdapter(new MyAttachmentsAdapter(activity, forums, null));
            setPullRefreshEnabled(false);
        }

        private long lastVisit(TapatalkForum forum) {
            return AppPrefs.getPrefs(activity).getLong("forum_last_visit_" + forum.getId(), 0);
        }
    }

    /** The photos the user uploaded, 30 a page; a tap offers to delete or open one. */
    public static class PhotosFragment extends BaseListFragment implements OnPhotoClickListener {
        final List<MyPhotoBean> photos = new ArrayList<>();
        MyPhotosAdapter adapter;
        /**
         * Pages count from 1. A load-more raises the page before loading it.
         */
        int page = 1;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            adapter = new MyPhotosAdapter(activity, photos, this);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadingListener(new ActionListener() {
                @Override
                public void onLoadMore() {
                    page++;
                    load();
                }
            });
            setPullRefreshEnabled(false);
            showLoadingView();
            load();
        }

        private void load() {
            new AttachmentLoader(activity).loadPhotos(30, page, new Action1<List<MyPhotoBean>>() {
                @Override
                public void call(List<MyPhotoBean> list) {
                    // Every result, success or failure, clears the loading view and ends the
                    // load-more state, so the next scroll can fire again.
                    hideLoadingView();
                    recyclerView.loadMoreComplete();
                    // null counts as a failure. A failed first page keeps page 1. An empty list
                    // adds nothing and leaves page where it is.
                    if (list != null) {
                        photos.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        // A failed load-more takes its page back for the next scroll.
                        page--;
                    }
                    // The empty view depends on all photos loaded so far, not just this page.
                    if (photos.isEmpty()) {
                        showEmptyView(getString(R.string.no_photos), R.drawable.empty_attachment);
                    } else {
                        hideEmptyView();
                    }
                }
            });
        }

        @Override
        public void onPhotoClick(final MyPhotoBean photo) {
            new AlertDialog.Builder(activity).setItems(R.array.photo_operation, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choice 0 is the first entry of photo_operation. Any other choice opens the
                    // photo's url in an external viewer.
                    if (which == 0) {
                        // The photo is removed from the grid at once, without waiting for the
                        // delete request's answer.
                        new AttachmentDeleter(activity).deletePhoto(photo.getPhotoId(), new AttachmentDeleteCallback());
                        photos.remove(photo);
                        adapter.notifyDataSetChanged();
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(photo.getUrl())));
                    }
                }
            }).create().show();
        }
    }
}
