/*
 * Keeps a reference to the register field editor it was made for; clicking the dialog button runs
 * no code here.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RegisterFieldEditor owner;

    DismissClickListener(RegisterFieldEditor editor)
    {
        owner = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
