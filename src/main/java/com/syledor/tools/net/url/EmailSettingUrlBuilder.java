package com.syledor.tools.net.url;

import android.content.Context;

/**
 * URLs of the account web service's settings calls: one named account setting (email and push
 * switches), and one chat-room setting.
 */
public final class EmailSettingUrlBuilder {

    /** Sets the account setting {@code name} (EmailNews, NT_ALL, NT_PM, ...) to 1 or 0. */
    public static String buildSettingUrl(Context context, String name, int value) {
        return ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/setting")
                + "&name=" + name + "&value=" + value;
    }

    /** Sets chat room {@code roomId}'s setting {@code type} (10 public, 9 private). */
    public static String build(String roomId, int type, Integer value) {
        return "http://apis.forumapp.example/api/chat/room/setting?room_id=" + roomId + "&type=" + type
                + "&value=" + value;
    }
}
