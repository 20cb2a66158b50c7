/*
 * Collects one analytics event through chained setters and hands it to PiwikManager for a forum.
 * Callers set the forum, category, action and value, which fill a shared param map, then call
 * send. send adds any custom variables and passes the context, forum and map to
 * PiwikManager.track.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.piwik.sdk.QueryParams;

public final class PiwikEventBuilder {
    Context context;
    TapatalkForum forum;
    /**
     * Setting a key twice keeps the last value, and send never clears the map, so a second send
     * repeats every earlier param.
     */
    HashMap<QueryParams, String> params = new HashMap<>();
    List<String> customVariables;

    public PiwikEventBuilder(Context context) {
        this.context = context;
    }

    public PiwikEventBuilder setForum(TapatalkForum forum) {
        this.forum = forum;
        return this;
    }

    public PiwikEventBuilder setCategory(String category) {
        params.put(QueryParams.EVENT_CATEGORY, category);
        return this;
    }

    public PiwikEventBuilder setAction(String action) {
        params.put(QueryParams.EVENT_ACTION, action);
        return this;
    }

    public PiwikEventBuilder setValue(Object value) {
        // A null value is ignored and leaves any value set before it in place.
        if (value != null) {
            params.put(QueryParams.EVENT_VALUE, value.toString());
        }
        return this;
    }

    public void send() {
        // The list is sent as one JSON array string, so the entries a and b become ["a","b"].
        if (!StringUtils.isEmpty(customVariables)) {
            String variables = new JSONArray(customVariables).toString();
            params.put(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, variables);
        }
        // With no forum set, PiwikManager finds no tracker and the event is dropped.
        PiwikManager.getInstance().track(context, forum, params);
    }
}
