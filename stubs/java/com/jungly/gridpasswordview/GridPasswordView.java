/* Stand-in for the GridPasswordView library (com.jungly:gridPasswordView, not served): a fixed-length code field. */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A digit field of a fixed length (6 by default). The listener hears every change, and once
 * more when the field is full.
 */
public class GridPasswordView extends LinearLayout {
    /**
     * The length is fixed at 6 here, and attrs only reach LinearLayout; the GridPasswordView
     * library reads its length and look from XML attributes and draws one cell per digit instead
     * of this single EditText.
     */
    private static final int LENGTH = 6;
    private final EditText input;
    private c listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setLetterSpacing(0.5f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String text = s.toString();
                listener.a(text);
                if (text.length() == LENGTH) {
                    listener.b(text);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(c listener) {
        this.listener = listener;
    }

    public void setPasswordVisibility(boolean visible) {
        input.setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void setPassword(String password) {
        input.setText(password);
        input.setSelection(input.length());
    }

    /** Focuses the field and opens the keyboard. */
    public void a() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
