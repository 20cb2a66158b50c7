/*
 * Builds Android views for three kinds of BBCode blocks in a post: quotes, spoilers and code
 * blocks. Each factory inflates its own layout, looks up child views, and wires listeners that
 * capture those views, so each returned view carries its own toggle state. The quote factory also
 * parses name, uid and post attributes out of the element description with findLastMatch and
 * extractValue, then uses them for the header, a profile link and a jump to the quoted post. When
 * isInSearch is true, quote and code blocks are not collapsed and their see-more control stays
 * hidden.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostContentHost;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.ui.TKCollapsingableLinearLayout;
import com.syledor.tapatalkpro.ui.ToggleListener;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tapatalkpro.util.user.ForumUserUtil;
import com.tapatalk.outlawstarnexus.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BBcodeViews {

    public  static View createQuoteView(final Activity activity, final ForumStatus status,
                                  @NonNull BBcodeUtil.BBElement element, boolean isInSearch, boolean disbleheader, PostContentHost host) {
        String description = element.getDescription();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflates without attaching. The host's content layout, when a host is given, serves only
        // as the parent for resolving the layout's params, and those params are replaced two lines
        // down anyway.
        LinearLayout root = (LinearLayout) layoutInflater.inflate(R.layout.quotelayout,host == null? null:host.getContentLayout(), false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.top_margin_in_post);
        root.setLayoutParams(layoutParams);
        final View headerLayout = root.findViewById(R.id.header);
        final View ori = root.findViewById(R.id.view_ori_post_icon);
        final TextView quoteUserName = (TextView) root.findViewById(R.id.quote_username);
        if (activity instanceof BaseActivity2) {
            BaseActivity2 baseActivity2 = (BaseActivity2) activity;
            quoteUserName.setTextColor(ForumHelper.getInstance().getTextColor(baseActivity2));
        }
        final View see_more = root.findViewById(R.id.see_more);
        final TKCollapsingableLinearLayout quote_bg = (TKCollapsingableLinearLayout) root
                .findViewById(R.id.quote_bg2);
        // In search results the quote is never collapsed. The bottom padding is set to the same
        // value the expanded state uses below.
        if (isInSearch) {
            see_more.setVisibility(View.GONE);
            quote_bg.setPadding(quote_bg.getPaddingLeft(), quote_bg.getPaddingTop(), quote_bg.getPaddingRight(),
                    activity.getResources().getDimensionPixelOffset(R.dimen.top_margin_in_post));
        } else {
            // Collapsed shows see-more and drops the bottom padding to 0 so the button sits flush.
            // Expanded hides see-more and restores the top_margin_in_post padding.
            quote_bg.setOnCollapsingListener(new ToggleListener() {
                @Override
                public void onStateChanged(boolean collapsed) {
                    if (collapsed) {
                        see_more.setVisibility(View.VISIBLE);
                        quote_bg.setPadding(quote_bg.getPaddingLeft(), quote_bg.getPaddingTop(), quote_bg.getPaddingRight(), 0);
                    } else {
                        see_more.setVisibility(View.GONE);
                        quote_bg.setPadding(quote_bg.getPaddingLeft(), quote_bg.getPaddingTop(), quote_bg.getPaddingRight(),
                                activity.getResources().getDimensionPixelOffset(R.dimen.top_margin_in_post));
                    }
                }
            });
            see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quote_bg.expand();
                }
            });
            quote_bg.collapse();
        }
        final String userName;
        final String userId;
        final String postId;
        if (StringUtils.isNotEmpty(description)) {
            // Each pattern's group is greedy to the end of input, so find() succeeds once,
            // starting at the first occurrence, and extractValue cuts out the first token. For the
            // description name="Bob Smith" uid=12 post=345, name yields "Bob Smith", uid yields
            // "12" and post yields "345".
            userName = extractValue(findLastMatch("name=([\\s\\S]+)", description));
            userId = extractValue(findLastMatch("uid=([\\s\\S]+)", description));
            postId = extractValue(findLastMatch("post=([\\s\\S]+)", description));
        } else {
            userName = "";
            userId = "";
            postId = "";
        }
        // The header is kept only when there is something to show (a name or a post link), unless
        // the caller disables it outright.
        if ((StringUtils.isEmpty(userName) && StringUtils.isEmpty(postId)) || disbleheader) {
            headerLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(userName)) {
            quoteUserName.setVisibility(View.GONE);
        } else {
            // For example, "Bob Smith" is shown as "Bob Smith:".
            quoteUserName.setText(String.format("%s%s", userName, ":"));
            StringUtils.prepare();
            ThemeColorUtils.applyTextColor(activity, quoteUserName);
            // The name links to a profile only when a uid was parsed and it is not the signed-in
            // user. status is dereferenced here, so it must be non-null whenever a name is
            // present.
            if (StringUtils.isNotEmpty(userId) && !ForumUserUtil.isCurrentUser(status.tapatalkForum, userId)) {
                quoteUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenForumProfileBuilder builder = new OpenForumProfileBuilder(
                                activity, status.tapatalkForum.getId());
                        builder.setUserId(userId).setUserName(userName).setFromUrl(false);
                        builder.open();
                    }
                });
            }
        }

        // Without a post id the original-post icon is hidden, and the method returns before wiring
        // its listener.
        if (StringUtils.isEmpty(postId)) {
            ori.setVisibility(View.GONE);
            return root;
        }

        ori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside a thread whose current fragment is a ThreadFragment, the quoted post is
                // first looked up on the visible page. Opening it through PostActions is the
                // fallback.
                if (activity instanceof ThreadActivity
                        && ((ThreadActivity) activity).currentFragment instanceof ThreadFragment) {
                    ThreadFragment fragment = (ThreadFragment) (((ThreadActivity) activity).currentFragment);
                    // The post id runs through extractValue a second time, and any "]" characters
                    // are removed, so "345]" becomes "345".
                    String cleanPostId = extractValue(postId).replace("]", "");
                    // Open the post elsewhere only when the current page cannot scroll to it
                    if (fragment.getCurrentPageFragment() == null
                            || !fragment.getCurrentPageFragment().scrollToPost(cleanPostId)) {
                        Topic topic = new Topic();
                        topic.setPostId(cleanPostId);
                        PostActions.openPost(activity, topic, status, "account", "feed", 4);
                    }
                } else {
                    // Any other host activity also tries the ThreadActivity page fragment first,
                    // if there is one. Every failed or unavailable scroll falls through to opening
                    // the post.
                    if (activity instanceof ThreadActivity) {
                        ThreadActivity threadActivity = (ThreadActivity) activity;
                        String cleanPostId = extractValue(postId).replaceAll("]", "");
                        if (threadActivity.pageFragment != null
                                && threadActivity.pageFragment.scrollToPost(cleanPostId)) {
                            return;
                        }
                    }
                    Topic topic = new Topic();
                    topic.setPostId(extractValue(postId).replaceAll("]", ""));
                    PostActions.openPost(activity, topic, status, "account", "feed", 4);
                }
            }
        });
        return root;
    }

    /**
     * The spoiler body starts hidden, and the title view toggles it on each click.
     */
    public static View createSpoilerView(final Activity activity, PostContentHost host, final BBcodeUtil.BBElement element) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View root = layoutInflater.inflate(R.layout.spoiler,host==null?null:host.getContentLayout(),false);
        View titleLayout = root.findViewById(R.id.spoiler_button);
        final TextView titletv = (TextView) root.findViewById(R.id.spoiler_text);
        final LinearLayout contentView = (LinearLayout) root.findViewById(R.id.spoiler_content);
        contentView.setVisibility(View.GONE);
        titleLayout.setTag("preventautoscroll");
        // Unnamed spoilers keep whatever title text the layout supplies until first clicked.
        if (StringUtils.isNotEmpty(element.getName())) {
            titletv.setText(element.getName());
        }
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A named spoiler shows its name while hidden and the hide_upper string while
                // open. An unnamed one switches between the show_spoiler and hide_spoiler strings.
                if (contentView.getVisibility() == View.GONE) {
                    contentView.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(element.getName())) {
                        titletv.setText(activity.getString(R.string.hide_upper));
                    } else {
                        titletv.setText(R.string.hide_spoiler);
                    }

                } else {
                    contentView.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(element.getName())) {
                        titletv.setText(element.getName());
                    } else {
                        titletv.setText(R.string.show_spoiler);
                    }
                }
            }
        });
        return root;
    }

    public static View createCodeView(Activity activity, boolean isInSearch, PostContentHost host) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View root = layoutInflater.inflate(R.layout.codelayout,host == null? null:host.getContentLayout(),false);
        TextView codetext = (TextView) root.findViewById(R.id.codetxt);
        codetext.setText(activity.getString(R.string.code_layout_title));
        final TKCollapsingableLinearLayout code_bg = (TKCollapsingableLinearLayout) root.findViewById(R.id.code);
        final View see_more = root.findViewById(R.id.see_more);

        // Visibility is changed only when it differs from the target, so repeated events with the
        // same state leave see-more untouched.
        code_bg.setOnCollapsingListener(new ToggleListener() {
            @Override
            public void onStateChanged(boolean collapsed) {
                if (collapsed) {
                    if (see_more.getVisibility() == View.GONE) {
                        see_more.setVisibility(View.VISIBLE);
                    }
                }
                if (!collapsed) {
                    if (see_more.getVisibility() == View.VISIBLE) {
                        see_more.setVisibility(View.GONE);
                    }
                }
            }
        });

        // In search, the method returns before collapse() and before the see-more click is wired,
        // so the code block keeps the layout's own initial state.
        if (isInSearch) {
            see_more.setVisibility(View.GONE);
            return root;
        } else {
            code_bg.collapse();
        }

        see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code_bg.expand();
            }
        });
        return root;
    }

    // Returns the first group of the last match, or "" when nothing matches
    private static String findLastMatch(String regex, String input) {
        // Starts as "", which is the result when nothing matches.
        String result = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        // Each later match overwrites the previous capture, so the last one wins.
        while (matcher.find()) {
            result = matcher.group(1);
        }
        return result;
    }

    // Decodes entities and takes the first, unquoted token of a BBCode attribute value
    static String extractValue(String value) {
        // &quot; is decoded before &amp;, so &amp;quot; ends as the literal text &quot; rather
        // than a quote.
        String newValue = value
                .replaceAll("&quot;", "\"")
                .replaceAll("&amp;", "&");
        // A quoted value followed by more text gives whatever lies between the first pair of
        // double quotes. For example, "Bob Smith" uid=12 gives Bob Smith.
        if (newValue.contains(" ") && newValue.startsWith("\"")) {
            return newValue.split("\"")[1];
        }
        // An unquoted value with spaces keeps only its first space-separated token. Matching
        // single or double quotes around that token are stripped, so 'Bob' uid=1 gives Bob.
        if (newValue.contains(" ")) {
            String[] tmpList = newValue.split(" ");
            if ((tmpList[0].trim().endsWith("\"") && tmpList[0].trim().startsWith("\""))
                    || (tmpList[0].trim().endsWith("'") && tmpList[0].trim().startsWith("'"))) {
                return tmpList[0].substring(1, tmpList[0].length() - 1);
            } else {
                return tmpList[0];
            }
        }
        // A value with no spaces loses matching outer quotes, so "345" gives 345. The length check
        // stops a lone quote character from reaching substring(1, 0).
        if (newValue.length() > 1 && ((newValue.endsWith("\"") && newValue.startsWith("\""))
                || (newValue.endsWith("'") && newValue.startsWith("'")))) {
            return newValue.substring(1, newValue.length() - 1);
        }

        // Anything else is returned decoded but otherwise unchanged, including "" for empty input.
        return newValue;
    }
}
