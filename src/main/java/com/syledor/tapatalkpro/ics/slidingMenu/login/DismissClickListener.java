package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RegisterFieldEditor owner;

    DismissClickListener(RegisterFieldEditor registerfieldeditor)
    {
        owner = registerfieldeditor;
    }

    /**
     * Empty: pressing this button leaves the field value unchanged.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
