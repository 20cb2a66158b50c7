/*
 * Per-forum session state that the rest of the app queries instead of reading raw answers. It is
 * fed from three places: the TapatalkForum, the get_config map passed to setConfig, and the login
 * map passed to setLoginInfo (updated by updateLoginInfo). Queries wrap config or loginInfo in a
 * fresh ResponseHelper on each call, so results reflect whichever map was set last and fall back
 * to defaults when a key or map is missing. Forum-system checks match prefixes of the version
 * string, feature checks read config flags, and user checks read the login map. Read-topic marks
 * and cookies last until clearForumCache.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.syledor.tools.net.net.ResponseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The state of one forum for this session: the forum, its configuration (the answer of
 * get_config), the signed-in user (the answer of login) and the topics read here.
 */
public class ForumStatus implements Serializable {
    /**
     * A fixed id keeps instances written by one build readable by another, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays null after the Context constructor, which is why every getter that uses it checks for
     * null first.
     */
    public TapatalkForum tapatalkForum;
    /** Set when the server reports that the session of the signed-in user has ended. */
    public boolean loginExpire;
    /** Cookies of the forum session, sent with every call. */
    public HashMap cookies = new HashMap();

    /**
     * Never null: it starts as an empty map and setConfig replaces a null argument with an empty
     * map, so cfg() always has a map to wrap.
     */
    private HashMap<String, Object> config = new HashMap<>();
    /**
     * Null means signed out. In that case user() wraps an empty map, so every user getter returns
     * its default.
     */
    private HashMap<String, Object> loginInfo;
    /**
     * Holds the topic ids marked read in this session. As a set, repeated ids are ignored.
     * clearForumCache empties it.
     */
    private final HashSet<String> readTopicMarks = new HashSet<>();
    /**
     * Rebuilt in place on each setLoginInfo call. The field is final, so a list already obtained
     * from getIgnoredUidList sees the new contents.
     */
    private final ArrayList<String> ignoredUidList = new ArrayList<>();
    private RebrandingConfig rebrandingConfig;
    private String registerEmail;
    private boolean needNotifyDataSetChanged;
    private boolean hasBindTid;

    public ForumStatus(TapatalkForum tapatalkForum) {
        this.tapatalkForum = tapatalkForum;
    }

    /** A status whose forum is set afterwards. */
    public ForumStatus(Context context) {
    }

    /** Takes the answer of get_config. */
    public void setConfig(HashMap<String, Object> config) {
        this.config = config == null ? new HashMap<String, Object>() : config;
    }

    public HashMap<String, Object> getConfig() {
        return config;
    }

    /** Takes the answer of a successful login; null signs the user out. */
    public void setLoginInfo(HashMap<String, Object> loginInfo) {
        // Clears loginExpire so that a fresh login ends any expired state, then rebuilds the
        // ignored list. For example, "12, ,34" gives ["12", "34"] because pieces that are blank
        // after trimming are dropped. An empty ignored_uids gives an empty list.
        this.loginInfo = loginInfo;
        this.loginExpire = false;
        ignoredUidList.clear();
        if (loginInfo != null) {
            String ignored = new ResponseHelper(loginInfo).getString("ignored_uids", "");
            for (String uid : ignored.split(",")) {
                if (uid.trim().length() > 0) {
                    ignoredUidList.add(uid.trim());
                }
            }
        }
    }

    /** Takes newer values of the signed-in user (get_user_info) into the login answer. */
    public void updateLoginInfo(HashMap<String, Object> values) {
        // Copies only the four listed keys, and only those present in values. With no login map it
        // does nothing, so it can never turn a signed-out status into a signed-in one.
        if (loginInfo != null) {
            for (String key : new String[]{"icon_url", "user_type", "display_name", "post_count"}) {
                if (values.containsKey(key)) {
                    loginInfo.put(key, values.get(key));
                }
            }
        }
    }

    private ResponseHelper cfg() {
        return new ResponseHelper(config);
    }

    private ResponseHelper user() {
        return new ResponseHelper(loginInfo == null ? new HashMap() : loginInfo);
    }

    private String version() {
        // Lowercased so that "VB40" and "vb40" both match. A missing version gives "", which makes
        // every system check below false.
        return cfg().getString("version", "").toLowerCase();
    }

    private boolean on(String key) {
        return cfg().getBoolean(key, false);
    }

    // ---- forum identity ----

    public Integer getId() {
        return tapatalkForum == null ? null : tapatalkForum.getId();
    }

