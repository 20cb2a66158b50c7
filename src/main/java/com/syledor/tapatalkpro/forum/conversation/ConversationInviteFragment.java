/*
 * Lets the user pick forum members to invite into an existing conversation. A list is filled from
 * locally cached users and narrowed by search, and tapping a row sends an invite_participant
 * request whose reply moves that user into participants. The host ParticipatesActivity supplies
 * forumStatus and conversation in onActivityCreated, which relies on onCreateView having already
 * set listView. The helper listener classes read and write this fragment's package-visible state
 * directly: keyword, adapter.items, participants, followStatusMap and listView. selectedPosition
 * links a tap to its asynchronous reply, so onResponse works on the row tapped last.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syledor.tapatalkpro.adapter.forum.conversation.ParticipantAdapter;
import com.syledor.tapatalkpro.adapter.forum.conversation.ParticipantsBundle;
import com.syledor.tapatalkpro.action.follow.FollowStatusChecker;
import com.syledor.tapatalkpro.action.forumpm.UserSearchLoader;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.AutoCompleteDbHelper;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.syledor.tapatalkpro.view.TapaTalkLoading;
import com.syledor.tools.net.net.forum.EngineCallback2;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the EngineCallback2 for its own TapatalkEngine, so invite replies arrive in onResponse,
 * and the engine reads the processing flag through isCancelled.
 */
public class ConversationInviteFragment extends BaseFragment2 implements EngineCallback2 {
    static final String TAG = ConversationInviteFragment.class.getSimpleName();
    private ActionBar actionBar;

    ListView listView;
    EditText searchEditText;
    private RelativeLayout searchView;

    /**
     * Reported to the engine through isCancelled; inviteParticipant resets it to false before each
     * call and setCancelled overwrites it.
     */
    private boolean processing;
    ForumStatus forumStatus;

    ParticipatesActivity activity;
    String keyword;

    /**
     * Set by newInstance and replaced from saved state on restore; its names are excluded from
     * cached user lists and checked for duplicates in addParticipant.
     */
    ArrayList<Participant> participants;//Participants in invite fragment

    ParticipantAdapter adapter;

    UserSearchLoader pmSearch;
    TapaTalkLoading loadingView;
    private ProgressDialog progressDialog;

    private TapatalkEngine engine;
    private Conversation conversation;
    /**
     * Index into adapter.items of the last tapped row; onResponse and addParticipant both index
     * the list with it when the reply arrives.
     */
    private int selectedPosition;
    /**
     * Keyed by the uid of each ProfilesCheckFollowBean and filled by FollowStatusCallback; the
     * adapter gets this same map instance in onActivityCreated, so updates show after
     * notifyDataSetChanged.
     */
    HashMap<String, ProfilesCheckFollowBean> followStatusMap;
    boolean offlineMode;

    /**
     * Stores a reference to the bundle's participants list, not a copy, so additions made here
     * land in that same list.
     */
    public static ConversationInviteFragment newInstance(ParticipantsBundle bundle) {
        ConversationInviteFragment fragment = new ConversationInviteFragment();
        fragment.participants = bundle.participants;
        return fragment;
    }

