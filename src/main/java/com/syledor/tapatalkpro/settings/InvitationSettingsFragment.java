/*
 * Builds a one-field preference screen in code. The invitation text is saved as a string under
 * "invite_message".
 */
package com.syledor.tapatalkpro.settings;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.tapatalk.outlawstarnexus.R;

/** Edits the text of the invitation message, kept in the default preferences. */
public final class InvitationSettingsFragment extends PreferenceFragment {

    public static InvitationSettingsFragment newInstance() {
        return new InvitationSettingsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        EditTextPreference message = new EditTextPreference(getActivity());
        // No default value is set, so the key stays absent until the user saves a message.
        message.setKey("invite_message");
        message.setTitle(R.string.invite_message);
        screen.addPreference(message);
        setPreferenceScreen(screen);
    }
}
