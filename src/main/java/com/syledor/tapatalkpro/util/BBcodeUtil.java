package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.ForumStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a post body written in BBCode into the blocks that are shown as separate views: text
 * (still holding inline codes), [QUOTE], [SPOILER], [CODE], [IMG] and bare [URL] links.
 */
public class BBcodeUtil {
    /** The name= attribute of a tag such as [quote name="gene" post=30]. */
    private static final Pattern NAME = Pattern.compile("(?:^|\\s)name=(\"[^\"]*\"|\\S*)");
    private static final Pattern BLOCK = Pattern.compile(
            "(?is)\\[(quote|spoiler|code)(?:[=\\s]([^\\]]*))?\\]|\\[img\\](.*?)\\[/img\\]|\\[url\\](.*?)\\[/url\\]");

    /** An open or close tag of a block that holds other blocks or code. */
    private static final Pattern BLOCK_TAG = Pattern.compile("(?i)\\[(/?)(quote|spoiler|code)(?:[=\\s][^\\]]*)?\\]");

    /** One block of a post body. Quotes and spoilers hold their own blocks in children. */
    public static class BBElement {
        private String type = "TEXT";
        private String value = "";
        private String description = "";
        private String name = "";
        private String youtubeThumbnail;
        private boolean quote;
        private List<BBElement> children = new ArrayList<>();

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public void setValue(String value, ForumStatus forumStatus) { this.value = value; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getYoutubeThumbnail() { return youtubeThumbnail; }
        public void setYoutubeThumbnail(String youtubeThumbnail) { this.youtubeThumbnail = youtubeThumbnail; }
        public boolean isQuote() { return quote; }
        public void setQuote(boolean quote) { this.quote = quote; }
        public List<BBElement> getChildren() { return children; }
    }

    public List<BBElement> parse(String content) {
        return parse(content, false);
    }

    private List<BBElement> parse(String content, boolean inQuote) {
        List<BBElement> elements = new ArrayList<>();
        if (content == null)
            return elements;
        Matcher m = BLOCK.matcher(content);
        int last = 0;
        for (int from = 0; from < content.length() && m.find(from); ) {
            from = m.end();
            int[] close = m.group(1) == null ? null : closeTag(content, m.group(1), from);
            // an open tag that no close tag pairs with stays text
            if (m.group(1) != null && close == null)
                continue;
            addText(elements, content.substring(last, m.start()), inQuote);
            BBElement element = new BBElement();
            element.setQuote(inQuote);
            if (m.group(1) != null) {
                String tag = m.group(1).toUpperCase();
                element.setType(tag);
                String arg = m.group(2) == null ? "" : m.group(2).trim();
                Matcher name = NAME.matcher(arg);
                boolean named = name.find();
                // [quote="gene"] loses its quotes; attributes keep theirs, and name= gives the name
                if (!named)
                    arg = arg.replaceAll("^[\"']|[\"']$", "");
                element.setName(named ? BBcodeViews.extractValue(name.group(1)) : arg);
                element.setDescription(arg.contains(";") ? arg.substring(0, arg.indexOf(';')) : arg);
                if ("CODE".equals(tag))
                    element.setValue(content.substring(from, close[0]));
                else
                    element.children.addAll(parse(content.substring(from, close[0]), inQuote || "QUOTE".equals(tag)));
            } else if (m.group(3) != null) {
                element.setType("IMG");
                element.setValue(m.group(3).trim());
            } else {
                element.setType("URL");
                element.setValue(m.group(4).trim());
            }
            elements.add(element);
            last = from = close == null ? m.end() : close[1];
        }
        addText(elements, content.substring(last), inQuote);
        return elements;
    }

    /**
     * Start and end of the close tag that pairs with the open tag ending at from: a quote inside a
     * quote is closed first.
     */
    private static int[] closeTag(String content, String tag, int from) {
        Matcher t = BLOCK_TAG.matcher(content);
        for (int depth = 1; t.find(from); from = t.end())
            if (t.group(2).equalsIgnoreCase(tag) && (depth += t.group(1).isEmpty() ? 1 : -1) == 0)
                return new int[]{t.start(), t.end()};
        return null;
    }

    private static void addText(List<BBElement> elements, String text, boolean inQuote) {
        if (text.trim().isEmpty())
            return;
        BBElement element = new BBElement();
        element.setValue(text.trim());
        element.setQuote(inQuote);
        elements.add(element);
    }

    /** A youtube link becomes its video thumbnail as an [IMG]. */
    public static String dealWithYoutubeBBCode(String content) {
        return content.replaceAll("(?i)\\[url\\]\\s*https?://(?:www\\.)?youtube\\.com/watch\\?v=([\\w-]+)[^\\[]*\\[/url\\]",
                "[IMG]https://img.youtube.com/vi/$1/0.jpg[/IMG]");
    }
}
