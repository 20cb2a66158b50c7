/* Stand-in for the Piwik (Matomo) Android SDK, which no registry serves: it keeps the hits that the app tracks in memory and sends nothing. */
package org.piwik.sdk.tools;

import android.os.Build;

/** The device's build facts. */
public class BuildInfo {
    public String getRelease() { return Build.VERSION.RELEASE; }
    public String getModel() { return Build.MODEL; }
    public String getBuildId() { return Build.ID; }
}
