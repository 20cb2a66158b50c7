package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.syledor.tapatalkpro.util.AppPrefs;

import java.io.Serializable;

/** Switches of app functions, kept in the app's preferences ("function_*", 0 off, 1 on). */
public class FunctionConfig implements Serializable {
    private Integer gotoPreviousBottomEnabled;

    public static FunctionConfig getFunctionConfig(Context context) {
        FunctionConfig config = new FunctionConfig();
        config.gotoPreviousBottomEnabled = AppPrefs.getPrefs(context).getInt("function_goto_previous_bottom", 0);
        return config;
    }

    /** 1 when going to the previous page lands at its bottom. */
    public Integer getGotoPreviousBottomEnabled() {
        return gotoPreviousBottomEnabled;
    }
}
