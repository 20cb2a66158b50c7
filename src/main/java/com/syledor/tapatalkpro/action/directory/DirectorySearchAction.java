/*
 * Both searches call fetchTopics, a blocking request to the topic search endpoint, and turn its
 * JSON into Topic beans with parseTopics. Each runs inside an Observable whose work happens on the
 * subscribing thread. The cancelled flag is shared by both and set by cancel: searchTopics then
 * drops its single page and searchGroups stops before the next forum, yet both still complete. The
 * flag is never cleared, so a new search after cancel needs a new instance. Paging is by offset:
 * each page's next_offset returns in the UsernameResolver for the caller to pass into the next
 * call.
 */
package com.syledor.tapatalkpro.action.directory;

import android.content.Context;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.data.UsernameResolver;
import com.syledor.tapatalkpro.directory.search.SearchGroup;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Searches discussions through the app's web service: across all forums page by page, or three
 * at most per followed forum.
 */
public class DirectorySearchAction {
    static final String TOPIC_URL = "http://apis.forumapp.example/api/search/topic";
    private final Context context;
    /**
     * volatile, so a cancel made on one thread is seen by a search running on another.
     */
    private volatile boolean cancelled;

    public DirectorySearchAction(Context context) {
        // Keeping the application context means the Observables hold no reference to the caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void cancel() {
        cancelled = true;
    }

    /** One page of topics for the keyword, from the offset the previous page gave. */
    public Observable<UsernameResolver> searchTopics(final String keyword, int page, final long offset) {
        return Observable.create(new Observable.OnSubscribe<UsernameResolver>() {
            @Override
            public void call(Subscriber<? super UsernameResolver> subscriber) {
                JSONObject json = fetchTopics(context, keyword, null, offset);
                UsernameResolver resolver = new UsernameResolver();
                resolver.setKeyword(keyword);
                resolver.setTopics(parseTopics(json));
                // A failed request, or an answer without next_offset, returns the offset passed
                // in, so the next call asks for the same page again. For example, offset 40 with
                // next_offset 60 in the answer gives 60. The long offset is cast to int.
                resolver.setNextOffset(json == null ? (int) offset : json.optInt("next_offset", (int) offset));
                // onCompleted follows in every case, so a cancelled subscriber ends with no item.
                if (!cancelled) {
                    subscriber.onNext(resolver);
                }
                subscriber.onCompleted();
            }
        });
    }

    /** One group per followed forum: its first three topics, then "view_all" when it has any. */
    public Observable<SearchGroup> searchGroups(final String keyword) {
        return Observable.create(new Observable.OnSubscribe<SearchGroup>() {
            @Override
            public void call(Subscriber<? super SearchGroup> subscriber) {
                for (TapatalkForum forum : FollowStore.getFollowedForums(context)) {
                    if (cancelled) {
                        break;
                    }
                    // Each forum is searched from offset 0, one blocking request per followed
                    // forum, in turn.
                    ArrayList<Topic> topics = parseTopics(fetchTopics(context, keyword, String.valueOf(forum.getId()), 0));
                    SearchGroup<Object> group = new SearchGroup<>();
                    group.setType(3);
                    group.setName(keyword);
                    group.setForum(forum);
                    // Five topics give the first three plus "view_all". Two topics give both plus
                    // "view_all". Zero topics still emit a group, with no items at all.
                    group.getItems().addAll(topics.subList(0, Math.min(3, topics.size())));
                    if (!topics.isEmpty()) {
                        group.getItems().add("view_all");
                    }
                    subscriber.onNext(group);
                }
                subscriber.onCompleted();
            }
        });
    }

    /** Blocking: the service's answer for the keyword (and forum), or null when it failed. */
    public static JSONObject fetchTopics(Context context, String keyword, String forumId, long offset) {
        try {
            String body = ActionHelper.fetch(ApiUrlBuilder.buildUrl(context, TOPIC_URL) + "&keyword="
                    + StringUtils.encode(keyword) + "&offset=" + offset + (forumId == null ? "" : "&fid=" + forumId));
            // A null body, malformed JSON or any exception from building the url all give null.
            return body == null ? null : new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<Topic> parseTopics(JSONObject json) {
        ArrayList<Topic> topics = new ArrayList<>();
        // A null answer, or one without a "topics" array, gives an empty list.
        JSONArray list = json == null ? null : json.optJSONArray("topics");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Topic topic = new Topic();
            topic.setId(item.optString("tid"));
            topic.setTitle(item.optString("title"));
            topic.setShortContent(item.optString("content"));
            topic.setAuthorName(item.optString("author"));
            topic.setForumId(item.optString("sub_forum_id"));
            topic.setForumName(item.optString("sub_forum_name"));
            topic.setTapatalkForumId(item.optString("fid"));
            topic.setTapatalkForumName(item.optString("forum_name"));
            topic.setReplyCount(item.optInt("reply_count"));
            topic.setTimeStamp(item.optInt("timestamp"));
            topic.setFeedTopic(true);
            // Attaches the forum that ForumCache holds for the topic's fid.
            topic.setTapatalkForum(ForumCache.getForumById(item.optString("fid")));
            topics.add(topic);
        }
        return topics;
    }
}
