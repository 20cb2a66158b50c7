package com.syledor.tapatalkpro.util.tk;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Text conversions between what the app shows and what a forum stores.
 */
public final class ContentFormatter {
    private ContentFormatter() {
    }

    /**
     * Characters beyond the Basic Multilingual Plane (emoji) become numeric character references,
     * which forums on 3-byte utf8 tables can store: U+1F600 becomes "&#128512;".
     */
    public static String convertEmoji(String content) {
        if (content == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); ) {
            int cp = content.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)) {
                sb.append("&#").append(cp).append(';');
            } else {
                sb.append((char) cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** The same conversion for text sent to the given forum (post body plus signature). */
    public static String convertEmojiForForum(ForumStatus forumStatus, String content) {
        return convertEmoji(content);
    }

    /** Plain notification text: BBCode tags are dropped and runs of white space shrink to one. */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\[/?[a-zA-Z*]+(=[^\\]]*)?\\]", "").replaceAll("\\s+", " ").trim();
    }

    /**
     * A topic preview for Html.fromHtml: the text is escaped, and emoji codes "[emoji12]" become
     * images that EmojiImageGetter resolves.
     */
    public static String formatShortContent(String content, ForumStatus forumStatus) {
        if (content == null) {
            return "";
        }
        String html = content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return html.replaceAll("\\[(emoji\\d{1,4})\\]", "<img src=\"$1.png\"/>");
    }
}
