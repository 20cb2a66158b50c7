/*
 * Opens a date picker dialog on click, seeded with the editor's stored date; DatePickedListener
 * handles the chosen date.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.app.DatePickerDialog;
import android.view.View;

final class DatePickerClickListener
    implements android.view.View.OnClickListener
{

    final RegisterFieldEditor owner;

    DatePickerClickListener(RegisterFieldEditor editor)
    {
        owner = editor;
    }

    @Override
    public final void onClick(View view)
    {
        // Stored months count from 1 but the dialog counts from 0, so 3 is passed as 2.
        DatePickerDialog datepickerdialog = new DatePickerDialog(owner.activity, new DatePickedListener(this), owner.year, owner.month - 1, owner.day);
        datepickerdialog.show();
    }
}
