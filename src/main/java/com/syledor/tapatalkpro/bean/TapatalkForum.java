/*
 * Describes a forum and the user's account on it, and turns those fields into what callers need:
 * the mobiquo endpoint URL, host and short forms of the url, login state, and an Intent that opens
 * SlidingMenuActivity on this forum. folder and ext start as "mobiquo" and "php", so getMobiquoUrl
 * works for a forum that only had its url set. The password is stored plain or as MD5 hex through
 * setUnEncodePassword. As an OrderedItem it supplies a key and list order for ordered lists, and
 * getForumFromAccount prefers the copy held by ForumCache over the instance passed in.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A forum as the app knows it: where it lives (url, folder and ext name its mobiquo endpoint),
 * how it shows, and the account the user has on it.
 */
public class TapatalkForum implements Serializable, OrderedItem {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String url;
    /**
     * Together with ext this defaults the endpoint path to "mobiquo/mobiquo.php" after the forum
     * url.
     */
    private String folder = "mobiquo";
    private String ext = "php";
    private String iconUrl;
    private String description;
    private String cms_url;
    private String type;
    private String channel;
    private String fromByoAccountChannel;
    private String ga;
    private String piwikId;
    private String userName;
    private String displayName;
    private String userId;
    private String password;
    private int siteType;
    private int listOrder;
    private int visitCounts;
    private long lastVisitTimestamp;
    private int postCount;
    private boolean deleted;
    private boolean unpublished;
    private boolean hide;
    private boolean hasGroupChat;
    private boolean ttgStage2;
    /**
     * May be null; getSubscribeSubForumsFilterByName passes a null list through rather than
     * returning an empty one.
     */
    private ArrayList<Subforum> subscribeSubForums;

    public TapatalkForum() {
    }

