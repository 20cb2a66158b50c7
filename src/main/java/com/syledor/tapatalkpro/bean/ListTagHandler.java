/*
 * Html.TagHandler that renders ul and ol items as tab-indented lines and numbers the ol items. It
 * ignores the opening flag and instead toggles atItemStart on each li callback, so opening and
 * closing calls must alternate. An ol tag, whether opening or closing, resets the counter to 1.
 */
package com.syledor.tapatalkpro.bean;

import android.text.Editable;
import android.text.Html;

import com.syledor.tapatalkpro.util.StringUtils;

import org.xml.sax.XMLReader;

public final class ListTagHandler implements Html.TagHandler {

    boolean atItemStart = true;
    String listType = null;
    int itemIndex = 1;

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if (StringUtils.isEmpty((CharSequence) tag))
            return;
        if (tag.equals("ul")) {
            this.listType = "ul";
        } else if (tag.equals("ol")) {
            this.listType = "ol";
            this.itemIndex = 1;
        }
        if (this.listType == null)
            return;
        // For example, <ol><li>a</li><li>b</li></ol> appends "\n\t1. " before a and "\n\t2. "
        // before b. An li seen before any ul or ol adds nothing.
        if (tag.equals("li")) {
            if (this.listType.equals("ul")) {
                if (this.atItemStart) {
                    output.append("\n\t");
                    this.atItemStart = false;
                } else {
                    this.atItemStart = true;
                }
            } else {
                if (this.atItemStart) {
                    output.append("\n\t" + this.itemIndex + ". ");
                    this.atItemStart = false;
                    this.itemIndex++;
                } else {
                    this.atItemStart = true;
                }
            }
        }
    }
}
