/* Stand-in for the Piwik (Matomo) Android SDK, which no registry serves: it keeps the hits that the app tracks in memory and sends nothing. */
package org.piwik.sdk.tools;

import android.content.Context;

/** Device facts; a() is the user agent. */
public class DeviceHelper {
    private final PropertySource properties;
    private final BuildInfo build;

    public DeviceHelper(Context context, PropertySource properties, BuildInfo build) {
        this.properties = properties;
        this.build = build;
    }

    public String a() {
        String agent = properties.getHttpAgent();
        if (agent == null || agent.length() == 0) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + build.getRelease() + "; " + build.getModel() + " Build/" + build.getBuildId() + ")";
        }
        return agent;
    }
}
