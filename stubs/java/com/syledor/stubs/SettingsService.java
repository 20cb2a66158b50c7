/*
 * Stand-in for the settings part of the app's web service (not part of this project): the
 * account's email and push switches, each forum's push switches, subforum feed switches and
 * follows, interest tags in the feed, public-profile visibility, recommended subforums and
 * ignored discussions (and their un-ignoring). It keeps
 * them in memory per account (au_id), so that the app reads back what it saved.
 */
package com.syledor.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsService implements WebService.Route {

    /** What one account saved. */
    public static class Saved {
        /** Account switches: EmailNews, NT_ALL, NT_PM, ..., public_profile_enabled, to 0 or 1. */
        public final Map<String, Integer> settings = new LinkedHashMap<>();
        /** Forum id to its push switches (all, pm, like, quote, tag, sub, newtopic, blog, blog_sub). */
        public final Map<String, Map<String, Integer>> forumPush = new LinkedHashMap<>();
        /** "fid|sfid" to "new_discussion|reply". */
        public final Map<String, String> subforumSwitches = new LinkedHashMap<>();
        /** "fid|sfid" of each subforum followed. */
        public final Set<String> followedSubforums = new LinkedHashSet<>();
        /** Forum or blog id to "public" or "private". */
        public final Map<String, String> visibility = new LinkedHashMap<>();
        /** Interest tag to whether the feed shows it (1) or not (0); the tags unfollowed. */
        public final Map<String, Integer> tagFeed = new LinkedHashMap<>();
        public final Set<String> unfollowedTags = new LinkedHashSet<>();
    }

    private static final int PAGE_SIZE = 10;
    private final Map<String, Saved> saved = new LinkedHashMap<>();
    /** Forum id to its subforums worth following: sfid to name. */
    private final Map<String, Map<String, String>> recommendable = new LinkedHashMap<>();
    /** Each ignored discussion: {fid, tid, title}. */
    public final List<String[]> ignored = new ArrayList<>();

    public synchronized Saved saved(String auId) {
        String key = auId == null ? "" : auId;
        if (!saved.containsKey(key)) {
            saved.put(key, new Saved());
        }
        return saved.get(key);
    }

    public synchronized void addRecommendableSubforum(String fid, String sfid, String name) {
        if (!recommendable.containsKey(fid)) {
            recommendable.put(fid, new LinkedHashMap<String, String>());
        }
        recommendable.get(fid).put(sfid, name);
    }

    public synchronized void addIgnoredDiscussion(String fid, String tid, String title) {
        ignored.add(new String[]{fid, tid, title});
    }

    private static int flag(String value) {
        return "1".equals(value) ? 1 : 0;
    }

    /** Answers one settings request; null when the path is not one of these. */
    @Override
    public synchronized String handle(String path, Map<String, String> query) {
        try {
            Saved account = saved(query.get("au_id"));
            JSONObject answer = new JSONObject().put("result", true);
            String fid = query.get("fid");
            if (path.endsWith("/api/user/setting")) {
                account.settings.put(query.get("name"), flag(query.get("value")));
            } else if (path.endsWith("/api/user/settings")) {
                return new JSONObject(account.settings).toString();
            } else if (path.endsWith("/api/user/forum/push")) {
                Map<String, Integer> push = new LinkedHashMap<>();
                for (String option : new String[]{"all", "pm", "like", "quote", "tag", "sub", "newtopic", "blog", "blog_sub"}) {
                    push.put(option, flag(query.get(option)));
                }
                account.forumPush.put(fid, push);
            } else if (path.endsWith("/api/user/forum/push/option")) {
                if (!account.forumPush.containsKey(fid)) {
                    account.forumPush.put(fid, new LinkedHashMap<String, Integer>());
                }
                account.forumPush.get(fid).put(query.get("option"), flag(query.get("value")));
            } else if (path.endsWith("/api/user/forum/push/list")) {
                JSONObject list = new JSONObject();
                for (String id : query.get("fids").split(",")) {
                    if (account.forumPush.containsKey(id)) {
                        list.put(id, new JSONObject(account.forumPush.get(id)));
                    }
                }
                return list.toString();
            } else if (path.endsWith("/api/user/account/subforums/switches")) {
                account.subforumSwitches.put(fid + "|" + query.get("sfid"), query.get("new_discussion") + "|" + query.get("reply"));
            } else if (path.endsWith("/api/user/account/subforums/follow")) {
                if ("1".equals(query.get("follow"))) {
                    account.followedSubforums.add(fid + "|" + query.get("sfid"));
                } else {
                    account.followedSubforums.remove(fid + "|" + query.get("sfid"));
                }
            } else if (path.endsWith("/api/forum/subforums/recommend")) {
                JSONArray list = new JSONArray();
                Map<String, String> subforums = recommendable.get(fid);
                if (subforums != null) {
                    for (Map.Entry<String, String> subforum : subforums.entrySet()) {
                        if (!account.followedSubforums.contains(fid + "|" + subforum.getKey())) {
                            list.put(new JSONObject().put("sfid", subforum.getKey()).put("name", subforum.getValue()));
                        }
                    }
                }
                return answer.put("has_more", false).put("list", list).toString();
            } else if (path.endsWith("/api/user/profile/visibility")) {
                String[] parts = query.get("account").split("\\|");
                account.visibility.put(parts[0], parts[2]);
            } else if (path.endsWith("/api/user/tag/feed_switch")) {
                account.tagFeed.put(query.get("tag"), flag(query.get("value")));
            } else if (path.endsWith("/api/user/tag/unfollow")) {
                account.unfollowedTags.add(query.get("tag"));
            } else if (path.endsWith("/api/user/feed/ignore")) {
                for (String[] discussion : new ArrayList<>(ignored)) {
                    if ("0".equals(query.get("status")) && discussion[0].equals(fid) && discussion[1].equals(query.get("tid"))) {
                        ignored.remove(discussion);
                    }
                }
            } else if (path.endsWith("/api/user/feed/ignored")) {
                List<String[]> matching = new ArrayList<>();
                for (String[] discussion : ignored) {
                    if (fid == null || fid.length() == 0 || fid.equals(discussion[0])) {
                        matching.add(discussion);
                    }
                }
                int page = Integer.parseInt(query.get("page"));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, matching.size()); i++) {
                    String[] discussion = matching.get(i);
                    list.put(new JSONObject().put("code", discussion[1]).put("title", discussion[2])
                            .put("note", discussion[2]).put("subtitle", discussion[0]));
                }
                return answer.put("list", list).toString();
            } else {
                return null;
            }
            return answer.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
