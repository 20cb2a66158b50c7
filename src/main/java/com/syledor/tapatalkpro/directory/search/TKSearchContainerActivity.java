/*
 * Runs one query across three tab fragments, held in a list and shown by a ViewPager, and keeps a
 * newline-separated history of up to ten past queries in shared preferences. Each edit of the
 * search box restarts a 300 ms timer. When the timer fires, past queries that match what was typed
 * go to every tab as suggestions. search is reached through onTypedQuery or the queryKeyword
 * extra. It cancels that timer, records the query, rebuilds the result groups for the people and
 * discussions tabs from the followed forums, and calls onQuery on each tab.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The app-wide search screen: explore, people and discussions tabs under one search box. Typing
 * offers earlier searches as suggestions; Enter (or a suggestion) runs the search in every tab.
 * Extras: queryKeyword runs that search at once, forumfeedtrend opens the discussions tab.
 */
public class TKSearchContainerActivity extends BaseActivity {
    /**
     * Preference key for the query history, most recent first and one query per line (see
     * rememberQuery).
     */
    private static final String RECENT_KEY = "tk_search_recent";
    ViewPager viewPager;
    EditText searchInput;
    /**
     * Pending suggestion timer. It is replaced on each edit and cancelled before a search runs.
     */
    Subscription searchSubscription;
    /**
     * Order matters: index 2 is the discussions tab that the forumfeedtrend extra selects.
     */
    List<BaseSearchFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_search_container);
        searchInput = (EditText) findViewById(R.id.search_input);
        viewPager = (ViewPager) findViewById(R.id.search_pager);
        fragments = new ArrayList<>();
        fragments.add(ExploreSearchFragment.newInstance(this, false, "all"));
        fragments.add(SearchFragment.newInstance(this));
        fragments.add(SearchFeedFragment.newInstance(this));
        List<String> titles = Arrays.asList(getString(R.string.search_explore), getString(R.string.search_tab_people),
                getString(R.string.search_discussions));
        // Keeps every page alive, not only the neighbours of the current one, so each tab can take
        // the query while off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.search_tabs)).setupWithViewPager(viewPager);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Cancelling the previous timer debounces input: typing three letters quickly
                // schedules three timers, but only the last one fires, 300 ms after the final key.
                if (searchSubscription != null) {
                    searchSubscription.unsubscribe();
                }
                // The timer emits off the main thread, so observeOn moves showSuggestions back to
                // it before it touches the tab fragments.
                searchSubscription = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long tick) {
                                showSuggestions(s.toString().trim());
                            }
                        });
            }
        });
        if (getIntent().getBooleanExtra("forumfeedtrend", false)) {
            viewPager.setCurrentItem(2);
        }
        final String keyword = getIntent().getStringExtra("queryKeyword");
        if (StringUtils.isNotEmpty(keyword)) {
            // Posted so the search runs after onCreate has returned and the pager and tabs set up
            // above are attached.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    search(keyword, true);
                }
            });
        }
    }

    /** Called when Enter or Search is pressed in the search box. */
    void onTypedQuery() {
        search(searchInput.getText().toString().trim(), false);
    }

    /** Runs the query in every tab; fillInput puts it in the search box first. */
    void search(String query, boolean fillInput) {
        // Drops a pending suggestion update so it cannot reach the tabs after the query has been
        // sent to them.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (fillInput) {
            searchInput.setText(query);
            searchInput.setSelection(query.length());
            // setText above fires afterTextChanged, which schedules a new suggestion timer; this
            // second cancel drops it.
            if (searchSubscription != null) {
                searchSubscription.unsubscribe();
            }
        }
        KeyboardUtils.hideKeyboard(this, searchInput);
        rememberQuery(query);
        // Read anew on each search, so a forum followed since the last search gets its own result
        // group.
        ArrayList<TapatalkForum> forums = FollowStore.getFollowedForums(this);
        for (BaseSearchFragment fragment : fragments) {
            if (fragment instanceof SearchFragment) {
                fragment.setGroups(groups(4, forums, true));
            } else if (fragment instanceof SearchFeedFragment) {
                fragment.setGroups(groups(3, forums, false));
            }
            fragment.onQuery(query);
        }
    }

    /** The result sections of a tab: the app-wide one and one per followed forum. */
    private static List<SearchGroup<Object>> groups(int type, List<TapatalkForum> forums, boolean appWideFirst) {
        // Example: followed forums [A, B] give [app-wide, A, B] when appWideFirst is true and [A,
        // B, app-wide] when it is false. With no followed forums the list holds only the app-wide
        // group.
        List<SearchGroup<Object>> groups = new ArrayList<>();
        for (TapatalkForum forum : forums) {
            SearchGroup<Object> group = new SearchGroup<>();
            group.setType(type);
            group.setForum(forum);
            groups.add(group);
        }
        SearchGroup<Object> appWide = new SearchGroup<>();
        appWide.setType(type);
        groups.add(appWideFirst ? 0 : groups.size(), appWide);
        return groups;
    }

    /**
     * Matching is a case-insensitive prefix test. An entry exactly equal to typed is left out. An
     * empty typed string yields an empty list, which is still pushed to every tab so that old
     * suggestions are cleared.
     */
    private void showSuggestions(String typed) {
        List<String> titles = new ArrayList<>();
        if (typed.length() > 0) {
            for (String query : AppPrefs.getPrefs(this).getString(RECENT_KEY, "").split("\n")) {
                if (query.toLowerCase().startsWith(typed.toLowerCase()) && !query.equals(typed)) {
                    titles.add(query);
                }
            }
        }
        for (BaseSearchFragment fragment : fragments) {
            fragment.updateTitles(titles);
        }
    }

    /**
     * Empty queries are never stored.
     */
    private void rememberQuery(String query) {
        if (query.length() == 0) {
            return;
        }
        SharedPreferences prefs = AppPrefs.getPrefs(this);
        // The new query goes first, followed by the older entries in order, skipping copies of
        // this query and blank lines. Example: stored "b\na" with query "a" becomes "a\nb".
        StringBuilder recent = new StringBuilder(query);
        int count = 1;
        for (String old : prefs.getString(RECENT_KEY, "").split("\n")) {
            // Short-circuiting means count only advances for distinct, non-blank entries, so at
            // most nine old entries join the new one.
            if (!old.equals(query) && old.length() > 0 && count++ < 10) {
                recent.append('\n').append(old);
            }
        }
        prefs.edit().putString(RECENT_KEY, recent.toString()).apply();
    }
}
