/* Stand-in for the Piwik (Matomo) Android SDK, which no registry serves: it keeps the hits that the app tracks in memory and sends nothing. */
package org.piwik.sdk;

/** Where hits go: the api url, the site id and the tracker's name. */
public class TrackerConfig {
    public final String apiUrl;
    public final int siteId;
    public final String name;

    public TrackerConfig(String apiUrl, int siteId, String name) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.name = name;
    }
}
