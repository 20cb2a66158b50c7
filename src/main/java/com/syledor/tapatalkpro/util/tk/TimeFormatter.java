/*
 * Builds counter text locally in formatCount. The three time methods pass seconds since the epoch
 * straight to StringUtils and return its text unchanged.
 */
package com.syledor.tapatalkpro.util.tk;

import android.content.Context;

import com.syledor.tapatalkpro.util.StringUtils;

import java.util.Locale;

/**
 * Texts for times (seconds since the epoch) and counters shown on cards.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** 999 stays "999"; 1500 is "1.5K", 2000 is "2K", 3400000 is "3.4M". */
    public static String formatCount(int count) {
        // Negative counts also land here and print as they are, so -5 stays "-5".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return trimZero(count / 1000.0) + "K";
        }
        return trimZero(count / 1000000.0) + "M";
    }

    private static String trimZero(double value) {
        // Flooring to one decimal truncates rather than rounds: 1599 gives "1.5K" and 999999 gives
        // "999.9K" rather than "1000K". Locale.US keeps the dot that the ".0" check looks for.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    public static String formatTime(Context context, long seconds) {
        return StringUtils.formatTime(context, seconds);
    }

    public static String formatSmartTime(Context context, long seconds) {
        return StringUtils.formatSmartTime(context, seconds);
    }

    public static String formatRelativeTime(Context context, long seconds) {
        return StringUtils.formatRelativeTime(context, seconds);
    }
}
