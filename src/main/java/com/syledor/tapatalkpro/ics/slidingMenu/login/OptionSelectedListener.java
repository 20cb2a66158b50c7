package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

final class OptionSelectedListener
    implements android.content.DialogInterface.OnClickListener
{

    final RegisterFieldEditor owner;

    OptionSelectedListener(RegisterFieldEditor registerfieldeditor)
    {
        owner = registerfieldeditor;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // With the "other" choice active, free text input opens instead of setting a listed
        // option.
        if(owner.isOther)
        {
            owner.showOtherInput();
        } else
        {
            // -1 means no option was chosen, so the value view keeps its text.
            if(owner.selectedIndex != -1)
            {
                FieldOption fieldoption = (FieldOption)owner.options.get(owner.selectedIndex);
                owner.valueView.setText(fieldoption.text);
            }
        }
    }
}
