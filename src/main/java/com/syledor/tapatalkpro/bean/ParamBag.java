/*
 * A request url plus a map of named parameters, with typed getters that read the map through
 * ResponseHelper. Both the url and the map are guarded so getters never return null for them.
 */
package com.syledor.tapatalkpro.bean;

import com.syledor.tools.net.net.ResponseHelper;

import java.util.HashMap;

public final class ParamBag {
    private String url = "";

    private HashMap<String, Object> params = new HashMap<>();

    public ParamBag(String url) {
        this.url = url;
    }

    /**
     * A null url is replaced with "" and stored, so later calls return the same empty string.
     */
    public String getUrl() {
        if (url == null)
            url = "";
        return url;
    }

    /**
     * Falls back to "" when the key is missing, through ResponseHelper.optString.
     */
    public String getString(String key) {
        return new ResponseHelper(getParams()).optString(key, "");
    }

    public Integer getInteger(String key) {
        return new ResponseHelper(getParams()).optInteger(key);
    }

    public Boolean getBoolean(String key) {
        return new ResponseHelper(getParams()).optBoolean(key);
    }

    /**
     * Returns null both when the key is missing and when it is mapped to null; the two cases
     * cannot be told apart.
     */
    public Object getValue(String key) {
        if (getParams().containsKey(key))
            return getParams().get(key);
        else
            return null;
    }

    /**
     * Recreates an empty map after setParams(null), so put2 and the getters always have a map to
     * use.
     */
    public HashMap<String, Object> getParams() {
        if (params == null)
            params = new HashMap<>();
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public void put2(String key, Object value) {
        getParams().put(key, value);
    }
}