    /**
     * Joins each user as forumId-fuid, comma-separated with no trailing comma; for forum 12 and
     * fuids 5 and 9 it yields "12-5,12-9", and an empty list yields an empty string.
     */
    String buildFuidList(List<UserBean> users) {
        StringBuilder fuids = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            final UserBean user = users.get(i);
            fuids.append(forumStatus.getForumId());
            fuids.append("-");
            fuids.append(user.getFuid());
            if (i < users.size() - 1)
                fuids.append(",");
        }
        return fuids.toString();
    }

    /**
     * Results come back through FollowStatusCallback, which fills followStatusMap and refreshes
     * the adapter.
     */
    void checkFollowStatus(String fuidStr) {
        new FollowStatusChecker(activity)
                .checkFollowStatus(fuidStr, false, new FollowStatusCallback(this));
    }

    /**
     * Runs after a successful invite reply. It returns without change if a participant already has
     * the tapped row's display name; otherwise it builds a Participant from that UserBean, appends
     * it, notifies the activity, and removes the row so the user can't be picked again.
     */
    private void addParticipant() {
        // An empty list means there is nothing to add, and the check also keeps
        // get(selectedPosition) off an empty list.
        if (adapter.items != null
                && adapter.items.size() > 0) {
            for (Participant participant : participants) {
                if (participant.getUserName().equals(adapter.items.get(selectedPosition).getForumUserDisplayNameOrUserName()))
                    return;
            }
            Participant participant = new Participant();
            final UserBean item = adapter.items.get(selectedPosition);
            participant.setIcon_url(item.getForumAvatarUrl());
            participant.setUserId(item.getFuid() + "");
            participant.setUserName(item.getForumUserDisplayNameOrUserName());
            participant.setIsVip(item.isVip());
            participant.setIsTapaUser(item.isTapaUser());
            participants.add(participant);
            // activity stays null until onActivityCreated assigns it, hence the guard.
            if (activity != null)
                activity.onParticipantsChanged();
            // The row is removed only after the Participant has been built, because the lines
            // above read that same row through selectedPosition.
            adapter.items.remove(selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves as the exclusion list for the cache queries, so users already invited are left out of
     * the results.
     */
    final String[] getParticipantNames() {
        final ArrayList<String> names = new ArrayList<>();
        for (Participant inviteParticipantBean : participants) {
            names.add(inviteParticipantBean.getUserName());
        }
        return names.toArray(new String[names.size()]);
    }

    @Override
    public final void onResponse(EngineResponse engineResponse) {
        if (engineResponse.getMethod().equals("invite_participant")) {
            if (engineResponse.isSuccess()) {
                HashMap hashMap = (HashMap) engineResponse.getResponse();
                boolean result = (Boolean) hashMap.get("result");
                if (result) {
                    Toast.makeText(activity, activity.getString(R.string.conversation_invite_success) + " " + adapter.items.get(selectedPosition).getForumUserDisplayNameOrUserName(), Toast.LENGTH_LONG).show();
                    addParticipant();

                } else {
                    try {
                        // result_text is decoded as UTF-8, a charset Java always supports, so the
                        // empty catch below is not reached in practice.
                        String resultText = new String(((byte[]) hashMap.get("result_text")), "utf-8");
                        Toast.makeText(activity, resultText, Toast.LENGTH_LONG).show();
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            } else {
                Toast.makeText(activity, engineResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // The dialog is dismissed for every response, whatever its method, so it never stays up
        // after a reply.
        progressDialog.dismiss();
    }

    /**
     * Sends two parameters to invite_participant: a one-element list holding the name as bytes in
     * the platform default charset, then the conversation id. The result arrives later in
     * onResponse. searchView exists only once onCreateOptionsMenu has run.
     */
    public final void inviteParticipant(String username, int position) {
        // Stored before the call so that onResponse knows which row the reply belongs to.
        this.selectedPosition = position;
        processing = false;
        ArrayList<Object> params = new ArrayList<>();
        ArrayList<byte[]> users = new ArrayList<>();
        users.add(username.getBytes());
        params.add(users);
        params.add(conversation.getConv_id());
        engine.call("invite_participant", params);
        progressDialog.show();
        searchView.clearFocus();
    }

    @Override
    public final void setCancelled(boolean activity) {
        this.processing = activity;
    }

    @Override
    public final boolean isSynchronous() {
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return processing;
    }

    /**
     * Takes everything it needs from the host ParticipatesActivity and restores participants saved
     * by onSaveInstanceState. When forumStatus is present, it builds the search loader, engine,
     * adapter and progress dialog and fills the list from the local cache. The later search and
     * invite paths assume that branch has run.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ParticipatesActivity) getActivity();
        offlineMode = StringUtils.isOfflineMode();
        followStatusMap = new HashMap<>();
        // A restored list replaces the one from newInstance, because fields set directly on a
        // fragment are not carried over when the system recreates it.
        if (savedInstanceState != null && savedInstanceState.containsKey("participants")) {
            participants = (ArrayList<Participant>) savedInstanceState.getSerializable("participants");
        }
        loadingView = new TapaTalkLoading(activity);
        forumStatus = activity.forumStatus;
        conversation = activity.conversation;
        actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        if (forumStatus != null) {
            pmSearch = new UserSearchLoader(forumStatus, activity, new PmSearchCallback(this));
            engine = new TapatalkEngine(this, forumStatus, getActivity());
            adapter = new ParticipantAdapter(activity, followStatusMap, conversation);

            List<UserBean> users;
            // With existing participants, the cache query excludes their names; otherwise every
            // cached user of this forum is listed.
            if (participants.size() > 0) {
                users = AutoCompleteDbHelper.getInstance(activity).getUsersExcluding(forumStatus.getForumId(), getParticipantNames());
            } else {
                users = AutoCompleteDbHelper.getInstance(activity).getUsersByForum(forumStatus.getForumId());
            }
            adapter.items.addAll(users);
            // Follow status is requested only when online; offline, followStatusMap stays empty.
            if(!offlineMode) {
                checkFollowStatus(buildFuidList(users));
            }
            adapter.notifyDataSetChanged();
            // listView was set in onCreateView, which runs before this callback.
            listView.setAdapter(adapter);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.processing));
        }
        // Taps go to ParticipantClickListener, which passes the row's name and index to
        // inviteParticipant.
        listView.setOnItemClickListener(new ParticipantClickListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.conversation_invite_searchview_in_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (RelativeLayout) searchItem.getActionView();
        searchEditText = (EditText) searchView.findViewById(R.id.exploresearch_edittext);
        searchEditText.setHint(activity.getString(R.string.search_people));
        searchEditText.setTextColor(ForumHelper.getInstance().getTextColor(activity));
        // The gray hint color applies only when both toolbar and theme are light; otherwise the
        // EditText keeps its default hint color.
        if (ForumHelper.getInstance().isLightToolbar(activity) && ThemeSettings.isLightTheme(activity)) {
            searchEditText.setHintTextColor(ActivityCompat.getColor(activity, R.color.text_gray_6e));
        }
        ((ImageView) searchView.findViewById(R.id.search_icon)).setImageDrawable(ForumHelper.getInstance().getTintedDrawable(activity, R.drawable.ic_search_outicon));
        final ImageView clearSearch = ((ImageView) searchView.findViewById(R.id.exploresearch_clear));
        clearSearch.setOnClickListener(new SearchClearListener(this));
        clearSearch.setImageDrawable(ForumHelper.getInstance().getTintedDrawable(activity, R.drawable.explore_search_deleteicon));
        clearSearch.setVisibility(View.INVISIBLE);
        searchView.findViewById(R.id.divice).setBackgroundColor(ForumHelper.getInstance().getTextColor(activity));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, clearSearch));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.conversation_invite, null);
        listView = (ListView) rootView.findViewById(R.id.conversation_invite_list);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (((ParticipatesActivity) getActivity()).backStack.size() > 1) {
                    // Hides the keyboard so it doesn't stay open over the fragment shown next.
                    KeyboardUtils.hideKeyboard(activity);
                    ((ParticipatesActivity) getActivity()).backStack.pop();
                    BaseFragment2 base = ((ParticipatesActivity) getActivity()).backStack.peek();
                    ((ParticipatesActivity) getActivity()).showFragment(base);
                } else {
                    getActivity().finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("participants", participants);
    }
}
