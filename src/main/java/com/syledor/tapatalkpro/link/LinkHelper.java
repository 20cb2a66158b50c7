/*
 * Turns the web urls in a text into clickable spans that all route through openLink. openLink
 * parses the forum id and has ForumLinkHelper.parseLink resolve the url on the io scheduler. It
 * then hands the result to ForumLinkHelper.openResult on the main thread, which opens a thread, a
 * subforum or the browser.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;

import com.syledor.tapatalkpro.action.ForumActionResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Makes the links in a text open through the app: forum links in the app, others outside. */
public final class LinkHelper {
    private LinkHelper() {
    }

    public static void applyLinks(SpannableString text, final Activity activity, final String forumId, int linkColor) {
        Linkify.addLinks(text, Linkify.WEB_URLS);
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Each URLSpan that Linkify adds is removed and replaced over the same range by a
            // ClickableSpan. A tap then goes to openLink instead of the span's default view
            // intent.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openLink(activity, span.getURL(), forumId);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void openLink(Activity activity, String url) {
        // With no forum given, the id passed on is "0".
        openLink(activity, url, "0");
    }

    static void openLink(final Activity activity, String url, String forumId) {
        int id;
        try {
            // A null or non-numeric forum id throws NumberFormatException and becomes 0 below.
            id = Integer.parseInt(forumId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        // Parsing reads ForumCache, so it runs on the io scheduler. Opening starts activities, so
        // the result is observed on the main thread.
        ForumLinkHelper.parseLink(activity, url, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ForumActionResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ForumActionResult result) {
                        ForumLinkHelper.openResult(activity, result);
                    }
                });
    }
}
