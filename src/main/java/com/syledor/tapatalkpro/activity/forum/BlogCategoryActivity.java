/*
 * Lets the user pick a blog category from a list, posts the choice through EventBus and then
 * closes. The categories first come from a cache keyed by the category URL and are then replaced
 * by CategoryLoader's answer in onCategoriesLoaded. BlogCategoryAdapter reads the categories list
 * and selectedPosition directly. Together with each item's selected flag, these decide which row
 * shows the check mark.
 */
package com.syledor.tapatalkpro.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.blog.CategoryCallback;
import com.syledor.tapatalkpro.action.blog.CategoryLoader;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.cache.CacheManager2;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.TapaTalkLoading;
import com.tapatalk.outlawstarnexus.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;

public class BlogCategoryActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, CategoryCallback {
    private ActionBar actionBar;
    String categoryUrl;
    /**
     * BlogCategoryAdapter reads this list on every draw. It is null or empty until the cache or
     * the loader fills it.
     */
    ArrayList<BlogListItem> categories;
    private CategoryLoader categoryLoader;
    private ListView listView;
    private BlogCategoryAdapter categoryAdapter;
    private ForumStatus forumStatus;
    private BlogListItem selectedCategory;
    private int lastPosition = 0;
    private View loadingView;
    Context context;
    int selectedPosition;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.blog_category_list);
        loadingView = new TapaTalkLoading(this);
        listView = (ListView) findViewById(R.id.blog_category_listview);
        setToolbar(findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        context = this;
        if (getIntent() != null) {
            // The extras give the current category, its index, the URL that keys both the cache
            // and the request, and the forum id used to find the ForumStatus.
            selectedCategory = (BlogListItem) getIntent().getSerializableExtra("current_category");
            selectedPosition  = getIntent().getIntExtra("select_position",0);
            categoryUrl = getIntent().getStringExtra("category_url");
            int fid = getIntent().getIntExtra("tapatalk_forum_id", 0);
            forumStatus = ForumStatusManager.getInstance().getStatus(fid);
            categories = (ArrayList) CacheManager2.getInstance(this).getCache(categoryUrl);
            // With nothing cached, the index resets to 0 and a loading footer shows until
            // onCategoriesLoaded removes it. With a cached list, the row at the passed index is
            // marked at once.
            if (categories == null || categories.size() == 0) {
                selectedPosition = 0;
                actionBar.setTitle(getString(R.string.blogsallcategories));
                listView.addFooterView(loadingView);
            }else{
                if (selectedCategory== null) {
                    actionBar.setTitle(getString(R.string.blogsallcategories));
                }else{
                    actionBar.setTitle(selectedCategory.getCategoryName());
                }
                categories.get(selectedPosition).setIsSelected(true);
                selectedCategory = categories.get(selectedPosition);
            }

            categoryAdapter = new BlogCategoryAdapter(this);
            listView.setAdapter(categoryAdapter);
            listView.setOnItemClickListener(this);
            // The request runs even when the cache had data, so the cached list shows first and is
            // redrawn with the loaded items.
            categoryLoader = new CategoryLoader(this, forumStatus);
            categoryLoader.requestCategories(categoryUrl, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // This rejects clicks before any data arrives and clicks on the loading footer, whose
        // position equals the list size. For example, with an empty list and the footer shown, a
        // tap at position 0 returns here.
        if (categories == null || position >= categories.size()) {
            return;
        }
        // The selected flag moves from the old row to the clicked one before the redraw, so only
        // the new row shows its mark.
        categories.get(selectedPosition).setIsSelected(false);
        final BlogListItem item = categories.get(position);
        item.setIsSelected(true);
        selectedPosition = position;
        categoryAdapter.notifyDataSetChanged();
        // The event, the cache write and finish run 100 ms later on this thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ParamBag bag = new ParamBag("com.tapatalk.outlawstarnexus|update_bloglist");
                bag.put2("position", Integer.valueOf(position));
                bag.put2("bloglistItem", item);
                EventBus.getDefault().post(bag);
                // The item's flag is cleared before caching, so the cached list has no row marked.
                // The next launch marks the row at its select_position extra.
                item.setIsSelected(false);
                if (BlogCategoryActivity.this.categories != null) {
                    if (BlogCategoryActivity.this.categories.size() > 0) {
                        CacheManager2.getInstance(BlogCategoryActivity.this).putCache(BlogCategoryActivity.this.categoryUrl, BlogCategoryActivity.this.categories, -1);
                    }
                }
                BlogCategoryActivity.this.finish();
            }
        }, 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item id closes the screen, and the item still goes on to the base handler.
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCategoriesLoaded(ArrayList<BlogListItem> blogListItems) {
        // The footer is removed whether or not the answer has items. An empty or null answer
        // leaves the list as it was.
        listView.removeFooterView(loadingView);
        if (!StringUtils.isEmpty((Collection) blogListItems)) {
            if (categories == null) {
                categories = new ArrayList();
            }
            categories.clear();
            categories.addAll(blogListItems);
            // Without a category from the intent, the first loaded one becomes the current
            // category.
            if (selectedCategory == null) {
                selectedCategory = (BlogListItem) categories.get(0);
            }
            // A selectedPosition beyond the newly loaded list falls back to the first item.
            if (selectedPosition >= categories.size()) {
                selectedPosition = 0;
            }
            categories.get(selectedPosition).setIsSelected(true);

            // An adapter is built here only if none exists yet; otherwise the existing one is told
            // to redraw.
            if (categoryAdapter == null) {
                categoryAdapter = new BlogCategoryAdapter(this);
                listView.setAdapter(categoryAdapter);
                return;
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }
}
