/* Stand-in for the Piwik (Matomo) Android SDK, which no registry serves: it keeps the hits that the app tracks in memory and sends nothing. */
package org.piwik.sdk.tools;

/** Reads system properties. */
public class PropertySource {
    public String getHttpAgent() { return System.getProperty("http.agent"); }
}
