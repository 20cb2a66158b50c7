/*
 * Applies the choice made in the editor's option dialog: an "other" choice opens free-text input,
 * otherwise the selected option's text fills the value view.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

final class OptionSelectedListener
    implements android.content.DialogInterface.OnClickListener
{

    final RegisterFieldEditor owner;

    OptionSelectedListener(RegisterFieldEditor editor)
    {
        owner = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(owner.isOther)
        {
            owner.showOtherInput();
        } else
        {
            // An index of -1 means nothing was selected, so the value view is left unchanged.
            if(owner.selectedIndex != -1)
            {
                FieldOption fieldoption = owner.options.get(owner.selectedIndex);
                owner.valueView.setText(fieldoption.text);
            }
        }
    }
}
