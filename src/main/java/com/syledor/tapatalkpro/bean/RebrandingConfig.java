package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.syledor.tapatalkpro.byo.RebrandingTab;
import com.tapatalk.outlawstarnexus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The branded app's configuration: the menu tabs and the signature added to posts. It ships with
 * the app as the JSON string resource rebranding_config.
 */
public class RebrandingConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private final ArrayList<RebrandingTab> tabList;
    private final String signatureString;

    public RebrandingConfig(ArrayList<RebrandingTab> tabList, String signatureString) {
        this.tabList = tabList;
        this.signatureString = signatureString;
    }

    /** {"signature": "...", "tabs": [{"name", "menu_id", "display_name", "value"}, ...]} */
    public static RebrandingConfig parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JSONArray tabs = object.optJSONArray("tabs");
        ArrayList<RebrandingTab> tabList = new ArrayList<>();
        for (int i = 0; tabs != null && i < tabs.length(); i++) {
            tabList.add(RebrandingTab.parse(tabs.getJSONObject(i)));
        }
        return new RebrandingConfig(tabList, object.optString("signature"));
    }

    /** The configuration that ships with the app; null when it cannot be read. */
    public static RebrandingConfig load(Context context) {
        try {
            return parse(context.getString(R.string.rebranding_config));
        } catch (JSONException e) {
            return null;
        }
    }

    public ArrayList<RebrandingTab> getTabList() {
        return tabList;
    }

    public String getSignatureString() {
        return signatureString;
    }
}
