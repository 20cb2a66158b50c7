/*
 * Holds the state of one registration field row, shared between its view, its click listeners and
 * its dialogs. The constructor splits the option string and seeds the date with today. createView
 * inflates the row, picks the initial value and wires the click handler that matches the field
 * type. Picker dialogs write isOther and selectedIndex, which getSelectedValue reads to return
 * either an option's value or the typed text; getValue returns the text shown. createView must run
 * before getValue, because valueView is only set there.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds the row for one custom registration field and keeps what the user entered or picked in
 * it. Text fields are typed in; radio, drop-down and check-box fields pick from the field's
 * options (given as "value=text" items split by "|"); a birthday field picks a date.
 */
final class RegisterFieldEditor {
    final Activity activity;
    final CustomRegisterField field;
    /**
     * Set in createView and null until then.
     */
    EditText valueView;
    int year;
    int month;
    int day;
    /**
     * True when the "other" row is chosen. The option dialog then sets selectedIndex to -1.
     */
    boolean isOther = false;
    /**
     * Index into options of the picked item, or -1 when nothing is picked.
     */
    int selectedIndex = -1;
    final ArrayList<FieldOption> options = new ArrayList<FieldOption>();

    RegisterFieldEditor(Activity activity, CustomRegisterField field) {
        this.activity = activity;
        this.field = field;
        if (!StringUtils.isEmpty(field.options)) {
            // Each item is split at its first '='. For example, "1=Red" gives value "1" and text
            // "Red", while an item without '=' uses itself for both.
            for (String item : field.options.split("\\|")) {
                int eq = item.indexOf('=');
                options.add(eq < 0 ? new FieldOption(item, item) : new FieldOption(item.substring(0, eq), item.substring(eq + 1)));
            }
        }
        // Months are stored counting from 1
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    View createView(ViewGroup parent) {
        View row = activity.getLayoutInflater().inflate(R.layout.requied_field_item, parent, false);
        ((TextView) row.findViewById(R.id.required_field_item_name_tv)).setText(field.name);
        TextView description = (TextView) row.findViewById(R.id.required_field_item_description_tv);
        description.setText(field.description);
        description.setVisibility(StringUtils.isEmpty(field.description) ? View.GONE : View.VISIBLE);

        valueView = (EditText) row.findViewById(R.id.required_field_item_value_et);
        // The initial value is taken in this order: the prefetched value, then the field's own
        // value, then its default.
        String initial = !StringUtils.isEmpty(field.prefetchValue) ? field.prefetchValue
                : !StringUtils.isEmpty(field.value) ? field.value : field.defaultValue;
        if (field.isTextAreaType()) {
            valueView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else if (!field.isInputType()) {
            // Picked values are not typed: input type TYPE_NULL also tells FieldEditorActionListener to
            // skip this row.
            valueView.setInputType(InputType.TYPE_NULL);
            valueView.setFocusable(false);
            if (field.isBirthday()) {
                valueView.setOnClickListener(new DatePickerClickListener(this));
            } else if (field.isCheckBoxType()) {
                valueView.setOnClickListener(new ShowDialogClickListener2(this));
            } else {
                valueView.setOnClickListener(new ShowDialogClickListener(this));
            }
            // For picked fields, the initial value is matched against the option values. A match
            // selects that index and shows the option's text instead; for example, initial "1"
            // with option "1=Red" shows "Red". If two options share a value, the last match wins.
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).value.equals(initial)) {
                    selectedIndex = i;
                    initial = options.get(i).text;
                }
            }
        }
        // An empty initial value leaves the view's text as inflated.
        if (!StringUtils.isEmpty(initial)) {
            valueView.setText(initial);
        }
        return row;
    }

    CustomRegisterField getField() {
        return field;
    }

    String getValue() {
        // Returns the trimmed text of the view. For picked fields this is the option's text, not
        // its value.
        return valueView.getText().toString().trim();
    }

    String getCheckBoxValue() {
        return getSelectedValue();
    }

    /**
     * The value of the picked option, or the typed text when "other" was chosen.
     */
    String getSelectedValue() {
        // If "other" is chosen, or the index is -1 or out of range, this falls back to the visible
        // text.
        if (!isOther && selectedIndex >= 0 && selectedIndex < options.size()) {
            return options.get(selectedIndex).value;
        }
        return getValue();
    }

    void showOtherInput() {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(field.name).setView(input)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The typed value replaces the shown text. While isOther is true,
                        // getSelectedValue returns exactly this text.
                        valueView.setText(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DismissClickListener(this)).show();
    }

    /**
     * Country and location fields get an extra "other" row for a value that is not listed.
     */
    static AlertDialog buildOptionDialog(final RegisterFieldEditor editor) {
        int count = editor.options.size();
        // The "other" row is appended after the options, so its index equals the option count. For
        // example, 3 options make 4 items, with "other" at index 3.
        boolean withOther = editor.field.isCountry() || editor.field.isLocation();
        String[] items = new String[withOther ? count + 1 : count];
        for (int i = 0; i < count; i++) {
            items[i] = editor.options.get(i).text;
        }
        if (withOther) {
            items[count] = editor.activity.getString(R.string.other);
        }
        // Pre-checks the "other" row if it was chosen before, otherwise the saved index. An index
        // of -1 leaves nothing checked.
        int checked = editor.isOther ? count : editor.selectedIndex;
        return new AlertDialog.Builder(editor.activity).setTitle(editor.field.name)
                .setSingleChoiceItems(items, checked, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Each tap updates the editor at once, before OK is pressed. A which equal
                        // to the option count means the "other" row.
                        editor.isOther = which == editor.options.size();
                        editor.selectedIndex = editor.isOther ? -1 : which;
                    }
                })
                .setPositiveButton(android.R.string.ok, new OptionSelectedListener(editor))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(editor)).create();
    }
}
