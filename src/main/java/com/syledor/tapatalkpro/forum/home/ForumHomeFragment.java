/*
 * Shows the forum's subforum list in a ListView, with a loading view and a message line.
 * newInstance puts the ForumStatus both in a field and in the arguments. onActivityCreated reads
 * it back from the arguments when the field is empty, wires item clicks, then runs
 * SubforumFetchAction on an io thread with results on the main thread. Success and failure both
 * hide the loading view; the message line shows either the error or an empty-list note.
 */
package com.syledor.tapatalkpro.forum.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.tapatalkpro.action.topic.SubforumFetchAction;
import com.syledor.tapatalkpro.activity.directory.ics.BaseFragment;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.ForumListAdapter;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SubForumActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The forum's home page: its categories and their subforums, as get_forum lists them. A tap on
 * a subforum opens it.
 */
public class ForumHomeFragment extends BaseFragment {
    /**
     * This is set by newInstance, or read back from the arguments when the system has recreated
     * the fragment.
     */
    private ForumStatus forumStatus;
    private ListView listView;
    private View loadingView;
    private TextView messageView;

    public static ForumHomeFragment newInstance(int menuId, ForumStatus forumStatus) {
        ForumHomeFragment fragment = new ForumHomeFragment();
        Bundle args = new Bundle();
        args.putInt("menu_id", menuId);
        args.putSerializable("forumstatus", forumStatus);
        fragment.setArguments(args);
        // The field saves a lookup in the arguments while this instance lives; after recreation
        // only the arguments copy remains.
        fragment.forumStatus = forumStatus;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_list_page, container, false);
        listView = (ListView) view.findViewById(R.id.forum_list);
        loadingView = view.findViewById(R.id.forum_list_loading);
        messageView = (TextView) view.findViewById(R.id.forum_list_message);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment the system recreated through its no-argument constructor has no field value,
        // so the status comes from the arguments.
        if (forumStatus == null) {
            forumStatus = (ForumStatus) getArguments().getSerializable("forumstatus");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Only Subforum rows open a screen; a tap on any other kind of row is ignored.
                if (item instanceof Subforum) {
                    SubForumActivity.open(getActivity(), forumStatus.tapatalkForum, ((Subforum) item).getSubforumId());
                }
            }
        });
        // Views are touched only on the main thread. bindToLifecycle ends the subscription with
        // the fragment's lifecycle, so late results do not reach views that are gone.
        new SubforumFetchAction(getActivity()).load(forumStatus, true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArrayList<Subforum>>bindToLifecycle())
                .subscribe(new Subscriber<ArrayList<Subforum>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        String message = e.getMessage();
                        // A null error message becomes an empty string, so the text shows no
                        // "null".
                        messageView.setText(getString(R.string.forum_list_failed, StringUtils.nullToEmpty(message)));
                        messageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ArrayList<Subforum> subforums) {
                        loadingView.setVisibility(View.GONE);
                        ForumListAdapter adapter = new ForumListAdapter(getActivity(), forumStatus);
                        adapter.addAll(subforums);
                        listView.setAdapter(adapter);
                        // The adapter is set even for an empty list, so the empty note shows over
                        // a blank list.
                        if (subforums.isEmpty()) {
                            messageView.setText(R.string.forum_list_empty);
                            messageView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Gives other code the list view. It is null until onCreateView has run.
     */
    public ListView getListView() {
        return listView;
    }
}
