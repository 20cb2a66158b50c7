/*
 * Lists the members now online and opens a member's profile on tap. onActivityCreated reads the
 * forum from the arguments, gets its status from ForumStatusManager (the kept one, or one loaded
 * with get_config), then flatMaps into get_online_users with that status. Both requests run on an
 * io thread, and results come back on the main thread, bound to the fragment's lifecycle. Each
 * item of the response's "list" becomes a UserBean, and showUsers fills the list and wires taps.
 */
package com.syledor.tapatalkpro.forum.home.people;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.tapatalkpro.activity.directory.ics.BaseFragment;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/** The forum's members page: the members signed in now (get_online_users); a tap opens one. */
public class PeopleFragment extends BaseFragment {
    /**
     * Set in onActivityCreated before either request starts; the response mapper and the click
     * handler both read it.
     */
    private TapatalkForum tapatalkForum;
    private ListView listView;
    private View loadingView;
    private TextView messageView;

    public static PeopleFragment newInstance(TapatalkForum forum) {
        PeopleFragment fragment = new PeopleFragment();
        Bundle args = new Bundle();
        args.putSerializable("tapatalkforum", forum);
        fragment.setArguments(args);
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
        tapatalkForum = (TapatalkForum) getArguments().getSerializable("tapatalkforum");
        // flatMap sends get_online_users only after a status has been emitted, so a get_config
        // failure skips the second call and goes straight to onError.
        ForumStatusManager.getInstance().fetchStatus(getActivity(), tapatalkForum)
                .flatMap(new Func1<ForumStatus, Observable<ArrayList<UserBean>>>() {
                    @Override
                    public Observable<ArrayList<UserBean>> call(ForumStatus status) {
                        // The online-user request goes through the engine with this same status,
                        // the kept one or the newly loaded one.
                        return loadOnlineUsers(status);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArrayList<UserBean>>bindToLifecycle())
                .subscribe(new Subscriber<ArrayList<UserBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        String message = e.getMessage();
                        messageView.setText(getString(R.string.forum_list_failed, StringUtils.nullToEmpty(message)));
                        messageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ArrayList<UserBean> users) {
                        showUsers(users);
                    }
                });
    }

    private Observable<ArrayList<UserBean>> loadOnlineUsers(final ForumStatus status) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<UserBean>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<UserBean>> subscriber) {
                new TapatalkEngine(new EngineCallback() {
                    @Override
                    public void onResponse(EngineResponse response) {
                        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
                            // Failures and responses that are not maps both end the stream with
                            // the engine's message, reason and URL.
                            subscriber.onError(new TkRxException(response.getErrorMessage(), response.getResultReason(), response.getResultUrl()));
                            return;
                        }
                        // A missing or non-array "list" becomes an empty array, so the page shows
                        // the empty note instead of an error.
                        Object list = ((HashMap) response.getResponse()).get("list");
                        ArrayList<UserBean> users = new ArrayList<>();
                        for (Object item : list instanceof Object[] ? (Object[]) list : new Object[0]) {
                            // Each list element must be a HashMap; any other element type fails
                            // the cast.
                            ResponseHelper helper = new ResponseHelper((HashMap) item);
                            UserBean user = new UserBean();
                            // The forum id comes from the fragment's forum, not from the response.
                            user.setFid(tapatalkForum.getId());
                            // A member without a user_id gets 0.
                            user.setFuid(helper.getInt("user_id", 0));
                            // This reads "username" first, then "user_name", then falls back to
                            // "": an item with only user_name "bob" yields "bob".
                            user.setForumUsername(helper.getString("username", helper.getString("user_name", "")));
                            user.setForumUserDisplayName(helper.getString("display_name", ""));
                            user.setForumAvatarUrl(helper.getString("icon_url", ""));
                            users.add(user);
                        }
                        // The stream emits exactly one list, then completes.
                        subscriber.onNext(users);
                        subscriber.onCompleted();
                    }
                }, status, getActivity(), TapatalkEngine.CallMethod.SNC).request("get_online_users", new ArrayList<Object>());
            }
        });
    }

    private void showUsers(final ArrayList<UserBean> users) {
        loadingView.setVisibility(View.GONE);
        // ArrayAdapter puts each UserBean's toString() into the forum_item_name view of each row.
        listView.setAdapter(new ArrayAdapter<UserBean>(getActivity(), R.layout.forum_list_subforum_item, R.id.forum_item_name, users));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter holds, so it always names the
                // tapped member.
                UserBean user = users.get(position);
                new OpenForumProfileBuilder(getActivity(), tapatalkForum.getId()).setUsername(user.getForumUsername())
                        .setUserId(String.valueOf(user.getFuid())).setTapatalkForum(tapatalkForum).start();
            }
        });
        // An empty result still sets an empty adapter, so the note shows on a blank list.
        if (users.isEmpty()) {
            messageView.setText(R.string.forum_list_empty);
            messageView.setVisibility(View.VISIBLE);
        }
    }
}
