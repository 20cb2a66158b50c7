/*
 * Builds and submits a forum registration form made of username, email and password rows, plus any
 * custom fields carried by the prefetched account info. onActivityCreated reads the arguments from
 * newInstance, or the saved state, and either finds a cached forum status or loads one in the
 * background through RegisterStatusSubscriber. setupFields then builds the rows; it needs the
 * views found in onCreateView and a non-null forumStatus. The package-visible fields activity,
 * forumStatus and inputFields are shared with the listener and callback classes. The register
 * button calls attemptRegister, which validates, collects custom values and hands a LoginRequest
 * to ForumLoginHelper, with RegisterCallback reporting back.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.UserProfilePrefs;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.policy.PolicyTextHelper;
import com.syledor.tapatalkpro.ui.base.BaseFragment;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RequiredFieldRegisterFragment extends BaseFragment {
    /**
     * Set in onActivityCreated from ForumStatusManager, or by RegisterStatusSubscriber after a
     * background load. setupFields and attemptRegister dereference it, so it must be set before
     * they run.
     */
    ForumStatus forumStatus;
    BaseActivity2 activity;
    /**
     * Edit texts in the order their rows were created, which is the order
     * FieldEditorActionListener follows for the Next key. setupFields recreates the list, and it
     * must exist before createFieldRow adds to it.
     */
    ArrayList<EditText> inputFields;

    private PrefetchAccountInfo accountInfo;

    private Button registerButton;
    private TextView policyText;
    private LinearLayout fieldContainer;
    /**
     * Replaced by the prefetched account's custom fields in onActivityCreated. It stays empty when
     * there is no account info, so only the three fixed rows appear.
     */
    private ArrayList<CustomRegisterField> customFields = new ArrayList<CustomRegisterField>();
    /**
     * One editor per custom field, in the same order, read back by collectCustomFields.
     */
    private ArrayList<RegisterFieldEditor> customFieldViews = new ArrayList<RegisterFieldEditor>();
    private EditText usernameField, emailField, passwordField;
    private ImageView passwordToggle;
    /**
     * True when the caller asked for it or when the cached forum status has the Sso stage enabled;
     * see onActivityCreated.
     */
    private boolean shouldSsoRegister;
    private TapatalkForum forum;
    private View emailRow;
    private View tipLayout;

    /**
     * Stores the arguments under the same keys that onActivityCreated reads and
     * onSaveInstanceState writes, so a fresh start and a restore take one path.
     */
    public static RequiredFieldRegisterFragment newInstance(PrefetchAccountInfo accountInfo, TapatalkForum forum,
            boolean shouldSsoRegister) {
        RequiredFieldRegisterFragment f = new RequiredFieldRegisterFragment();
        Bundle data = new Bundle();
        data.putSerializable("account_info", accountInfo);
        data.putSerializable("tapatalkforum", forum);
        data.putBoolean("forum_login_should_sso_register", shouldSsoRegister);
        f.setArguments(data);
        return f;
    }

    void setupFields() {
        updateActionBar();
        inputFields = new ArrayList<>();
        customFieldViews.clear();

        // With the Sso stage enabled the form shrinks to the username row. The tip is shown and
        // the username gets its own description. The email and password rows are still created, so
        // their fields exist for attemptRegister, but they are not added to the container.
        if (forumStatus.isSsoStageEnable()) {
            tipLayout.setVisibility(View.VISIBLE);
        }

        StringUtils.isBrandedApp();
        // check should pre fill field
        boolean prefill;
        // Stored account details are filled in when someone is logged in or an Sso registration
        // was requested. An empty stored value leaves the field blank.
        if (AccountManager.getInstance().isLoggedIn() || shouldSsoRegister) {
            prefill = true;
        } else {
            prefill = false;
        }

        View usernameRow = createFieldRow(getString(R.string.username));
        fieldContainer.addView(usernameRow);

        if (forumStatus.isSsoStageEnable()) {
            TextView description = (TextView) usernameRow.findViewById(R.id.required_field_item_description_tv);
            description.setText(R.string.forum_ttg2_join_username_description);
        }

        usernameField = (EditText) usernameRow.findViewById(R.id.required_field_item_value_et);
        usernameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (prefill) {
            String username = AccountManager.getInstance().getUsername();
            if (!StringUtils.isEmpty(username)) {
                usernameField.setText(username);
            }
        }

        emailRow = createFieldRow(getString(R.string.email));
        if (!forumStatus.isSsoStageEnable()) {
            fieldContainer.addView(emailRow);
        }
        emailField = (EditText) emailRow.findViewById(R.id.required_field_item_value_et);
        emailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (prefill) {
            String email = AccountManager.getInstance().getEmail();
            if (!StringUtils.isEmpty(email)) {
                emailField.setText(email);
            }
        }

        View passwordRow = createFieldRow(getString(R.string.password));
        if (!forumStatus.isSsoStageEnable()) {
            fieldContainer.addView(passwordRow);
        }
        passwordField = (EditText) passwordRow.findViewById(R.id.required_field_item_value_et);
        passwordToggle = (ImageView) passwordRow.findViewById(R.id.required_field_pwd_btn);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Done closes the keyboard when the password is the last row; when custom fields follow
        // it, Next moves on to them.
        passwordField.setImeOptions(StringUtils.isEmptyList(customFields) ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

        passwordToggle.setVisibility(View.VISIBLE);
        StringUtils.setupPasswordToggle(passwordToggle, passwordField, false, false);

        // Custom rows come after the fixed rows, so their edit texts extend the Next chain.
        addCustomFields();

        // add input field listener
        FieldEditorActionListener editorActionListener = new FieldEditorActionListener(this);

        // add listener
        for (int i = 0; i < inputFields.size(); i++) {
            EditText input = inputFields.get(i);
            // One shared listener serves every field, since it finds each field's position in
            // inputFields itself.
            input.setOnEditorActionListener(editorActionListener);
        }

        StringUtils.setBackground(registerButton, ForumHelper.getInstance().getActionButtonDrawable(activity, true));
        if (forumStatus != null && forumStatus.isTtgStage2())
            registerButton.setText(R.string.join);

        StringUtils.setBackground(registerButton, ForumHelper.getInstance().getJoinButtonDrawable(activity));
        // The button is wired only here, so attemptRegister cannot run before forumStatus and the
        // fields exist.
        registerButton.setOnClickListener(new RegisterClickListener(this));

        StringUtils.isBrandedApp();
        PolicyTextHelper.setupPolicyText(activity, policyText, forumStatus);
    }

    /**
     * Inflates a row without attaching it and labels it as required; the caller decides whether
     * the row is shown. Its edit text is appended to inputFields even when the row is never added,
     * so inputFields must already exist.
     */
    private ViewGroup createFieldRow(String title) {
        ViewGroup fieldView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.requied_field_item, fieldContainer, false);
        TextView textName = (TextView) fieldView.findViewById(R.id.required_field_item_name_tv);
        TextView textDes = (TextView) fieldView.findViewById(R.id.required_field_item_description_tv);

        textName.setText(title);
        textDes.setVisibility(View.VISIBLE);
        textDes.setText(R.string.required);

        EditText valueEt = (EditText) fieldView.findViewById(R.id.required_field_item_value_et);
        inputFields.add(valueEt);
        return fieldView;
    }

    /**
     * Resets the support action bar to a titled bar with an Up button. It does nothing when the
     * fragment has no host, the host is not a BaseActivity, or there is no action bar. It runs
     * from setupFields and again whenever the fragment is shown.
     */
    private void updateActionBar() {
        if (getActivity() == null)
            return;
        if (!(getActivity() instanceof BaseActivity))
            return;

        BaseActivity activity = (BaseActivity) getActivity();

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null)
            return;

        activity.resetActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setSubtitle(null);
        actionBar.setTitle((forumStatus != null && forumStatus.isTtgStage2()) ? R.string.join
                : R.string.joinforum_text_createaccountdial_title);
    }

    /**
     * Creates one editor and view per custom field, in list order, and appends each view to the
     * container.
     */
    private void addCustomFields() {
        if (customFields == null) return;

        for (int i = 0; i < customFields.size(); i++) {
            RegisterFieldEditor editor = new RegisterFieldEditor(activity, customFields.get(i));
            customFieldViews.add(editor);
            View view = editor.createView(fieldContainer);
            fieldContainer.addView(view);

            // add view to inputFields if needed
            try {
                EditText valueEt = (EditText) view.findViewById(R.id.required_field_item_value_et);
                inputFields.add(valueEt);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Validates the form, then sends the registration request. It returns true once the request is
     * handed off, not when registration succeeds, and false when validation or custom-field
     * collection stops it; each failure shows a toast.
     */
    boolean attemptRegister() {
        KeyboardUtils.hideSoftKeyboard(activity, usernameField);
        boolean proceed = true;

        // Checks run in this order: the trimmed username must not be empty, then, unless the Sso
        // stage is enabled, the trimmed password must have at least four characters. For example
        // "abc" fails with the length message, "abcd" passes, and "   " counts as empty.
        if (!StringUtils.isEmpty(usernameField.getText().toString().trim())) {

            if (!forumStatus.isSsoStageEnable()) {
                String passwordStr = passwordField.getText().toString().trim();
                if (StringUtils.isEmpty(passwordStr)) {
                    proceed = false;
                    StringUtils.showToastById(activity, R.string.tapatalkid_usernameorpassword_empty);
                } else if (passwordStr.length() <= 3) {
                    proceed = false;
                    StringUtils.showToastById(activity, R.string.tapatalkid_password_length);
                }
            }

        } else {
            proceed = false;
            StringUtils.showToast(activity, getString(R.string.username) + getString(R.string.requied_field_cannot_empty));
        }
        if (!proceed) {
            return false;
        }

        // A null result means a custom field was empty, and collectCustomFields has already shown
        // its toast.
        HashMap<String, Object> customValues = collectCustomFields();
        if (customValues == null) return false;

        String username = usernameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        KeyboardUtils.hideSoftKeyboard(activity, usernameField);
        // RegisterCallback hides this progress again when the result arrives.
        if (activity instanceof ForumLoader) {
            ((ForumLoader) activity).showProgress(new String[0]);
        }

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.isRegister = true;
        loginRequest.ssoRegister = shouldSsoRegister && email.equalsIgnoreCase(AccountManager.getInstance().getEmail());
        loginRequest.userName = username;
        loginRequest.email = email;
        loginRequest.password = password;
        loginRequest.customFields = customValues;
        loginRequest.fromRequiredFieldPage = true;
        loginRequest.accountInfo = accountInfo;

        ForumLoginHelper.newInstance(activity).loginWithParams(forumStatus, loginRequest, new RegisterCallback(this));

        return true;

    }

    /**
     * Maps each custom field's key to its value by field type: text inputs and text areas get the
     * formatted string, checkboxes the checkbox value, and radios and drop-downs the selected
     * value. It stops at the first empty value, shows a toast with that field's name and returns
     * null, so nothing is sent. Birthday fields are also passed, with the field's format, to the
     * user profile preferences.
     */
    private HashMap<String, Object> collectCustomFields() {
        HashMap<String, Object> result = new HashMap<>();

        for (int i = 0; i < customFieldViews.size(); i++) {
            RegisterFieldEditor editor = customFieldViews.get(i);
            CustomRegisterField field = editor.getField();
            String key = field.key;
            String val = editor.getValue();

            if (val.equals("")) {
                StringUtils.showToast(activity, field.name + getString(R.string.requied_field_cannot_empty));
                return null;
            }

            // if the field is birthday, store it
            if (field.isBirthday()) {
                UserProfilePrefs.getInstance(activity).setBirthdayIfInvalid(val, field.format);
            }

            if (field.isInputType() || field.isTextAreaType()) {
                result.put(key, StringUtils.formatValue(val));
            }
            if (field.isCheckBoxType()) {
                result.put(key, editor.getCheckBoxValue());
            }
            if (field.isRadioType() || field.isDropType()) {
                result.put(key, editor.getSelectedValue());
            }
        }

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity2) getActivity();

        if(savedInstanceState==null){
            savedInstanceState=getArguments();
        }
        if (savedInstanceState != null) {
            com.syledor.tools.net.net.BundleWrapper args = new com.syledor.tools.net.net.BundleWrapper(savedInstanceState);
            // Any exception while reading leaves the remaining values at their defaults;
            // forumStatus may then stay null and is loaded below.
            try {
                shouldSsoRegister = args.getBoolean("forum_login_should_sso_register");

                forum = (TapatalkForum) savedInstanceState.getSerializable("tapatalkforum");

                // A zero id, meaning no stored id, falls back to the serialized forum's id for the
                // cached status lookup.
                int forumId = savedInstanceState.getInt("tapatalk_forum_id");
                if (forumId == 0 && forum != null)
                    forumId = forum.getId();

                forumStatus = ForumStatusManager.getInstance().getStatus(forumId);

                // A cached status with the Sso stage enabled forces Sso registration even when the
                // caller did not ask for it.
                shouldSsoRegister = shouldSsoRegister || (forumStatus != null && forumStatus.isSsoStageEnable());

                // if the prefetch account info is there, the custom fields are taken from it
                accountInfo = (PrefetchAccountInfo) savedInstanceState.getSerializable("account_info");
                if (accountInfo != null) {
                    customFields = accountInfo.customFields;
                }

            } catch (Exception ignored) {
            }

        }
        // When a status is already cached, the form is built right away. Otherwise it is loaded
        // off the main thread and built in RegisterStatusSubscriber.
        if (forumStatus != null) {
            setupFields();
            return;
        }

        // RegisterStatusSubscriber hides this progress on either outcome.
        if (activity instanceof ForumLoader) {
            ((ForumLoader) activity).showProgress(new String[0]);
        }

        // The status loads on the IO scheduler and is delivered on the main thread, where the
        // subscriber can touch views.
        activity.loadForumStatus(forum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new RegisterStatusSubscriber(this));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This only finds the views. The rows are built later in setupFields because they depend
        // on the forum status.
        View v = inflater.inflate(R.layout.required_field_view, container, false);
        fieldContainer = (LinearLayout) v.findViewById(R.id.required_field_container);
        registerButton = (Button) v.findViewById(R.id.forumreg_register_btn);
        policyText = (TextView) v.findViewById(R.id.forumreg_policy_text);
        tipLayout = v.findViewById(R.id.tip_layout);

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            updateActionBar();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the three values that onActivityCreated reads back. forumStatus is not saved and
        // is looked up again by forum id.
        outState.putBoolean("forum_login_should_sso_register", shouldSsoRegister);
        outState.putSerializable("tapatalkforum", forum);
        outState.putSerializable("account_info", accountInfo);
    }
}
