/*
 * An auto-complete text field that checks its own trimmed text with a TextValidator built from the
 * chosen type, then reports each outcome to an optional ValidationCallback. A check runs when the
 * field loses focus, on every text change once setCheckInEditing(true) is set, or on demand
 * through validateNow. With no validator set, no check runs and the last result stays as it was.
 * Before any check the result is NAN.
 */
package com.syledor.tapatalkpro.view.ValidateEditText;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.syledor.tapatalkpro.view.TtfTypeAutoCompleteEditText;

public class AutoValidateEditText extends TtfTypeAutoCompleteEditText {
    private ValidationCallback callback;
    private boolean checkInEditing;
    /**
     * Holds the latest outcome. setResult can also change it from outside, so it need not come
     * from the validator.
     */
    private TextValidator.Result result;
    /**
     * Holds the trimmed text from the last check, e.g. "  bob " is stored and checked as "bob".
     */
    private String text;
    private TextValidator validator;

    public AutoValidateEditText(Context context) {
        super(context);
        this.checkInEditing = false;
        this.validator = null;
        this.callback = null;
        this.result = TextValidator.Result.NAN;
        this.text = "";
    }

    public AutoValidateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checkInEditing = false;
        this.validator = null;
        this.callback = null;
        this.result = TextValidator.Result.NAN;
        this.text = "";
    }

    public AutoValidateEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.checkInEditing = false;
        this.validator = null;
        this.callback = null;
        this.result = TextValidator.Result.NAN;
        this.text = "";
    }

    public void setCheckInEditing(boolean checkInEditing) {
        this.checkInEditing = checkInEditing;
    }

    public void setValidatorType(TextValidator.Type type) {
        if (type == null) {
            this.validator = null;
        } else {
            this.validator = new TextValidator(type);
        }
    }

    /**
     * Stores the result before calling the callback, so getResult called inside onValidated
     * already returns the new value.
     */
    private void validate(boolean fromFocusChange) {
        if (this.validator != null) {
            this.text = getText().toString().trim();
            setResult(this.validator.validate(this.text));
            if (this.callback != null) {
                this.callback.onValidated(this, this.result, fromFocusChange);
            }
        }
    }

    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            validate(true);
        }
    }

    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (this.checkInEditing) {
            validate(false);
        }
    }

    /**
     * Returning true lets the auto-complete dropdown filter at any text length, including empty
     * text.
     */
    public boolean enoughToFilter() {
        return true;
    }

    public TextValidator.Result getResult() {
        return this.result;
    }

    public void setCallback(ValidationCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports this check to the callback with fromFocusChange set to true.
     */
    public final void validateNow(boolean ignoreValue) {
        validate(true);
    }

    public void setResult(TextValidator.Result result) {
        this.result = result;
    }
}
