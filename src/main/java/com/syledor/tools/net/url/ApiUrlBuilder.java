package com.syledor.tools.net.url;

import android.content.Context;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

/**
 * Builds the urls of the app's own web service. The code names each endpoint under a
 * placeholder host; that scheme and host are replaced by the service base url, a setting
 * (preference "api_base_url", else the string resource api_base_url), and the account
 * parameters are appended.
 */
public final class ApiUrlBuilder {
    public static final String PREF_API_BASE_URL = "api_base_url";

    private ApiUrlBuilder() {
    }

    public static String getBaseUrl(Context context) {
        String base = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_API_BASE_URL, null);
        if (base == null || base.length() == 0) {
            base = context.getString(R.string.api_base_url);
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** Points an endpoint at the service base url, with the account parameters. */
    public static String buildUrl(Context context, String endpoint) {
        return appendParams(context, rebase(context, endpoint));
    }

    /** The endpoint with its scheme and host replaced by the service base url. */
    public static String rebase(Context context, String endpoint) {
        String path = endpoint.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        return getBaseUrl(context) + path;
    }

    /** Adds the device and account parameters to a url. */
    public static String appendParams(Context context, String url) {
        AccountManager account = AccountManager.getInstance();
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?').append("device_type=android");
        if (account.isLoggedIn()) {
            sb.append("&au_id=").append(account.getAuid());
            sb.append("&token=").append(StringUtils.encode(account.getToken()));
        }
        return sb.toString();
    }
}
