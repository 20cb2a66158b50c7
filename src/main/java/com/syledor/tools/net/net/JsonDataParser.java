/*
 * Wraps a JSONObject and uses an empty object in place of null, so every getter returns its
 * default instead of failing. Booleans go through ResponseHelper.toBoolean, so the loose forms
 * accepted in XML-RPC answers work here too.
 */
package com.syledor.tools.net.net;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe reads of a JSON object from the app's web service. */
public class JsonDataParser {
    private final JSONObject json;

    public JsonDataParser(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /**
     * A key mapped to JSON null counts as absent, so optString returns the default rather than the
     * text "null".
     */
    public boolean has(String key) {
        return json.has(key) && !json.isNull(key);
    }

    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return optBoolean(key, false);
    }

    public String optString(String key, String defaultValue) {
        return has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public int optInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public long optLong(String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    /** Takes true/false, 1/0 and their string forms. */
    public boolean optBoolean(String key, boolean defaultValue) {
        // For example, "yes" or 2 gives true, "0" gives false, and "maybe" or a missing key gives
        // defaultValue.
        Boolean value = ResponseHelper.toBoolean(has(key) ? json.opt(key) : null);
        return value == null ? defaultValue : value;
    }

    public JSONArray optJSONArray(String key) {
        return json.optJSONArray(key);
    }
}
