/*
 * A token text field for choosing message recipients, where each token is a UserBean shown as a
 * chip with a name and an avatar. a(Object) builds the chip view; a(String) and performCompletion
 * turn typed text into a UserBean holding just a display name. convertSelectionToString stores the
 * chosen object in c, and replaceText then consumes it, swaps the typed token text for a span and
 * clears c, so the conversion must come before the replacement. An optional KeyPreImeListener gets
 * first refusal of keys before the IME.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.QwertyKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.autocompleteview.TokenCompleteTextView;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.AvatarHelper;
import com.syledor.tools.ImageUtils;
import com.tapatalk.outlawstarnexus.R;

import java.io.File;

public class RecipientsCompletionView extends TokenCompleteTextView {

    public RecipientsCompletionView(Context context) {
        super(context);
    }

    public RecipientsCompletionView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
    }

    public RecipientsCompletionView(Context context,
                                    AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * The object must be a UserBean or the cast throws; the layout is inflated against the parent
     * without attaching it, and the label falls back to the forum username when the display name
     * is empty.
     */
    @Override
    protected final View a(Object object) {
        UserBean person = (UserBean) object;
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) l.inflate(
                R.layout.autocomplete_msgview, (ViewGroup) getParent(),
                false);
        String name = person.getForumUserDisplayName();
        if (StringUtils.isEmpty(name)) {
            name = person.getForumUsername();
        }
        ((TextView) view.findViewById(R.id.name)).setText(name);
        ImageView avatar = (ImageView) view.findViewById(R.id.imageview);

        // When the image loader returns an existing file for the avatar URL, that file's path is
        // handed back to the loader with the forum id; otherwise the avatar is fetched from the
        // URL by AvatarHelper.
        File userAvatarFile = TapatalkApp.getInstance().imageLoader.d()
                .a(person.getForumAvatarUrl(person.getFid()));

        // Dark default; the light theme uses default_avatar instead, both here and in the URL
        // fallback.
        int default_avatar = R.drawable.default_avatar_dark;

        if (userAvatarFile != null && userAvatarFile.exists()) {
            com.nostra13.universalimageloader.core.image.a_2 bit = TapatalkApp
                    .getInstance()
                    .imageLoader
                    .a(new com.nostra13.universalimageloader.core.f(
                            "file://"
                                    + userAvatarFile.getPath(), person
                            .getFid()));
            if (bit != null && bit.f() != null) {
                ImageUtils.showImage(avatar, bit);

            } else {
                avatar.setImageResource(ThemeSettings
                        .isLightTheme(getContext()) ? R.drawable.default_avatar
                        : default_avatar);
            }

        } else {
            AvatarHelper.loadAvatarFromUrl(
                    person.getFid(), String.valueOf(person.getFuid()),
                    person.getForumAvatarUrl(), avatar,
                    ThemeSettings.isLightTheme(getContext()) ? R.drawable.default_avatar
                            : default_avatar);
        }
        // The chip carries its UserBean as its tag; clickListener is attached only if it was set
        // before this chip was built.
        view.setTag(person);
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return view;

    }

    /**
     * Empty text yields null; otherwise a UserBean whose only field set is the display name.
     */
    @Override
    protected final Object a(String completionText) {
        return createUserBean(completionText);
    }

    @Override
    protected CharSequence convertSelectionToString(Object object) {
        // Stored before the mode switch so that replaceText, which reads c, knows which object was
        // chosen; a non-UserBean object throws here.
        this.c = (UserBean) object;
        switch (e_3) {
            case ToString:
                return object.toString();
            case Clear:
                return "";
            case PartialCompletion:
                return a();
            default:
                return super.convertSelectionToString(object);
        }
    }

    /**
     * An empty field always counts as enough, and without a tokenizer in b it never does. Example:
     * threshold 2, f_3 of length 4, token start 0 clamped to 4, cursor at 6 gives 2 typed
     * characters, which is enough.
     */
    @Override
    public boolean enoughToFilter() {
        Editable text = getText();
        if (text.length() == 0) {
            return true;
        }
        int end = getSelectionEnd();
        if (end < 0) {
            return false;
        }
        if (b != null) {
            int start = b.findTokenStart(text, end);
            if (start < f_3.length()) {
                start = f_3.length();
            }
            if (end - start >= Math.max(getThreshold(), 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, KeyEvent event) {
        // A listener returning true consumes the key; otherwise normal pre-IME handling runs.
        if (keyPreImeListener != null && keyPreImeListener.onKeyPreIme(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * When nothing is selected in the dropdown, builds the token from the first suggestion if the
     * adapter has one (and the view has focus), otherwise from the typed text.
     */
    @Override
    public void performCompletion() {
        if (getListSelection() == ListView.INVALID_POSITION
                && (enoughToFilter())) {
            Object bestGuess = null;
            if (getAdapter().getCount() > 0
                    && h && hasFocus()) {
                bestGuess = getAdapter().getItem(0);
            } else {
                String text = a();
                bestGuess = createUserBean(text);
            }
            // Passing the conversion result straight to replaceText keeps the required order,
            // since replaceText relies on c set during the conversion.
            replaceText(convertSelectionToString(bestGuess));
        } else {
            //noinspection ConstantConditions
            super.performCompletion();
        }
    }

    /**
     * Replaces the typed token text with a span for the selected user.
     *
     * @param text The text to replace the current auto-complete text with
     */
    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        // Returns without changes when no selection is pending or its text form is empty.
        if (c == null) return;
        UserBean person = (UserBean) c;
        if (person.toString().equals("")) return;
        final SpannableStringBuilder ssb = a(
                text);

        // Text inserted - replace typed chars with chip.
        com.autocompleteview.c token = b(c);
        // Cleared right after building the token so a later replaceText cannot reuse the same
        // selection.
        c = null;

        Editable editable = getText();
        int end = getSelectionEnd();
        int start = b.findTokenStart(editable, end);
        // Same clamp as in enoughToFilter: the replaced range never starts before f_3.length().
        if (start < f_3.length()) {
            start = f_3.length();
        }
        TextUtils.substring(editable, start, end);

        if (editable != null) {
            // The typed text is just removed when no token was built, or when g is false and d
            // already contains token.a().
            if (token == null || (!g && d.contains(token.a())
            )) {
                // Drop the typed text.
                editable.replace(start, end, "");
            } else {
                QwertyKeyListener.markAsReplaced(editable, start, end, "");
                editable.replace(start, end, ssb);
                // The span covers all of ssb except its last character; for example, ssb of length
                // 6 inserted at 10 spans 10 to 15.
                editable.setSpan(token, start, start + ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    private static UserBean createUserBean(String token) {

        if (StringUtils.isEmpty(token)) {
            return null;
        }

        UserBean person = new UserBean();
        person.setForumUserDisplayName(token);
        return person;
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnKeyPreImeListener(KeyPreImeListener keyPreImeListener) {
        this.keyPreImeListener = keyPreImeListener;
    }

    private KeyPreImeListener keyPreImeListener;

}
