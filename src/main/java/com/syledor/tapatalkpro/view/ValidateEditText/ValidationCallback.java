/*
 * Receives each check result. The flag is false only for checks run during editing.
 */
package com.syledor.tapatalkpro.view.ValidateEditText;

public interface ValidationCallback {
    void onValidated(AutoValidateEditText autoValidateEditText, TextValidator.Result validationResult, boolean fromFocusChange);
}
