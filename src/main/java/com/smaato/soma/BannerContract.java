/*
 * Covers what an app can do with a banner: set request and user settings, allow location use,
 * check readiness, load an ad and tear it down.
 */
package com.smaato.soma;

import com.smaato.soma.internal.requests.settings.UserSettings;

/**
 * The operations a banner offers to the app.
 */
public interface BannerContract {
    void destroy();

    boolean isReady();

    AdRequestSettings getAdSettings();

    UserSettings getUserSettings();

    void setAdSettings(AdRequestSettings adSettings);

    void setUserSettings(UserSettings userSettings);

    void setLocationUpdateEnabled(boolean enable);

    void loadAd(AdLoadCallback adLoadCallback);
}
