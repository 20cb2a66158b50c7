/*
 * Wraps a map that may be null. Every getter reads through value(key), which gives null for a
 * missing map or key, then converts with the static toText, toBoolean or toInteger. The get forms
 * fall back to a default when the conversion yields null, while optInteger and optBoolean pass
 * that null to the caller. JsonDataParser and NetHelper use the same converters.
 */
package com.syledor.tools.net.net;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Reads values out of a decoded XML-RPC struct. Forum servers send text as base64 (byte[] here,
 * UTF-8) or as strings, and flags as booleans, numbers or strings; these getters take all forms.
 */
public class ResponseHelper {
    private final Map map;

    public ResponseHelper(Map map) {
        this.map = map;
    }

    public boolean containsKey(String key) {
        return map != null && map.containsKey(key);
    }

    private Object value(String key) {
        return map == null ? null : map.get(key);
    }

    /**
     * A byte[] is decoded as UTF-8, or in the platform charset if UTF-8 is unsupported. Any other
     * value uses toString, so the Integer 7 becomes "7".
     */
    public static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            try {
                return new String((byte[]) value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return new String((byte[]) value);
            }
        }
        return value.toString();
    }

    /**
     * Numbers are cut by intValue first, so 0.5 is false and 2 is true. Text is trimmed and
     * compared, so " Yes " is true and "off" gives null. A null result means the value could not
     * be read as a flag.
     */
    static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        String text = toText(value);
        if (text == null) {
            return null;
        }
        text = text.trim();
        if (text.equalsIgnoreCase("true") || text.equals("1") || text.equalsIgnoreCase("yes")) {
            return true;
        }
        if (text.equalsIgnoreCase("false") || text.equals("0") || text.equalsIgnoreCase("no")) {
            return false;
        }
        return null;
    }

    /**
     * Booleans count as 1 and 0. Text must be a whole decimal int after trimming: " 42 " gives 42,
     * while "4.2" or a number beyond the int range gives null. For Number values only intValue is
     * kept, so a Long beyond the int range does not keep its value.
     */
    static Integer toInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        String text = toText(value);
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        String text = toText(value(key));
        return text == null ? defaultValue : text;
    }

    public String optString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * The return type is boxed, but the result is never null: a missing or unreadable value gives
     * 0.
     */
    public Integer getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Integer value = toInteger(value(key));
        return value == null ? defaultValue : value;
    }

    public Integer optInteger(String key) {
        return toInteger(value(key));
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = toBoolean(value(key));
        return value == null ? defaultValue : value;
    }

    public Boolean optBoolean(String key) {
        return toBoolean(value(key));
    }

    public boolean isTrue(String key) {
        return getBoolean(key, false);
    }

    /** True when the key is missing or holds no flag that can be read. */
    public boolean isError(String key) {
        // For example, "no" or 0 is not an error, while "n/a" is.
        return toBoolean(value(key)) == null;
    }
}
