/*
 * Holds the register field editor it was created for and takes no action when a dialog button is
 * clicked.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RegisterFieldEditor owner;

    CancelClickListener(RegisterFieldEditor editor)
    {
        owner = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
