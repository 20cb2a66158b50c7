/*
 * Serves ModerateActivity's target list in one of two modes. In forum mode, loadForums flattens
 * the get_forum tree into forumMap, with each node's parent id, and refresh shows the children of
 * currentForum. enterForum and goBack move through the levels with backStack and update
 * selectedTarget on the way. Once loader is set, topic mode begins: TopicLoader appends pages of
 * get_topic to dataList, and a tapped topic sets the activity's mergeTarget and opens dialog 82.
 * The constructor makes this the list's adapter and click listener.
 */
package com.syledor.tapatalkpro.forum.moderator.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.view.SectionTitleListView;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Stack;

/**
 * The target picker of ModerateActivity: the forum tree (get_forum), one level at a time, or the
 * topics of a forum (get_topic) when a topic is merged. A tapped forum is entered and becomes the
 * target; a tapped topic becomes the merge target.
 */
public class ModerateForumAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final ForumStatus forumStatus;
    /**
     * Rows shown are Subforums in forum mode and Topics in topic mode; getView treats every
     * non-Subforum row as a Topic.
     */
    public final ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Keys look like "forumId|12"; a repeated forum id replaces the earlier entry.
     */
    public final HashMap<String, Object> forumMap = new HashMap<>();
    public final ArrayList<Subforum> selectedForums = new ArrayList<>();
    /**
     * This holds the ancestors of currentForum. The top level is null and is never pushed.
     */
    public final Stack<Subforum> backStack = new Stack<>();
    public Subforum currentForum;
    /**
     * This holds the current forum's id in forum mode, or the tapped topic's id.
     */
    public String selectedTarget;
    /**
     * This is true while a topic page request runs, and any response clears it.
     */
    public boolean isLoadingMore;
    /**
     * Once set, refresh stops rebuilding the forum list and only redraws.
     */
    public TopicLoader loader;
    /**
     * When false, forum rows are shown disabled; topic rows stay enabled.
     */
    private boolean selectable = true;

    /** Pages through a forum's topics, 20 at a time. */
    public class TopicLoader implements Loadable {
        public int currentPage = 1;
        public int totalPages = 1;
        final String forumId;

        TopicLoader(String forumId) {
            this.forumId = forumId;
        }

        @Override
        public void loadMore() {
            // Pages map to 20-item windows: page 1 asks for 0 to 19, page 3 for 40 to 59.
            final int start = (currentPage - 1) * 20;
            call("get_topic", new EngineCallback() {
                @Override
                public void onResponse(EngineResponse response) {
                    isLoadingMore = false;
                    // A response that is not a map leaves currentPage unchanged, so the next
                    // loadMore asks for the same page again.
                    if (!(response.getResponse() instanceof HashMap))
                        return;
                    HashMap map = (HashMap) response.getResponse();
                    int total = map.get("total_topic_num") instanceof Integer ? (Integer) map.get("total_topic_num") : 0;
                    // This rounds up: 45 topics give (45 + 19) / 20 = 3 pages, and 0 topics give
                    // 0.
                    totalPages = (total + 19) / 20;
                    currentPage++;
                    if (map.get("topics") instanceof Object[])
                        for (Object o : (Object[]) map.get("topics"))
                            dataList.add(Topic.createTopicBean((HashMap) o, activity));
                    // Pages are appended to dataList and never cleared, so rows build up across
                    // loads.
                    notifyDataSetChanged();
                }
            }, forumId, start, start + 19);
        }
    }

    public ModerateForumAdapter(Activity activity, SectionTitleListView listView, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        // The adapter attaches itself to the list, so callers do not set it.
        listView.setAdapter(this);
        listView.setOnItemClickListener(this);
    }

    private void call(String method, EngineCallback callback, Object... params) {
        // Each request uses a new engine with this adapter's forum status and activity.
        new TapatalkEngine(callback, forumStatus, activity).call(method, new ArrayList<Object>(Arrays.asList(params)));
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Walks the tree depth-first, recording each node's parent; top-level nodes get "-1".
     */
    private void addForums(Object[] nodes, String parentId) {
        for (Object o : nodes) {
            HashMap node = (HashMap) o;
            Subforum forum = new Subforum();
            forum.setSubforumId(String.valueOf(node.get("forum_id")));
            Object name = node.get("forum_name");
            // A name sent as bytes is decoded with the default charset; a missing name becomes the
            // text "null".
            forum.setName(name instanceof byte[] ? new String((byte[]) name) : String.valueOf(name));
            forum.setParentForumId(parentId);
            // Only a value equal to Boolean.TRUE counts; a missing value or any other type reads
            // as false.
            forum.setSubOnly(Boolean.TRUE.equals(node.get("sub_only")));
            forumMap.put("forumId|" + forum.getSubforumId(), forum);
            if (node.get("child") instanceof Object[])
                addForums((Object[]) node.get("child"), forum.getSubforumId());
        }
    }

    public void loadForums() {
        call("get_forum", new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                // A non-array response adds nothing, but refresh still redraws the current level.
                if (response.getResponse() instanceof Object[])
                    addForums((Object[]) response.getResponse(), "-1");
                refresh();
            }
        }, false, "-1");
    }

    /** The topics of the forum that holds the topic being merged. */
    public void loadTopics() {
        // Without a ModerateActivity topic, the loader asks for forum id "".
        Topic topic = activity instanceof ModerateActivity ? ((ModerateActivity) activity).topic : null;
        loader = new TopicLoader(topic == null ? "" : topic.getForumId());
        isLoadingMore = true;
        loader.loadMore();
    }

    public void loadMergeTopics(String mergeTarget) {
        selectedTarget = mergeTarget;
        loadTopics();
    }

    /** Shows the children of the current forum (the top level when there is none). */
    public void refresh() {
        // In topic mode dataList belongs to the loader, so it is redrawn, not rebuilt.
        if (loader != null) {
            notifyDataSetChanged();
            return;
        }
        dataList.clear();
        // "-1" matches the parent id that addForums gives top-level forums.
        String parentId = currentForum == null ? "-1" : currentForum.getSubforumId();
        // HashMap order is not defined, so rows may not follow the server's order.
        for (Object o : forumMap.values())
            if (parentId.equals(((Subforum) o).getParentForumId()))
                dataList.add(o);
        notifyDataSetChanged();
        // The activity's options menu is rebuilt for the new level.
        activity.invalidateOptionsMenu();
    }

    public void enterForum(Subforum forum) {
        if (forum == null)
            return;
        // The top level is not pushed, so going back from a first-level forum returns to it with
        // currentForum null.
        if (currentForum != null)
            backStack.push(currentForum);
        currentForum = forum;
        selectedTarget = forum.getSubforumId();
        refresh();
    }

    public void goBack() {
        // Root, then A, then B leaves the stack [A] with B current. goBack makes A current with an
        // empty stack, and goBack again returns to the top level with no target.
        currentForum = backStack.empty() ? null : backStack.pop();
        selectedTarget = currentForum == null ? null : currentForum.getSubforumId();
        refresh();
    }

    public String getShareTargetName() {
        return currentForum == null ? "" : currentForum.getName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = getItem(position);
        if (item instanceof Subforum) {
            enterForum((Subforum) item);
        } else if (item instanceof Topic && activity instanceof ModerateActivity) {
            selectedTarget = ((Topic) item).getId();
            ((ModerateActivity) activity).mergeTarget = selectedTarget;
            // ModerateActivity.onCreateDialog gives the same confirm dialog for any id, so 82 only
            // needs to be passed through.
            activity.showDialog(82);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view is replaced with a new one.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // The padding is in raw pixels, so it looks smaller on denser screens.
        text.setPadding(32, 32, 32, 32);
        Object item = getItem(position);
        text.setText(item instanceof Subforum ? ((Subforum) item).getName() : ((Topic) item).getTitle());
        // In topic mode every row stays enabled, whatever selectable is set to.
        text.setEnabled(selectable || item instanceof Topic);
        return text;
    }
}
