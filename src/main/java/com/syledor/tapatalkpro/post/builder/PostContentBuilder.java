/*
 * Turns a post's BBCode blocks into views, one per block, in list order. Quotes and spoilers
 * recurse through addChildren into their own child blocks. URL blocks become link cards when both
 * a host and a forum status are present. Every other block goes through a small BBCode-to-HTML
 * conversion into a selectable, clickable TextView.
 */
package com.syledor.tapatalkpro.post.builder;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostContentHost;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tapatalkpro.util.BBcodeViews;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Builds the views of a post body from its BBCode blocks: text, quotes, spoilers, code, images
 * and link cards.
 */
public class PostContentBuilder {
    private static final Pattern URL_TAG = Pattern.compile("(?is)\\[url=([^\\]]+)\\](.*?)\\[/url\\]");
    /**
     * Group 1 keeps the optional slash and group 2 the letter, so "[/b]" becomes "</b>" and "[i]"
     * becomes "<i>".
     */
    private static final Pattern FORMAT_TAG = Pattern.compile("(?i)\\[(/?)(b|i|u)\\]");
    /**
     * These tags are dropped with any value they carry, so "[color=red]hi[/color]" leaves just
     * "hi".
     */
    private static final Pattern STYLE_TAG = Pattern.compile("(?i)\\[/?(color|size|font)(=[^\\]]*)?\\]");

    private final Activity activity;
    private final ForumStatus forumStatus;
    private final boolean showFullImage;

    public PostContentBuilder(Activity activity, ForumStatus forumStatus) {
        this(activity, forumStatus, false);
    }

    public PostContentBuilder(Activity activity, ForumStatus forumStatus, boolean showFullImage) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.showFullImage = showFullImage;
    }

    /**
     * The result has exactly one slot per element, in the same order; a null list gives an empty
     * array.
     */
    public View[] buildViews(List<BBcodeUtil.BBElement> elements, PostContentHost host, int position, boolean isInSearch) {
        if (elements == null)
            return new View[0];
        View[] views = new View[elements.size()];
        for (int i = 0; i < views.length; i++)
            views[i] = buildView(elements.get(i), host, position, isInSearch);
        return views;
    }

    /**
     * A null parent means the container id was not found, and the block's children are dropped.
     */
    private void addChildren(LinearLayout parent, BBcodeUtil.BBElement element, PostContentHost host, int position, boolean isInSearch) {
        if (parent == null)
            return;
        for (View child : buildViews(element.getChildren(), host, position, isInSearch))
            if (child != null)
                parent.addView(child);
    }

    private View buildView(BBcodeUtil.BBElement element, PostContentHost host, int position, boolean isInSearch) {
        switch (element.getType()) {
            case "QUOTE": {
                View view = BBcodeViews.createQuoteView(activity, forumStatus, element, isInSearch, false, host);
                // Children go inside the quote's inner layout; nested quotes build recursively
                // through buildViews.
                addChildren((LinearLayout) view.findViewById(R.id.quote_bg2), element, host, position, isInSearch);
                return view;
            }
            case "SPOILER": {
                View view = BBcodeViews.createSpoilerView(activity, host, element);
                addChildren((LinearLayout) view.findViewById(R.id.spoiler_content), element, host, position, isInSearch);
                return view;
            }
            case "CODE": {
                View view = BBcodeViews.createCodeView(activity, isInSearch, host);
                // Code is set as plain text and skips the HTML conversion, so its brackets and
                // tags show literally.
                TextView code = new TextView(activity);
                code.setText(element.getValue());
                View box = view.findViewById(R.id.code);
                // If the code container is missing or not a LinearLayout, the code text is not
                // added.
                if (box instanceof LinearLayout)
                    ((LinearLayout) box).addView(code);
                return view;
            }
            case "IMG": {
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                ImageLoader.loadImage(element.getValue(), image, 0);
                return image;
            }
            case "URL":
                // Without a host or forum status, the block falls through and its raw text is
                // shown through the default HTML path.
                if (host != null && forumStatus != null)
                    return new UniversalCardView(activity, element, host, forumStatus.getId(), showFullImage);
                // fall through: shown as a plain link
            default: {
                TextView text = new TextView(activity);
                // Escaping comes first so markup typed in the post shows as text; the anchor and
                // format tags inserted below are not escaped.
                String html = element.getValue().replace("<", "&lt;").replace(">", "&gt;");
                html = URL_TAG.matcher(html).replaceAll("<a href=\"$1\">$2</a>");
                html = FORMAT_TAG.matcher(html).replaceAll("<$1$2>");
                html = STYLE_TAG.matcher(html).replaceAll("");
                // Html.fromHtml ignores plain newlines, so they are turned into line breaks to
                // keep the post's lines.
                html = html.replace("\n", "<br/>");
                text.setText(Html.fromHtml(html));
                // LinkMovementMethod makes the anchors built above tappable.
                text.setMovementMethod(LinkMovementMethod.getInstance());
                text.setTextIsSelectable(true);
                return text;
            }
        }
    }
}
