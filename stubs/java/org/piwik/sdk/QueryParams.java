/* Stand-in for the Piwik (Matomo) Android SDK, which no registry serves: it keeps the hits that the app tracks in memory and sends nothing. */
package org.piwik.sdk;

/** The tracking parameters that the app sets, with their wire names. */
public enum QueryParams {
    ACTION_NAME("action_name"), USER_AGENT("ua"), URL_PATH("url"), USER_ID("uid"),
    EVENT_CATEGORY("e_c"), EVENT_ACTION("e_a"), EVENT_VALUE("e_v"), VISIT_SCOPE_CUSTOM_VARIABLES("_cvar");

    private final String value;

    QueryParams(String value) { this.value = value; }

    @Override
    public String toString() { return value; }
}
