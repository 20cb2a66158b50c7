/* Stand-in for the Piwik (Matomo) Android SDK, which no registry serves: it keeps the hits that the app tracks in memory and sends nothing. */
package org.piwik.sdk;

import java.util.HashMap;
import java.util.Map;

/** One hit: a set of parameters. */
public class TrackMe {
    private final Map<String, String> values = new HashMap<>();

    public TrackMe a(QueryParams key, String value) { return a(key.toString(), value); }

    public TrackMe a(String key, String value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return this;
    }

    public String get(String key) { return values.get(key); }

    public Map<String, String> toMap() { return new HashMap<>(values); }
}
