/*
 * On click, hides the soft keyboard, focuses the editor's value view and shows an option dialog
 * built by the editor.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.view.View;

import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

final class ShowDialogClickListener
    implements View.OnClickListener
{

    final RegisterFieldEditor owner;

    ShowDialogClickListener(RegisterFieldEditor editor)
    {
        owner = editor;
    }

    @Override
    public final void onClick(View view)
    {
    	KeyboardUtils.hideSoftKeyboard(owner.activity, owner.valueView);
    	owner.valueView.requestFocus();
        // A new dialog is built by the editor on every click.
        RegisterFieldEditor.buildOptionDialog(owner).show();
    }
}
