/*
 * Collects static helpers that many screens share: null-tolerant checks and number parsing, text
 * and date formatting, toasts and dialogs, view styling, forum follow records in AppPrefs, and the
 * intents that open the post editor. The one field that changes is the cached version name, filled
 * by initAppInfo on first need. Many methods are aliases that forward to one implementation, so a
 * change to the target changes every alias. The editor is started by class name, and its extras
 * and the number 38 are what it receives.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.tapatalk.outlawstarnexus.R;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

/**
 * Helpers used all over the app: emptiness checks, toasts, formatting, small view helpers and the
 * hand-off to the post editor.
 */
public final class StringUtils {
    /**
     * Given as a string rather than a class reference, so a rename or move of that activity is not
     * caught at compile time.
     */
    private static final String EDITOR = "com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity";
    /**
     * Cached version name; empty means either not loaded yet or the lookup failed, and
     * getVersionName retries in both cases.
     */
    private static String versionName = "";

    // Hooks that the app calls at points where it once did bookkeeping; they have no effect here.
    public static void init() {}
    public static void refresh() {}
    public static void logCall() {}
    public static void checkDebug() {}
    public static void checkAppState() {}
    public static void flush() {}
    public static void prepare() {}
    public static void clearState() {}
    public static void resetState() {}
    public static void refreshFeed() {}
    public static void trackEvent() {}
    public static void notifyMessage() {}
    public static void onPushNotificationShown() {}
    public static void dismissLoading() {}
    public static void checkStatus() {}
    /**
     * These answers are fixed: the debug and offline checks report false, while the branded,
     * single-forum and notification checks report true, so callers take the same branch every
     * time.
     */
    public static boolean isDebugMode() { return false; }
    public static boolean isDebugEnabled() { return false; }
    public static boolean isDebug() { return false; }
    public static boolean isBrandedApp() { return true; }
    public static boolean isSingleForumApp() { return true; }
    public static boolean isTapatalkNotificationEnabled() { return true; }
    public static boolean isOfflineMode() { return false; }
    public static boolean getBooleanFlag() { return false; }
    /**
     * Fixed strings, and the three builders below hand back name unchanged whatever the flag.
     */
    public static String getShareSource() { return "share"; }
    public static String getShareExtra() { return ""; }
    public static String getLinkTag() { return "link"; }
    public static String resolveFlag(boolean flag, String name) { return name; }
    public static String buildTrackEvent(boolean flag, String name) { return name; }
    public static String buildOrigin(boolean flag, String name) { return name; }

    public static void initAppInfo() {
        try {
            // The application instance supplies the context, so no caller context is needed; any
            // exception during the lookup leaves the name empty.
            Context ctx = TapatalkApp.getInstance();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            versionName = "";
        }
    }

    public static String getVersionName() {
        // An empty cache triggers a lookup, so a package whose versionName is null or empty is
        // looked up again on every call.
        if (isEmpty(versionName)) initAppInfo();
        return versionName;
    }

    public static String getBuildFlavor(Context context) {
        return context.getString(R.string.build_flavor);
    }

