/*
 * Writes a date picked in the dialog back to the owning editor and shows it in the value view,
 * formatted by the field's format.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.widget.DatePicker;

import com.syledor.tapatalkpro.util.StringUtils;

final class DatePickedListener implements android.app.DatePickerDialog.OnDateSetListener
{

    final DatePickerClickListener owner;

    DatePickedListener(DatePickerClickListener listener)
    {
        owner = listener;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
    	owner.owner.year = year;
        // The picker reports months from 0, so March arrives as 2 and is stored as 3.
        owner.owner.month = month + 1;
        owner.owner.day = day;
        String dateString = StringUtils.formatDate(owner.owner.field.format, owner.owner.year , owner.owner.month, owner.owner.day);
        owner.owner.valueView.setText(dateString);
    }
}