    public String getForumId() {
        // String.valueOf of a null Integer is "null", so without a forum this returns the text
        // "null".
        return String.valueOf(getId());
    }

    public String getUrl() {
        return tapatalkForum == null ? null : tapatalkForum.getUrl();
    }

    /** The forum url with a trailing "/", the prefix of its web links. */
    public String getPrefectUrl() {
        String url = getUrl() == null ? "" : getUrl();
        return url.endsWith("/") ? url : url + "/";
    }

    public String getCmsUrl(Context context) {
        return tapatalkForum == null ? null : tapatalkForum.getCms_url();
    }

    public String getCookie() {
        // Joins the cookies as "a=1; b=2", the format of a Cookie header, in HashMap order. With
        // no cookies it returns "".
        StringBuilder sb = new StringBuilder();
        for (Object o : cookies.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public boolean getUseZip() {
        return on("support_zip");
    }

    public RebrandingConfig getRebrandingConfig() {
        return rebrandingConfig;
    }

    public void setRebrandingConfig(RebrandingConfig rebrandingConfig) {
        this.rebrandingConfig = rebrandingConfig;
    }

    // ---- forum system, from the version string (e.g. "vb40_5.0") ----

    public boolean isVB() {
        return version().startsWith("vb");
    }

    public boolean isSMF() {
        return version().startsWith("sm");
    }

    /**
     * Both "sm-1" and "sm1" count. Either version also makes isSMF true, since both start with
     * "sm".
     */
    public boolean isSMF1() {
        return version().startsWith("sm-1") || version().startsWith("sm1");
    }

    public boolean isSMF2() {
        return version().startsWith("sm-2") || version().startsWith("sm2");
    }

    public boolean isPB() {
        return version().startsWith("pb");
    }

    public boolean isIP() {
        return version().startsWith("ip");
    }

    public boolean isMB() {
        return version().startsWith("mb");
    }

    public boolean isXF() {
        return version().startsWith("xf");
    }

    public boolean isBB() {
        return version().startsWith("bb");
    }

    public boolean isKN1() {
        return version().startsWith("kn1");
    }

    public boolean isKN2() {
        return version().startsWith("kn2");
    }

    public boolean isKN3() {
        return version().startsWith("kn3");
    }

    public boolean isYUKU() {
        return version().startsWith("yuku");
    }

    public int getApiLevel() {
        // Uses the default of 3 when the config has no api_level; getCountPerPage likewise uses 20
        // when posts_per_page is missing.
        return cfg().getInt("api_level", 3);
    }

    public int getCountPerPage() {
        return cfg().getInt("posts_per_page", 20);
    }

    // ---- forum features, from get_config ----

    public boolean isGuestOkay() {
        return on("guest_okay");
    }

    public boolean isGuestSearch() {
        return on("guest_search");
    }

    public boolean isAdvancedSearch() {
        return on("advanced_search");
    }

    public boolean isSupportGoPost() {
        return on("goto_post");
    }

    public boolean isSupportGoUnread() {
        return on("goto_unread");
    }

    public boolean isMarkTopicRead() {
        return on("mark_topic_read");
    }

    public boolean isMultiQuote() {
        return on("multi_quote");
    }

    public boolean isDeleteReason() {
        return on("delete_reason");
    }

    public boolean isAdvanceDelete() {
        return on("advanced_delete");
    }

    public boolean isNoRefreshPost() {
        return on("no_refresh_on_post");
    }

    public boolean isSupportMd5() {
        return on("support_md5");
    }

    public boolean isSupportEmoji() {
        return on("emoji_support");
    }

    public boolean isSupportAvatar() {
        return on("avatar");
    }

    public boolean isSupportBBCode() {
        // The flag is inverted: BBCode counts as supported unless the config sets disable_bbcode,
        // so an empty config reports support.
        return !on("disable_bbcode");
    }

    public boolean isSupportSignature(Context context) {
        // True when sig_type is 1 or 2. It is also true when sig_type is missing, because
        // getSigType defaults to 1.
        return getSigType(context) != 0;
    }

    public boolean isSupportConversation() {
        return on("conversation");
    }

    public boolean isEnableGuestReplyPost() {
        return on("guest_reply");
    }

    public boolean isLiteMode() {
        return on("lite_mode");
    }

    public boolean isSsoLogin() {
        return on("sso_login");
    }

    public boolean isSsoRegister() {
        return on("sso_register");
    }

    public boolean isSsoSign() {
        return on("sso_signin");
    }

    public boolean isSsoStageEnable() {
        return isSsoLogin() || isSsoRegister() || isSsoSign();
    }

    public boolean isTtgStage1() {
        return cfg().getInt("ttg_stage", 0) == 1;
    }

    public boolean isTtgStage2() {
        // Stage 2 comes from the config or from the forum's own flag, while stage 1 comes only
        // from the config. So both can be true only when the forum flag is set and ttg_stage is 1.
        return cfg().getInt("ttg_stage", 0) == 2 || (tapatalkForum != null && tapatalkForum.isTtgStage2());
    }

    /** The call that posts a reply: reply_post, or the forum's own name for it. */
    public String getReplyPostFunction() {
        return cfg().getString("reply_post_function", "reply_post");
    }

    /** 0: no signature, 1: the user's own signature, 2: the forum's fixed signature. */
    public int getSigType(Context context) {
        return cfg().getInt("sig_type", 1);
    }

    public String getLoginWebviewUrl() {
        return cfg().getString("login_webview_url", "");
    }

    public String getRegisterEmail() {
        return registerEmail;
    }

    public void setRegisterEmail(String registerEmail) {
        this.registerEmail = registerEmail;
    }

    // ---- the signed-in user, from the login answer ----

    public boolean isLogin() {
        // Signed in only while a login map is set and the session has not expired.
        return loginInfo != null && !loginExpire;
    }

    public boolean isNormalLoginUser() {
        return isLogin() && !isSsoLogin();
    }

    public String getUserId() {
        return user().getString("user_id", "");
    }

    public String getCurrentUserName() {
        // Tries login_name first, then username, then the user name stored on the forum, and
        // returns "" when all three are missing.
        String name = user().getString("login_name", "");
        if (name.length() == 0) {
            name = user().getString("username", "");
        }
        if (name.length() == 0 && tapatalkForum != null && tapatalkForum.getUserName() != null) {
            name = tapatalkForum.getUserName();
        }
        return name;
    }

    public String getUser() {
        return getCurrentUserName();
    }

    public String getAvatarUrl() {
        return user().getString("icon_url", "");
    }

    public String getUserType() {
        return user().getString("user_type", "");
    }

    public boolean isCanModerate() {
        return user().getBoolean("can_moderate", false);
    }

    public boolean isCanSearch() {
        // A signed-in user can search unless the login answer sets can_search to false (the
        // default is true). A guest follows the config's guest_search flag.
        return isLogin() ? user().getBoolean("can_search", true) : isGuestSearch();
    }

    public boolean isCanPm() {
        return user().getBoolean("can_pm", false);
    }

    public boolean isCanSendPm() {
        return user().getBoolean("can_send_pm", false);
    }

    public boolean isTtgUserBanned() {
        // Compares user_type by exact, case-sensitive string equality; the same holds for the
        // inactive and left checks below.
        return "banned".equals(getUserType());
    }

    public boolean isTtgUserInactive() {
        return "inactive".equals(getUserType());
    }

    public boolean isTtgUserLeft() {
        return "left".equals(getUserType());
    }

    public boolean isHasBindTid() {
        return hasBindTid;
    }

    public void setHasBindTid(boolean hasBindTid) {
        this.hasBindTid = hasBindTid;
    }

    public ArrayList<String> getIgnoredUidList() {
        return ignoredUidList;
    }

    // ---- topics read in this session ----

    public void addReadTopicMark(String topicId) {
        readTopicMarks.add(topicId);
    }

    public boolean getReadTopicMark(String topicId) {
        return readTopicMarks.contains(topicId);
    }

    public boolean isNeedNotifyDataSetChanged() {
        return needNotifyDataSetChanged;
    }

    public void setNeedNotifyDataSetChanged(boolean needNotifyDataSetChanged) {
        this.needNotifyDataSetChanged = needNotifyDataSetChanged;
    }

    public void clearForumCache(Context context) {
        clearForumCache();
    }

    /**
     * Drops only the read marks and the cookies. Config, login map and forum are kept, so isLogin
     * does not change.
     */
    public void clearForumCache() {
        readTopicMarks.clear();
        cookies.clear();
    }

    /** Finds a subforum of this forum in the local store, by its id. */
    public Subforum getForumById(Context context, String subforumId) {
        // Looks the subforum up in the store using this forum's id string and the given subforum
        // id, and returns whatever the DAO returns.
        return com.syledor.tapatalkpro.cache.DatabaseManager.getSubforumDao().getSubforum(getForumId(), subforumId);
    }
}