    // ---- emptiness ----
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }
    public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }
    /**
     * Unlike isEmpty, which counts only null or length zero, this also counts whitespace-only text
     * as empty.
     */
    public static boolean isEmptyText(String s) { return s == null || s.trim().length() == 0; }
    public static boolean isEmptyCollection(Collection<?> c) { return isEmpty(c); }
    public static boolean isEmptyList(Collection<?> c) { return isEmpty(c); }
    public static boolean isEmptyArray(Object[] a) { return isEmpty(a); }
    public static boolean isNotEmpty(CharSequence s) { return !isEmpty(s); }
    public static boolean isNotEmpty(Collection<?> c) { return !isEmpty(c); }
    public static boolean notEmpty(CharSequence s) { return !isEmpty(s); }
    public static boolean notEmpty(Collection<?> c) { return !isEmpty(c); }
    public static boolean hasItems(Collection<?> c) { return !isEmpty(c); }
    /**
     * hasText likewise treats whitespace-only text as absent.
     */
    public static boolean hasText(CharSequence s) { return s != null && s.toString().trim().length() > 0; }
    public static boolean hasText(EditText e) { return e != null && hasText(e.getText()); }
    public static String nullToEmpty(String s) { return s == null ? "" : s; }
    public static boolean isTrue(Boolean b) { return b != null && b; }

    public static int toInt(String s) {
        try {
            // Example: " 42 " gives 42 after the trim; null, empty, "4x" or a value past int range
            // all give 0, so a 0 result cannot tell bad text from a real zero.
            return isEmpty(s) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseForumId(String s) { return toInt(s); }

    /**
     * Null becomes an empty string rather than the text "null".
     */
    public static String toIdString(Object id) { return id == null ? "" : String.valueOf(id); }

    // ---- validation ----
    public static boolean isValidEmail(String s) {
        return hasText(s) && Pattern.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+", s.trim());
    }

    public static boolean isValidUsername(String s) {
        // Rejects a name holding any of < > " ' & or ; anywhere in it.
        return hasText(s) && !Pattern.compile("[<>\"'&;]").matcher(s).find();
    }

    public static boolean isValidUrl(String s) {
        return hasText(s) && (s.startsWith("http://") || s.startsWith("https://"));
    }

    // ---- text ----
    public static String md5(String s) {
        try {
            // Each digest byte is masked with 0xff before formatting, so negative bytes still
            // print as two hex digits, giving 32 lowercase characters; null input ends in the
            // catch and returns an empty string.
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(String s) {
        try {
            // Null is encoded as an empty string; URLEncoder writes spaces as + rather than %20.
            return URLEncoder.encode(nullToEmpty(s), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String unescapeHtml(String s) {
        // Html.fromHtml turns entities into characters and drops tags, so &amp; becomes & in the
        // plain text.
        return s == null ? null : Html.fromHtml(s).toString();
    }

    public static String formatValue(String s) { return nullToEmpty(s).trim(); }

    public static String getDisplayUrl(String url) {
        if (url == null) return "";
        return url.replaceFirst("^https?://", "").replaceFirst("/$", "");
    }

    public static Spanned colorText(String text, int color) {
        SpannableString span = new SpannableString(text);
        // The span covers the whole text; text must be non-null, as its length sets the span end.
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Post content arrives as raw bytes from the forum server; they are used as they are. */
    public static byte[] decode(byte[] b) { return b; }
    public static byte[] decodeBytes(byte[] b) { return b; }
    public static byte[] decodeContent(byte[] b) { return b; }

    /** Inflates zlib-compressed bytes; bytes that are not compressed come back unchanged. */
    public static byte[] inflate(byte[] b) {
        // Null passes straight through as null.
        if (b == null) return null;
        // The Inflater holds native zlib memory, so end in the finally block frees it on every
        // path, the early returns included.
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(b);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // No output while the inflater wants more input or a preset dictionary means the
                // data cannot be finished from these bytes; the loop would otherwise spin forever,
                // so the input is returned as it is.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) return b;
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // Input that is not zlib data makes inflate throw a DataFormatException, which lands
            // here and returns the bytes unchanged.
            return b;
        } finally {
            inflater.end();
        }
    }

    public static byte[] decompress(byte[] b) { return inflate(b); }

    // ---- dates ----
    /** Splits a date by a format such as "nnnn-nn-nn"; null when it does not fit. */
    public static String[] splitDate(String format, String date) {
        if (isEmpty(format) || isEmpty(date)) return null;
        // Each run of n becomes a digit group and every other character a single non-digit, so
        // nnnn-nn-nn turns into (\d{4})\D(\d{1,2})\D(\d{1,2}); a run of four n needs exactly four
        // digits, a run of one or two takes one or two.
        String regex = format.replaceAll("[^n]", "\\\\D").replaceAll("(n+)", "(\\\\d{1,$1})");
        regex = regex.replace("{1,nnnn}", "{4}").replace("{1,nn}", "{1,2}").replace("{1,n}", "{1,2}");
        Matcher m = Pattern.compile(regex).matcher(date.trim());
        // The whole trimmed date must match; the groups come back as strings in format order, so
        // leading zeros are kept.
        if (!m.matches()) return null;
        String[] parts = new String[m.groupCount()];
        for (int i = 0; i < parts.length; i++) parts[i] = m.group(i + 1);
        return parts;
    }

    /** Writes year, month and day into a format such as "nnnn-nn-nn" (year, then month, day). */
    public static String formatDate(String format, Integer year, Integer month, Integer day) {
        if (isEmpty(format)) format = "nnnn-nn-nn";
        StringBuilder sb = new StringBuilder();
        // The format is cut into runs of n and runs of other characters, and the other runs are
        // copied as they stand.
        Matcher m = Pattern.compile("n+|[^n]+").matcher(format);
        int field = 0;
        while (m.find()) {
            String t = m.group();
            if (t.charAt(0) != 'n') {
                sb.append(t);
            } else if (t.length() == 4) {
                sb.append(String.format("%04d", year));
            } else {
                sb.append(String.format("%02d", field++ == 0 ? month : day));
            }
        }
        return sb.toString();
    }

    public static String formatDate(Date date, Context context) {
        // The context is not read here; the default locale and time zone decide the text, with a
        // medium date and a short time.
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    /**
     * Milliseconds are divided down to whole seconds, dropping the remainder; a null date gives 0.
     */
    public static long toTimestamp(Date date) { return date == null ? 0 : date.getTime() / 1000; }

    public static long parseTimestamp(String s) {
        try {
            // Same rules as toInt, but with long range: null, empty or bad text gives 0.
            return isEmpty(s) ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Seconds since the epoch, shown as date and time. */
    public static String formatTime(Context context, long seconds) {
        // DateUtils works in milliseconds, so the seconds are multiplied by 1000 first.
        return DateUtils.formatDateTime(context, seconds * 1000,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
    }

    /** Like formatTime, but today's times show the time only. */
    public static String formatSmartTime(Context context, long seconds) {
        if (DateUtils.isToday(seconds * 1000)) {
            return DateUtils.formatDateTime(context, seconds * 1000, DateUtils.FORMAT_SHOW_TIME);
        }
        return formatTime(context, seconds);
    }

    public static String formatRelativeTime(Context context, long seconds) {
        // MINUTE_IN_MILLIS sets the smallest unit shown, so differences below a minute are not
        // spelled out in seconds.
        return DateUtils.getRelativeTimeSpanString(seconds * 1000, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * The int seconds widen to long before the multiply inside formatTime, so the times 1000 step
     * does not overflow int.
     */
    public static String formatTimestamp(Context context, int seconds) { return formatTime(context, seconds); }
    public static String formatSmartTimestamp(Context context, int seconds) { return formatSmartTime(context, seconds); }

    // ---- toasts and dialogs ----
    public static void showToast(Context context, String text) {
        // A null context or empty text shows nothing.
        if (context != null && !isEmpty(text)) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * context must be non-null here, since getString runs before the null check in the other
     * overload.
     */
    public static void showToast(Context context, int resId) { showToast(context, context.getString(resId)); }
    public static void showToastById(Context context, int resId) { showToast(context, resId); }
    public static void showErrorToast(Context context, String text) { showToast(context, text); }

    /**
     * Uses the application instance as context, so no activity is needed.
     */
    public static void showMessage(String text) { showToast(TapatalkApp.getInstance(), text); }

    /** Shows a message that the server sent as bytes or as a string. */
    public static void showByteToast(Context context, Object text) {
        // Byte arrays become text in the platform default charset, UTF-8 on Android; null falls
        // through to the empty check and shows nothing.
        showToast(context, text instanceof byte[] ? new String((byte[]) text) : text == null ? null : text.toString());
    }

    public static ProgressDialog createProgressDialog(Context context, String message, int style) {
        // The dialog is only built here, not shown; the caller shows and dismisses it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(style);
        dialog.setMessage(message);
        return dialog;
    }

    public static String getLoginRequiredMessage(Context context, ForumStatus forumStatus) {
        return context.getString(R.string.login_required_message);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    // ---- views ----
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 1 dp at density 1.5 is 1.5 + 0.5 =
        // 2.0, so 2 px, and 3 dp gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Mixes two colours; ratio is the share of the second. */
    public static int blendColor(int from, int to, float ratio) {
        // Each channel, alpha included, is mixed on its own and truncated: ratio 0 gives from,
        // ratio 1 gives to, and halfway between red 255 and red 0 gives 127.
        float inv = 1f - ratio;
        return Color.argb((int) (Color.alpha(from) * inv + Color.alpha(to) * ratio),
                (int) (Color.red(from) * inv + Color.red(to) * ratio),
                (int) (Color.green(from) * inv + Color.green(to) * ratio),
                (int) (Color.blue(from) * inv + Color.blue(to) * ratio));
    }

    public static int getDefaultColor() {
        return TapatalkApp.getInstance().getResources().getColor(R.color.forum_default_color);
    }

    private static int defaultBackgroundColor(Context context) {
        // White is passed first and the dark grey second, and ThemeColorUtils chooses between the
        // two by the context's theme.
        return ThemeColorUtils.pickIntByTheme(context,
                context.getResources().getColor(R.color.all_white),
                context.getResources().getColor(R.color.background_black_2c2e30));
    }

    public static Drawable getDefaultBackground(Context context) {
        // A new drawable is made on each call, so views never share one instance or its state.
        return new ColorDrawable(defaultBackgroundColor(context));
    }

    /**
     * ViewCompat picks the background setter the running platform supports.
     */
    public static void setViewBackground(View view, Drawable drawable) { ViewCompat.setBackground(view, drawable); }
    public static void setBackground(View view, Drawable drawable) { setViewBackground(view, drawable); }
    public static void applyBackground(View view, Drawable drawable) { setViewBackground(view, drawable); }
    public static void setToolbarBackground(Toolbar toolbar, Drawable drawable) { setViewBackground(toolbar, drawable); }

    public static void styleView(Context context, View view) {
        view.setBackgroundColor(defaultBackgroundColor(context));
    }

    /** Cards lift a little; the last card of a list gets no bottom gap. */
    public static void applyElevation(Context context, View view, boolean isLast) {
        // Example: at density 2 the card rises 4 px and, unless it is last, gets a 16 px gap below
        // it.
        ViewCompat.setElevation(view, dip2px(context, 2));
        setCardPositionMargin(context, view, isLast ? 0 : dip2px(context, 8));
    }

    public static void setCardPositionMargin(Context context, View view, int bottomMargin) {
        // Only params that carry margins are changed, and other views are left alone; the params
        // object is edited in place, so the new margin shows at the view's next layout.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = bottomMargin;
        }
    }

    public static void setupPasswordToggle(final ImageView toggle, final EditText field, boolean visible, boolean hideToggle) {
        // A one-element array holds the shown state because the anonymous listener can only
        // capture final locals, yet must flip the value on each click.
        final boolean[] shown = {visible};
        field.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        toggle.setVisibility(hideToggle ? View.GONE : View.VISIBLE);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown[0] = !shown[0];
                field.setTransformationMethod(shown[0] ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // After the switch the cursor is put back at the end of the text.
                field.setSelection(field.getText().length());
            }
        });
    }

    public static void applyOpenTransition(Activity activity) {
        // This replaces the transition only when called right after startActivity or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void applyOpenAnimation(Activity activity) { applyOpenTransition(activity); }

    public static int getDrawableResId(Context context, String name) {
        // The drawable is looked up by resource name at run time; an unknown name gives 0, which
        // is not a valid resource id.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Decodes the full-size file on the calling thread; a missing or undecodable file gives null.
     */
    public static Bitmap decodeBitmap(String path) { return BitmapFactory.decodeFile(path); }

    // ---- forum follow state (kept in AppPrefs) ----
    public static boolean isForumFollowed(Context context, int forumId) {
        // A fresh FollowStore is made for each check, so no follow state is held here.
        return new FollowStore().isFollowing(context, forumId);
    }

    /**
     * Writes through the application instance, so no caller context is needed.
     */
    public static void onForumFollowed(int forumId) { AppPrefs.setForumFollowState(TapatalkApp.getInstance(), forumId, true); }
    public static void followForum(int forumId) { onForumFollowed(forumId); }
    public static void followForum(Context context, TapatalkForum forum) { com.syledor.tapatalkpro.cache.FollowStore.follow(context, forum); }
    /**
     * forumStatus must be non-null, as its tapatalkForum is read directly.
     */
    public static void followForum(Context context, ForumStatus forumStatus) { followForum(context, forumStatus.tapatalkForum); }
    public static void addFavoriteForum(Context context, TapatalkForum forum) { followForum(context, forum); }
    public static void showFollowForum(Context context, TapatalkForum forum) {
        followForum(context, forum);
        // forum must be non-null; its name fills the placeholder of the forum_followed string.
        showToast(context, context.getString(R.string.forum_followed, forum.getName()));
    }
    public static void showJoinForum(Context context, ForumStatus forumStatus) { showFollowForum(context, forumStatus.tapatalkForum); }
    public static void showJoinForumDialog(Context context, ForumStatus forumStatus) { showJoinForum(context, forumStatus); }

    /** Remembers when a forum was last opened; the forum lists sort by it. */
    public static void recordForumVisit(Integer forumId) {
        // The key joins a fixed prefix and the id, so each forum keeps one millisecond timestamp,
        // overwritten on each visit; apply writes it without blocking the caller.
        AppPrefs.getPrefs(TapatalkApp.getInstance()).edit()
                .putLong("forum_last_visit_" + forumId, System.currentTimeMillis()).apply();
    }
    public static void recordForumOpen(int forumId) { recordForumVisit(forumId); }
    public static void trackForumVisit(int forumId) { recordForumVisit(forumId); }

    // ---- hand-off to the post editor ----
    private static Intent replyIntent(Context context, Integer forumId, Topic topic, String title, String content,
                                      int countdown, boolean canUpload) {
        // Reply mode is marked by modifytype 38, the same value openReply passes as its request
        // code.
        Intent intent = new Intent().setClassName(context, EDITOR);
        intent.putExtra("modifytype", 38);
        intent.putExtra("tapatalk_forum_id", forumId);
        // topic must be non-null; its id names the topic being replied to.
        intent.putExtra("topicid", topic.getId());
        intent.putExtra("posttitle", title);
        intent.putExtra("postcontent", content);
        intent.putExtra("countdown", countdown);
        intent.putExtra("canUpload", canUpload);
        return intent;
    }

    /** Opens the reply editor for a topic, with an optional title and quoted content. */
    public static void openReply(Context context, ForumStatus forumStatus, Topic topic, String title, String content,
                                 int countdown, boolean canUpload) {
        Intent intent = replyIntent(context, forumStatus.getId(), topic, title, content, countdown, canUpload);
        // subforum_id is added only on this path; showPostContent sends the same extras without
        // it.
        intent.putExtra("subforum_id", topic.getForumId());
        // An Activity starts the editor for a result with request code 38, so its onActivityResult
        // gets the outcome; any other context cannot wait for a result and needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity at all.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 38);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void openPostEditor(Context context, ForumStatus forumStatus, Topic topic, String title, String content,
                                      int countdown, boolean canUpload) {
        // openPostEditor and openEditor below both forward unchanged to openReply.
        openReply(context, forumStatus, topic, title, content, countdown, canUpload);
    }

    public static void openEditor(Context context, ForumStatus forumStatus, Topic topic, String title, String content,
                                  int countdown, boolean canUpload) {
        openReply(context, forumStatus, topic, title, content, countdown, canUpload);
    }

    public static void showPostContent(Context context, TapatalkForum forum, Topic topic, String title, String content,
                                       int countdown, boolean canUpload) {
        // Started without a request code, so no result comes back to the caller.
        context.startActivity(replyIntent(context, forum.getId(), topic, title, content, countdown, canUpload));
    }

    /** Opens the reply editor from a fragment with the quick-reply text already typed. */
    public static void openReplyWithText(android.support.v4.app.Fragment fragment, TapatalkForum forum, Topic topic,
                                         String title, String content, int countdown, boolean canUpload, String text) {
        // The typed text is appended straight after the content with no separator, and null in
        // either counts as empty; the fragment must be attached, as getActivity supplies the
        // context.
        showPostContent(fragment.getActivity(), forum, topic, title, nullToEmpty(content) + nullToEmpty(text),
                countdown, canUpload);
    }
}
