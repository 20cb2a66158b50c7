/*
 * A ListPreference whose getSummary removes the entries while the parent builds the summary and
 * then puts them back. This way the plain summary is returned without the selected entry worked
 * into it. Any exception is printed and gives an empty summary.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.preference.ListPreference;

public final class SummaryListPreference extends ListPreference {

    public SummaryListPreference(Context context) {
        super(context);
    }

    @Override
    public final CharSequence getSummary() {

        try {

            CharSequence[] entries = super.getEntries();

            super.setEntries(null);

            CharSequence summary = super.getSummary();
            super.setEntries(entries);
            return summary;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
