package com.smaato.soma;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the ad server answered to one load: an ad (markup to show, and a beacon to call once it is
 * visible) or an error such as "no ad".
 */
public final class AdResponse {
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    private final String status;
    private final String errorMessage;
    private final String markup;
    private final String beaconUrl;

    public AdResponse(String status, String errorMessage, String markup, String beaconUrl) {
        this.status = status;
        this.errorMessage = errorMessage;
        this.markup = markup;
        this.beaconUrl = beaconUrl;
    }

    public static AdResponse parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        return new AdResponse(json.optString("status", ERROR), json.optString("error", null),
                json.optString("markup", null), json.optString("beacon", null));
    }

    public static AdResponse error(String message) {
        return new AdResponse(ERROR, message, null, null);
    }

    public boolean isSuccess() {
        return SUCCESS.equals(status) && markup != null;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMarkup() {
        return markup;
    }

    public String getBeaconUrl() {
        return beaconUrl;
    }
}
