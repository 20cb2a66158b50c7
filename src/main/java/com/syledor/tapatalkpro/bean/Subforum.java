/*
 * Holds one subforum row: a local id, the two ids that place it in a forum, display fields, and
 * flags kept as nullable Boolean and Integer wrappers. Each wrapper is read two ways: the raw
 * getters return null as stored, while getLevelInt and the is... methods turn null into 0 or
 * false. Equality and hashing use only subforumId and tapatalkForumId, so two rows with different
 * ids, names or flags still count as one subforum in sets and maps.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * A subforum (or category) of a forum, as get_forum lists it; also the row of the local subforum
 * table (cache.SubforumDao), keyed by tapatalkForumId + subforumId.
 */
public class Subforum implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * Local row id, null after the no-arg constructor; it plays no part in equals or hashCode, so
     * an unsaved row equals a saved copy of the same subforum.
     */
    private Long id;
    private String tapatalkForumId;
    private String subforumId;
    private String name;
    private String description;
    private String parentForumId;
    private String categoryForumId;
    /**
     * Kept as Integer so an absent level can be told apart from 0 through getLevel; getLevelInt
     * treats both as 0.
     */
    private Integer level;
    private String logoUrl;
    private String imageList;
    private String url;
    /**
     * These five flags are nullable Booleans; each has an is... method that reads null as false
     * and a get... method that returns the raw value, null included.
     */
    private Boolean subscribe;
    private Boolean subOnly;
    private Boolean newPost;
    private Boolean isProtected;
    private Boolean canSubscribe;

    public Subforum() {
    }

    /**
     * Stores every argument as given, nulls included; no field is checked or defaulted here.
     */
    public Subforum(Long id, String tapatalkForumId, String subforumId, String name, String description, String parentForumId, String categoryForumId, Integer level, String logoUrl, String imageList, String url, Boolean subscribe, Boolean subOnly, Boolean newPost, Boolean isProtected, Boolean canSubscribe) {
        this.id = id;
        this.tapatalkForumId = tapatalkForumId;
        this.subforumId = subforumId;
        this.name = name;
        this.description = description;
        this.parentForumId = parentForumId;
        this.categoryForumId = categoryForumId;
        this.level = level;
        this.logoUrl = logoUrl;
        this.imageList = imageList;
        this.url = url;
        this.subscribe = subscribe;
        this.subOnly = subOnly;
        this.newPost = newPost;
        this.isProtected = isProtected;
        this.canSubscribe = canSubscribe;
    }

    public int getLevelInt() {
        // Unboxes only when set: level null gives 0, level 2 gives 2, which avoids the
        // NullPointerException a bare unboxing of null would throw.
        return level == null ? 0 : level;
    }

    /** Subforum rows are the same when they are the same subforum of the same forum. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // subclass instances pass this test too.
        if (!(o instanceof Subforum)) {
            return false;
        }
        Subforum other = (Subforum) o;
        // Example: two rows with subforumId "5" and tapatalkForumId "12" are equal even if their
        // names or local ids differ; two rows with both ids null are also equal.
        return eq(subforumId, other.subforumId) && eq(tapatalkForumId, other.tapatalkForumId);
    }

    private static boolean eq(Object a, Object b) {
        // Null-safe comparison: two nulls match, a null and a non-null never do, otherwise
        // String.equals decides.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines exactly the two fields equals compares, so equal rows always hash alike; a null
        // field adds 0, and a row with both ids null hashes to 0.
        return (subforumId == null ? 0 : subforumId.hashCode()) * 31 + (tapatalkForumId == null ? 0 : tapatalkForumId.hashCode());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTapatalkForumId() {
        return tapatalkForumId;
    }

    public void setTapatalkForumId(String tapatalkForumId) {
        this.tapatalkForumId = tapatalkForumId;
    }

    public String getSubforumId() {
        return subforumId;
    }

    public void setSubforumId(String subforumId) {
        this.subforumId = subforumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentForumId() {
        return parentForumId;
    }

    public void setParentForumId(String parentForumId) {
        this.parentForumId = parentForumId;
    }

    public String getCategoryForumId() {
        return categoryForumId;
    }

    public void setCategoryForumId(String categoryForumId) {
        this.categoryForumId = categoryForumId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSubscribe() {
        // Boolean.TRUE gives true, FALSE or null gives false; the null check runs first, so a null
        // flag is never unboxed.
        return subscribe != null && subscribe;
    }

    public Boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isSubOnly() {
        return subOnly != null && subOnly;
    }

    public Boolean getSubOnly() {
        return subOnly;
    }

    public void setSubOnly(Boolean subOnly) {
        this.subOnly = subOnly;
    }

    public boolean isNewPost() {
        return newPost != null && newPost;
    }

    public Boolean getNewPost() {
        return newPost;
    }

    public void setNewPost(Boolean newPost) {
        this.newPost = newPost;
    }

    /**
     * The method shares its name with the field but reads the field, with null treated as false
     * like the other flags.
     */
    public boolean isProtected() {
        return isProtected != null && isProtected;
    }

    public Boolean getIsProtected() {
        return isProtected;
    }

    public void setIsProtected(Boolean isProtected) {
        this.isProtected = isProtected;
    }

    public boolean isCanSubscribe() {
        return canSubscribe != null && canSubscribe;
    }

    public Boolean getCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(Boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }
}
