package com.syledor.tools.net.net;

import android.os.Bundle;

/** Reads a Bundle that may be null: a missing bundle or key gives the default. */
public class BundleWrapper {
    private final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean getBoolean(String key) {
        return bundle != null && bundle.getBoolean(key, false);
    }
}
