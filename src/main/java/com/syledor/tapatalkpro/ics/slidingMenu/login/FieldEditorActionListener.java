package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

/**
 * Chains the soft keyboard's Next action through inputFields in display order.
 */
final class FieldEditorActionListener implements android.widget.TextView.OnEditorActionListener {

    final RequiredFieldRegisterFragment owner;

    FieldEditorActionListener(RequiredFieldRegisterFragment fragment) {
        owner = fragment;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            for (int i = 0; i < owner.inputFields.size(); i++)
                if (owner.inputFields.get(i).equals(v)) {
                    // Focus moves on only when this is not the last field and the next field is
                    // editable (input type TYPE_NULL is not). Otherwise the keyboard is hidden.
                    if (i != owner.inputFields.size() - 1
                            && owner.inputFields.get(i + 1).getInputType() != InputType.TYPE_NULL) {
                        owner.inputFields.get(i + 1).requestFocus();
                        return true;
                    }
                    KeyboardUtils.hideSoftKeyboard(owner.activity, v);
                }

        }
        // Returning false leaves other actions, such as Done, to the default handling.
        return false;
    }
}
