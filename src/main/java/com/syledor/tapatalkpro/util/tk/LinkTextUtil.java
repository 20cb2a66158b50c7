package com.syledor.tapatalkpro.util.tk;

/**
 * Turns a link as a user writes it ("www.x.org/a") into the URL form ("http://www.x.org/a").
 */
public final class LinkTextUtil {
    private LinkTextUtil() {
    }

    public static String toLink(String text) {
        if (text == null) {
            return "";
        }
        String link = text.trim();
        if (link.length() > 0 && !link.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            link = "http://" + link;
        }
        return link;
    }
}
