/*
 * Shows a per-forum signature screen: a switch that turns the signature on and an editable text
 * field that holds it. Both are stored in the private "sig_prefs" file under keys derived from the
 * forum id. onActivityCreated resolves the forum from its arguments and builds the screen at once
 * if ForumStatusManager already has a status for it. Otherwise it shows a progress dialog, fetches
 * the status on an IO thread and builds the screen on the main thread whether the fetch succeeds
 * or fails. buildSignaturePrefs reads the forum's signature type to decide which controls are
 * enabled, and the switch's listener keeps the editor in step with it.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.util.ProgressDialogHelper;
import com.syledor.tapatalkpro.util.SignatureHelper;
import com.syledor.tapatalkpro.util.SignaturePrefs;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SignatureSettingsFragment extends PreferenceFragment {

    EditTextPreference signatureEditor;
    BaseActivity activity;
    ForumStatus forumStatus;
    ProgressDialogHelper loadingHelper;
    private TapatalkForum forum;
    private Preference signatureSwitch;
    private int forumId;
    private PreferenceScreen screen;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ThemeColorUtils.applyActivityTheme(getActivity());
        super.onActivityCreated(savedInstanceState);

        PreferenceManager pm = getPreferenceManager();
        // Set before any screen is created so that the preferences save to "sig_prefs", the same
        // file buildSignaturePrefs writes to directly.
        pm.setSharedPreferencesName("sig_prefs");
        pm.setSharedPreferencesMode(Context.MODE_PRIVATE);

        activity = (BaseActivity) getActivity();
        forum = (TapatalkForum) getArguments().getSerializable("tapatalkforum");
        // A serialized forum in the arguments takes precedence; otherwise the id comes from the
        // int argument.
        forumId = forum != null ? forum.getId() : getArguments().getInt("tapatalk_forum_id");
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            activity.initToolbar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setSubtitle(null);
            ab.setTitle(forum.getName());
        }

        // A cached status lets the screen be built right away, without a dialog or a fetch.
        forumStatus = ForumStatusManager.getInstance().getStatus(forumId);
        if (forumStatus != null) {
            buildSignaturePrefs();
            return;
        }

        if (loadingHelper == null) {
            loadingHelper = new ProgressDialogHelper(activity);
        }
        loadingHelper.show();

        ForumStatusManager.getInstance()
            .fetchStatusSafe(activity, forum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(new Subscriber<ForumStatus>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Once the activity is finishing, the dialog and the screen are left alone.
                    if(activity.isFinishing()) return;
                    if (loadingHelper != null) {
                        loadingHelper.dismiss();
                    }
                    // forumStatus is still null here, so buildSignaturePrefs treats the signature
                    // as customizable (type 1).
                    buildSignaturePrefs();
                }

                @Override
                public void onNext(ForumStatus forumStatus) {
                    if(activity.isFinishing()) return;
                    if (loadingHelper != null) {
                        loadingHelper.dismiss();
                    }
                    // Stored before the build, because buildSignaturePrefs reads the field rather
                    // than taking a parameter.
                    SignatureSettingsFragment.this.forumStatus = forumStatus;
                    buildSignaturePrefs();
                }
            });

    }

    final void buildSignaturePrefs() {
        // Each call creates and installs a new screen, replacing any earlier one.
        screen = getPreferenceManager().createPreferenceScreen(activity);
        setPreferenceScreen(screen);
        // 0: disabled, 1: customizable, 2: not customizable
        int sigType = forumStatus == null ? 1 : forumStatus.getSigType(activity);


        signatureSwitch = new SwitchPreference(activity);
        signatureSwitch.setTitle(R.string.settings_showsignature);
        // The key includes forumId, so each forum keeps its own switch value.
        signatureSwitch.setKey(SignaturePrefs.switchKey(forumId));
        signatureSwitch.setDefaultValue(true);
        signatureSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean newSwitch = (Boolean) newValue;
                // The editor is enabled only when the switch is on and the type is 1; for example,
                // type 2 with the switch on leaves it disabled. signatureEditor is assigned below
                // before any change can arrive.
                signatureEditor.setEnabled(newSwitch && sigType == 1);
                return true;
            }
        });

        signatureEditor = new EditTextPreference(activity);

        final String contentKey = SignaturePrefs.contentKey(forumId);
        final String signature = SignatureHelper.getSignature(activity, forumStatus, forumId, "settings_signature");
        SharedPreferences sharedPrefs = activity.getSharedPreferences("sig_prefs",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        // The value stored under contentKey is replaced with this signature on every build, so the
        // editor opens with what SignatureHelper returned rather than an earlier entry.
        editor.putString(contentKey, signature);
        editor.apply();

        signatureEditor.setKey(contentKey);
        signatureEditor.setDefaultValue(signature);
        // The title shows the signature text, and the change listener below keeps it current after
        // edits.
        signatureEditor.setTitle(signature);
        signatureEditor.setDialogTitle(R.string.customization_tabs);
        signatureEditor.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                signatureEditor.setTitle((String) newValue);
                return true;
            }
        });

        screen.addPreference(signatureSwitch);
        screen.addPreference(signatureEditor);

        switch (sigType) {
            case 0:
                signatureSwitch.setEnabled(false);
                signatureEditor.setEnabled(false);
                Preference txt = new Preference(activity);
                txt.setSummary(R.string.settings_signature_disable);
                screen.addPreference(txt);
                break;
            case 2:
                signatureSwitch.setEnabled(true);
                signatureEditor.setEnabled(false);
                Preference notCustomizable = new Preference(activity);
                notCustomizable.setSummary(R.string.settings_signature_not_customizable);
                screen.addPreference(notCustomizable);
                break;
            case 1:
                signatureSwitch.setEnabled(true);
                // In the customizable case, the editor follows the saved switch state for this
                // forum.
                signatureEditor.setEnabled(SignaturePrefs.isSignatureEnabled(activity, forumId));
                break;
            // Any other type leaves both controls enabled, the state they were created in.
            default:
                break;
        }
    }
}
