/* Stand-in: the renamed (obfuscated) names of the app's copy of TokenAutoComplete; it hands on to the served com.splitwise:tokenautocomplete 2.0.8. */
package com.autocompleteview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Keeps the short names subclasses use in step with the served view: b tokenizer, c selected
 * object, d objects, e_3 delete style, f_3 prefix, g allow duplicates, h best guess; a(Object)
 * and a(String) are the view and default object of a token.
 */
public abstract class TokenCompleteTextView extends com.tokenautocomplete.TokenCompleteTextView<Object> {
    protected Tokenizer b;
    protected Object c;
    protected List<Object> d;
    protected TokenDeleteStyle e_3;
    protected CharSequence f_3;
    protected boolean g;
    protected boolean h;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        d = getObjects();
        if (e_3 == null) e_3 = TokenDeleteStyle._Parent;
        if (f_3 == null) f_3 = "";
        g = true;
        h = true;
    }

    protected abstract View a(Object object);

    protected abstract Object a(String completionText);

    @Override
    protected View getViewForObject(Object object) {
        return a(object);
    }

    @Override
    protected Object defaultObject(String completionText) {
        return a(completionText);
    }

    /** The text typed since the last token. */
    protected String a() {
        return currentCompletionText();
    }

    /** The text a token stands on, ended as the tokenizer ends tokens. */
    protected SpannableStringBuilder a(CharSequence text) {
        return new SpannableStringBuilder(b == null ? text : b.terminateToken(text));
    }

    protected c b(Object object) {
        return object == null ? null : new Span(getViewForObject(object), object, (int) maxTextWidth());
    }

    /** The served token span, under the short name the subclasses use. */
    protected class Span extends TokenImageSpan implements c {
        Span(View view, Object token, int maxWidth) {
            super(view, token, maxWidth);
        }

        @Override
        public Object a() {
            return getToken();
        }
    }

    @Override
    public void setTokenizer(Tokenizer tokenizer) {
        b = tokenizer;
        super.setTokenizer(tokenizer);
    }

    @Override
    public void setDeletionStyle(TokenDeleteStyle style) {
        e_3 = style;
        super.setDeletionStyle(style);
    }

    @Override
    public void setPrefix(CharSequence prefix) {
        f_3 = prefix;
        super.setPrefix(prefix);
    }

    @Override
    public void allowDuplicates(boolean allow) {
        g = allow;
        super.allowDuplicates(allow);
    }

    @Override
    public void performBestGuess(boolean guess) {
        h = guess;
        super.performBestGuess(guess);
    }
}