    /**
     * Fields not passed in keep their defaults, including folder "mobiquo" and ext "php".
     */
    public TapatalkForum(Integer id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    /** The copy of the forum that the app keeps (with the user's account on it), else the forum. */
    public static TapatalkForum getForumFromAccount(Context context, TapatalkForum forum) {
        // A null forum skips the cache lookup and returns null; otherwise the lookup goes by id
        // alone, so the kept copy may differ from the passed forum in every other field.
        TapatalkForum kept = forum == null ? null : com.syledor.tapatalkpro.cache.ForumCache.getForum(forum.getId());
        return kept != null ? kept : forum;
    }

    /** The XML-RPC endpoint of the forum: url/folder/mobiquo.ext. */
    public String getMobiquoUrl() {
        // A null url is treated as empty, which yields "/mobiquo/mobiquo.php".
        String base = url == null ? "" : url;
        if (!base.endsWith("/")) {
            base += "/";
        }
        return base + folder + "/mobiquo." + ext;
    }

    /** Opens the forum's own screen (the sliding menu host) on this forum. */
    public void openTapatalkForum(Context context) {
        // Flags 0 means none are added, and requestCode -1 makes the last overload use plain
        // startActivity.
        openTapatalkForum(context, 0, -1);
    }

    public void openTapatalkForum(Context context, int flags) {
        openTapatalkForum(context, flags, -1);
    }

    public void openTapatalkForum(Context context, int flags, int requestCode) {
        Intent intent = new Intent(context, SlidingMenuActivity.class);
        // The whole forum travels as a Serializable extra, alongside its id as an int; a null id
        // is sent as 0.
        intent.putExtra("forum", this);
        intent.putExtra("tapatalk_forum_id", id == null ? 0 : id.intValue());
        if (flags != 0) {
            intent.addFlags(flags);
        }
        // A result is asked for only with a non-negative request code and an Activity context; any
        // other case falls back to startActivity.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as the application or a service.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** The host of the forum url, e.g. forum.example.org, used to tell links to this forum. */
    public String getHostUrl() {
        if (url == null) {
            return "";
        }
        String host = url.replaceFirst("^[a-zA-Z]+://", "");
        int slash = host.indexOf('/');
        return slash >= 0 ? host.substring(0, slash) : host;
    }

    public String getDomainUrl() {
        // Returns the same value as getHostUrl.
        return getHostUrl();
    }

    public String getShortUrl() {
        return url == null ? "" : url.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("^www\\.", "");
    }

    public boolean isLogin() {
        // Login state rests only on a non-empty userName; password and userId are not consulted.
        return !StringUtils.isEmpty(userName);
    }

    public boolean hasPassword() {
        return !StringUtils.isEmpty(password);
    }

    /** Keeps the password as the forum expects it: md5 hex when the forum supports md5. */
    public void setUnEncodePassword(String plain, boolean md5) {
        // A null password or a forum without md5 support stores the text exactly as given.
        if (plain == null || !md5) {
            this.password = plain;
            return;
        }
        String hex = StringUtils.md5(plain);
        // When StringUtils.md5 yields an empty string the plain text is kept, so the field is
        // never left empty for a non-empty input on this path.
        this.password = hex.isEmpty() ? plain : hex;
    }

    public String getDisplayNameOrUsername() {
        // An empty or null displayName falls back to userName, which may itself be null.
        return StringUtils.isEmpty(displayName) ? userName : displayName;
    }

    public String getUserNameOrDisplayName() {
        // Same fallback in the opposite order of preference.
        return StringUtils.isEmpty(userName) ? displayName : userName;
    }

    public Integer getUserIdInt() {
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric ids; the catch
            // turns "abc" or null into 0.
            return Integer.valueOf(userId);
        } catch (Exception e) {
            return 0;
        }
    }

    public ArrayList<Subforum> getSubscribeSubForumsFilterByName() {
        // Returns null, not an empty list, when no list is set, so callers must check for null.
        if (subscribeSubForums == null) {
            return null;
        }
        ArrayList<Subforum> result = new ArrayList<>();
        for (Subforum subforum : subscribeSubForums) {
            // Builds a new list with only subforums whose name is non-empty; the stored list is
            // left untouched.
            if (!StringUtils.isEmpty(subforum.getName())) {
                result.add(subforum);
            }
        }
        return result;
    }

    @Override
    public String getOrderKey() {
        // Example: id 42 gives "forum_42"; a null id gives "forum_null".
        return "forum_" + id;
    }

    @Override
    public int getListOrder() {
        return listOrder;
    }

    @Override
    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCms_url() {
        return cms_url;
    }

    public void setCms_url(String cms_url) {
        this.cms_url = cms_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFromByoAccountChannel(String channel) {
        this.fromByoAccountChannel = channel;
    }

    public String getFromByoAccountChannel() {
        return fromByoAccountChannel;
    }

    public String getGa() {
        return ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public String getPiwikId() {
        return piwikId;
    }

    public void setPiwikId(String piwikId) {
        this.piwikId = piwikId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public int getVisitCounts() {
        return visitCounts;
    }

    public void setVisitCounts(int visitCounts) {
        this.visitCounts = visitCounts;
    }

    public long getLastVisitTimestamp() {
        return lastVisitTimestamp;
    }

    public void setLastVisitTimestamp(long lastVisitTimestamp) {
        this.lastVisitTimestamp = lastVisitTimestamp;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isUnpublished() {
        return unpublished;
    }

    public void setUnpublished(boolean unpublished) {
        this.unpublished = unpublished;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isHasGroupChat() {
        return hasGroupChat;
    }

    public void setHasGroupChat(boolean hasGroupChat) {
        this.hasGroupChat = hasGroupChat;
    }

    public boolean isTtgStage2() {
        return ttgStage2;
    }

    public void setTtgStage2(boolean ttgStage2) {
        this.ttgStage2 = ttgStage2;
    }

    public ArrayList<Subforum> getSubscribeSubForums() {
        return subscribeSubForums;
    }

    public void setSubscribeSubForums(ArrayList<Subforum> subscribeSubForums) {
        this.subscribeSubForums = subscribeSubForums;
    }
}
