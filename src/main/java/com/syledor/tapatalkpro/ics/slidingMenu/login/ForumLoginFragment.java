/*
 * Drives the forum login screen. onActivityCreated restores the forum and prefetched account info
 * from arguments or saved state, then loads the forum status off the main thread;
 * ForumStatusSubscriber stores it and calls initLoginState, which creates the TapatalkEngine and
 * wires the fields, button and watchers. A password login runs submitLogin, then performLogin,
 * ForumLoginHelper, LoginResultHandler and finally finishLogin. Register, forget_password and
 * update_password calls go through the engine, whose replies land in onResponse and may reopen the
 * matching dialog. The menu offers registration, which leads to SSO registration or a notice, and
 * a forgot-password item.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.activity.forum.profile.ProfileFragment;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.ics.slidingMenu.login.AccountInfoLoader;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.ui.base.BaseFragment;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.syledor.tools.LoadableImage;
import com.syledor.tools.net.net.forum.EngineCallback2;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ForumLoginFragment extends BaseFragment implements LoadableImage, EngineCallback2 {
    /**
     * Menu item ids. onOptionsItemSelected dispatches on these same values.
     */
    private static final int MENU_REGISTER = 37377;
    private static final int MENU_FORGET_PASSWORD = 37378;

    private TapatalkForum tapatalkForum;
    /**
     * The host activity. It is set in onActivityCreated and refilled from getActivity in later
     * callbacks when null. The helper classes in this package read it directly.
     */
    BaseActivity2 activity;
    EditText usernameEdit;
    EditText passwordEdit;
    Button loginButton;
    ScrollView scrollView;
    View usernameLabel;
    /**
     * Starts empty and follows the username field through LoginTextWatcher. It is saved under the
     * "user" key.
     */
    String userName = "";
    /**
     * Null until onActivityCreated, then replaced by ForumStatusSubscriber. Most methods expect it
     * to be set.
     */
    ForumStatus forumStatus;
    /**
     * Created in initLoginState with this fragment as callback, so its replies reach onResponse.
     * It is null until the status has loaded.
     */
    TapatalkEngine engine;
    /**
     * Prefetched account data. It decides whether the register menu item shows, whether the
     * connect prompt appears, and which way the SSO flow goes.
     */
    PrefetchAccountInfo accountInfo;
    /**
     * True when restored with the isTidLogin flag, or when an account is logged in at creation.
     * setTidLoginFlag forces it to true.
     */
    boolean tidLogin = false;
    private AlertDialog dialog = null;
    private View joinContainer;
    private TextView sendPasswordTipView;
    private View oauthLayout;
    private View orLayout;

    /**
     * These argument keys must match the ones read in onActivityCreated. The "user" and
     * "isTidLogin" keys appear only in saved state.
     */
    public static ForumLoginFragment newInstance(TapatalkForum tapatalkForum, PrefetchAccountInfo prefetchAccountInfo) {
        ForumLoginFragment f = new ForumLoginFragment();
        Bundle b = new Bundle();
        b.putSerializable("tapatalkforum", tapatalkForum);
        b.putSerializable("account_info", prefetchAccountInfo);
        f.setArguments(b);
        return f;
    }

    /**
     * The outcome, success or failure, comes back through LoginResultHandler.
     */
    void performLogin(LoginRequest data) {
        ForumLoginHelper.newInstance(activity).loginWithParams(forumStatus, data, new LoginResultHandler(this));
    }

    /**
     * Only a ForumLoginActivity host can push fragments; with any other host the call does
     * nothing.
     */
    private void openContentFragment(BaseFragment fragment) {
        if (activity instanceof ForumLoginActivity) {
            ForumLoginActivity host = (ForumLoginActivity) activity;
            host.pushFragment(fragment);
        }
    }

    /**
     * Each non-empty argument pre-fills its field, so a rejected registration reopens with what
     * was typed. The password starts masked because the show-password box starts unchecked.
     */
    final void showCreateAccountDialog(String username, String email, String password) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = View.inflate(activity, R.layout.createaccountdialog, null);
        TextView titletext = (TextView) v.findViewById(R.id.titletext);
        EditText usernameEdit = (EditText) v.findViewById(R.id.usernameedit);
        EditText passwordEdit = (EditText) v.findViewById(R.id.passwordedit);
        EditText mailEdit = (EditText) v.findViewById(R.id.emailedit);
        CheckBox showpassbox = (CheckBox) v.findViewById(R.id.showpassbox);

        titletext.setText(getString(R.string.joinforum_text_createaccountdial_title));

        if (!StringUtils.isEmpty(email)) mailEdit.setText(email);

        if (!StringUtils.isEmpty(username)) usernameEdit.setText(username);

        if (!StringUtils.isEmpty(password)) passwordEdit.setText(password);

        showpassbox.setText(getString(R.string.joinforum_text_createaccountdial_showpass));
        showpassbox.setChecked(false);
        showpassbox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, passwordEdit));
        builder.setView(v);

        builder.setPositiveButton(getString(R.string.createaccountdialog_yes),
                new CreateAccountClickListener(this, usernameEdit, mailEdit, passwordEdit));
        builder.setNegativeButton(activity.getString(R.string.createaccountdialog_no), new CreateAccountCancelListener(this));
        // The dialog is not shown while the activity is finishing, and any exception from showing
        // it is swallowed.
        try {
            if (!activity.isFinishing()) builder.create().show();

        } catch (Exception e) {
        }
    }

    /**
     * Always returns false, so every caller goes on to finishLogin.
     */
    final boolean skipLoginSuccess(ForumStatus fs) {
        StringUtils.isSingleForumApp();
        return false;
    }

    /**
     * Checks run in order and the first failure wins: any empty field, then a password of three
     * characters or fewer, then an invalid email or username. For example, "abc" fails on length,
     * while "abcd" passes on to the format check. On failure a toast shows and the dialog reopens
     * pre-filled.
     */
    void registerAccount(String email, String username, String password) {
        String error;
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            error = getResources().getString(R.string.tapatalkid_usernameorpasswordoremail_empty);
        } else if (password.length() <= 3) {
            error = getResources().getString(R.string.tapatalkid_password_length);
        } else if (!(StringUtils.isValidEmail(email) && StringUtils.isValidUsername(username))) {
            error = getResources().getString(R.string.tapatalkid_createaccount_error);
        } else {
            error = null;
        }

        if (!StringUtils.isEmpty(error)) {
            StringUtils.showToast(activity, error);
            showCreateAccountDialog(username, email, password);
        } else {
            ((ForumLoader) activity).onLoadComplete(new String[0]);
            ArrayList<Object> objList = new ArrayList<Object>();
            AccountManager am = AccountManager.getInstance();
            Object md5obj;
            // A user registering with their Tapatalk ID name also sends the signed account token
            if (am.isLoggedIn() && username.equalsIgnoreCase(am.getUsername())) {
                // In this branch the list is email, password, username, token, then the md5 of
                // "forumId|accountId|username". For forum 5, account 9 and the name bob, the
                // hashed text is "5|9|bob".
                objList.add(email.getBytes());
                objList.add(password.getBytes());
                objList.add(username.getBytes());
                objList.add(am.getToken());
                String str = forumStatus.getForumId() + "|" + am.getAccountId() + "|" + username;
                md5obj = StringUtils.md5(str);
            } else {
                // Otherwise only email and password go first, and the username bytes fill the last
                // slot that the hash takes in the other branch.
                objList.add(email.getBytes());
                objList.add(password.getBytes());
                md5obj = username.getBytes();
            }
            objList.add(md5obj);
            // The reply arrives in onResponse under the method name "register".
            engine.call("register", objList);
        }
    }

    /**
     * An empty errorMessage shows no toast; onLoadStart on the host runs either way.
     */
    void handleLoginFailure(String errorMessage, String responseText, boolean needSubmitRegister) {
        ((ForumLoader) activity).onLoadStart();
        if (!StringUtils.isEmpty(errorMessage)) {
            StringUtils.showToast(activity, errorMessage);
        }
    }

    /**
     * Ignores its argument: it always sets tidLogin to true and returns true.
     */
    boolean setTidLoginFlag(boolean canUseHome) {
        tidLogin = true;
        return true;
    }

    /**
     * Runs each time ForumStatusSubscriber delivers a status. The user name from the forum status
     * fills userName only when no name is known yet.
     */
    void initLoginState() {
        if (activity instanceof ForumLoader) {
            ((ForumLoader) activity).onLoadStart();
        }
        if (StringUtils.isEmpty(userName) && !StringUtils.isEmpty(forumStatus.getUser())) {
            userName = forumStatus.getUser();
        }
        engine = new TapatalkEngine(this, forumStatus, activity);
        setupActionBar();
        updateLoginViews();
    }

    /**
     * Returns early until the activity, the forum status and its TapatalkForum all exist. A call
     * from onResume before the status arrives therefore has no effect, and initLoginState repeats
     * the call later.
     */
    final void updateLoginViews() {
        if (activity == null || forumStatus == null) {
            return;
        }
        if (forumStatus.tapatalkForum == null) {
            return;
        }
        if (activity instanceof ForumLoader) {
            ((ForumLoader) activity).onLoadStart();
        }

        StringUtils.applyBackground(loginButton, ForumHelper.getInstance().getButtonBackground(activity, true));
        StringUtils.applyBackground(oauthLayout, ForumHelper.getInstance().getButtonBackground(activity, true));
        sendPasswordTipView.setText(activity.getString(R.string.forum_login_bottom_tip, forumStatus.tapatalkForum.getHostUrl()));
        // Pre-fills the field only when it is empty, so text the user has typed is not
        // overwritten.
        if (!StringUtils.isEmpty(userName) && usernameEdit.getText().toString().length() == 0) {
            usernameEdit.setText(userName);
        }

        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        // Uses the same rule as LoginTextWatcher: the button is enabled only while both fields are
        // non-empty.
        loginButton.setEnabled(usernameEdit.getText().toString().length() > 0 && passwordEdit.getText().toString().length() > 0);
        LoginTextWatcher twatcher = new LoginTextWatcher(this);
        usernameEdit.addTextChangedListener(twatcher);
        passwordEdit.addTextChangedListener(twatcher);
        FocusScrollListener listener = new FocusScrollListener(this);
        usernameEdit.setOnFocusChangeListener(listener);
        passwordEdit.setOnFocusChangeListener(listener);
        resetViews();
    }

    /**
     * Stops without changes when the host is gone or has no support action bar. The title and up
     * arrow are set after any toolbar reset.
     */
    final void setupActionBar() {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        if (act == null) return;

        ActionBar ab = act.getSupportActionBar();
        if (ab == null) return;

        if (act instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity) act;
            ba.resetToolbar();
        }

        ab.setDisplayShowCustomEnabled(false);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(R.string.onboarding_login);
    }

    /**
     * Trimmed values are checked, so input made only of whitespace counts as empty and shows a
     * toast. Otherwise the credentials are stored on the TapatalkForum, the forum cache is
     * cleared, and a password login that saves the account starts.
     */
    void submitLogin() {
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            String errorMessage = activity.getResources().getString(R.string.register_sgin_empty);
            StringUtils.showToast(activity, errorMessage);
        } else {
            forumStatus.tapatalkForum.setUserName(username);
            forumStatus.tapatalkForum.setUnEncodePassword(password, forumStatus.isSupportMd5());
            forumStatus.clearForumCache(activity);

            ((ForumLoader) activity).onLoadComplete(new String[0]);
            KeyboardUtils.hideKeyboard(activity, loginButton);
            LoginRequest data = new LoginRequest();
            data.userName = username;
            data.ssoLogin = false;
            data.passwordLogin = true;
            data.saveAccount = true;
            data.accountInfo = accountInfo;
            performLogin(data);
        }

    }

    private void hideOauthViews(){
        orLayout.setVisibility(View.GONE);
        oauthLayout.setVisibility(View.GONE);
    }

    /**
     * The OAuth views are hidden on every call.
     */
    final void resetViews() {
        StringUtils.isSingleForumApp();
        hideOauthViews();
    }

    /**
     * Only the left and right padding change, to the activity_horizontal_margin dimension; top and
     * bottom keep their current values. This runs on resume and on configuration change, so the
     * margin follows the current resources.
     */
    private void applyHorizontalPadding(){
        int horizontalPadding = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        int verticalPadding = joinContainer.getPaddingTop();
        int bottomPadding = joinContainer.getPaddingBottom();
        joinContainer.setPadding(horizontalPadding,verticalPadding,horizontalPadding,bottomPadding);
        joinContainer.invalidate();
    }

    /**
     * Has three outcomes. A stage-one forum with a BYO user opens ObJoinActivity and returns; an
     * SSO-register forum pushes RequiredFieldRegisterFragment; any other forum shows a notice
     * dialog with only an OK button.
     */
    final void startSsoRegister() {
        PrefetchAccountInfo prefetchAccount = accountInfo;
        ForumStatus forum = forumStatus;
        PrefetchAccountInfo accountInfo = this.accountInfo;

        StringUtils.isSingleForumApp();

        if (forumStatus.isTtgStage1() && AccountManager.getInstance().isByoUser()) {
            ((ForumLoader) activity).onLoadStart();
            ObJoinActivity.start(activity, "data_from_join_forum", forumStatus.tapatalkForum.getName());
            return;
        }
        if (this.forumStatus.isSsoRegister()) {
            openContentFragment(RequiredFieldRegisterFragment.newInstance(prefetchAccount, tapatalkForum, false));
        } else {
            String invalidTitle = forumStatus.tapatalkForum.getName();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.setTitle(invalidTitle).setMessage(R.string.forum_sso_register_has_user_tip)
                    .setNegativeButton(R.string.ok, null).create();
            dialog.show();
        }
    }

    /**
     * Shows a dialog with one username field. Its positive button goes to
     * ForgetPasswordClickListener, which reopens this dialog when the field is empty.
     */
    final void showResetPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = View.inflate(activity, R.layout.joindialongresetpass, null);
        TextView titletext = (TextView) v.findViewById(R.id.titletext);
        EditText aEdit = (EditText) v.findViewById(R.id.usernameedit);
        TextView botomtext = (TextView) v.findViewById(R.id.botomtext);

        titletext.setText(getString(R.string.joinforum_resetpassworddialog_title));
        botomtext.setText(getString(R.string.joinforum_forgetpassword_tips));
        builder.setView(v);
        builder.setPositiveButton(getString(R.string.loginerrordialog_yes), new ForgetPasswordClickListener(this, aEdit));
        builder.setNegativeButton(getResources().getString(R.string.joinforum_resetpassworddialog_cancel), new
                ResetPasswordCancelListener(this));
        try {
            if (!activity.isFinishing()) {
                builder.create().show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shown after a verified forget_password reply and again after a failed update_password. Its
     * only button sends the new password, and the field uses the visible-password input type, so
     * the text is not masked.
     */
    private void showUpdatePasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = View.inflate(activity, R.layout.joindialongresetpass1, null);
        TextView titletext = (TextView) v.findViewById(R.id.titletext);
        EditText aEdit = (EditText) v.findViewById(R.id.usernameedit);
        TextView botomtext = (TextView) v.findViewById(R.id.botomtext);

        titletext.setText(getString(R.string.joinforum_resetpassworddialog_title));
        aEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        botomtext.setText(getString(R.string.joinforum_text_resetpassstep2_bottomtext));
        builder.setView(v);

        builder.setPositiveButton(getString(R.string.loginerrordialog_yes), new UpdatePasswordClickListener(this, aEdit));
        try {
            if (!activity.isFinishing()) {
                builder.create().show();
            }
        } catch (Exception e) {
        }
    }

    void dismissLoading() {
        if (activity instanceof ForumLoader) {
            ((ForumLoader) activity).onLoadStart();
        }
    }

    /**
     * With a ForumLoginActivity host, the status is saved to ForumCache and the activity closes.
     * For every host, the status is cached in ForumStatusManager and a login event is posted with
     * the forum id.
     */
    void finishLogin() {
        if (activity instanceof ForumLoginActivity) {
            ForumCache.save(activity, forumStatus);
            activity.finish();
        }
        ForumStatusManager.getInstance().cacheStatus(forumStatus);
        EventPoster.postLoginRequest(forumStatus.getId().intValue());
    }

    @Override
    public final void onActivityReady(BaseActivity activity) {
        this.setupActionBar();
    }

    /**
     * Handles replies to the engine calls made in this package. The forum cache is cleared for
     * every reply before the method name or result is checked, and a result that is not a HashMap
     * is ignored.
     */
    @Override
    public final void onResponse(EngineResponse response) {
        // When the activity field is null it is refilled from getActivity; with no activity at
        // all, the reply is dropped.
        if (activity == null) {
            if (getActivity() == null) {
                return;
            }
            activity = (BaseActivity2) getActivity();
        }
        ((ForumLoader) activity).onLoadStart();
        forumStatus.clearForumCache(activity);
        String method = response.getMethod();
        if (!StringUtils.isEmpty(method)) {
            Object result = response.getResponse();
            if (!(result instanceof HashMap)) {
                return;
            }

            // A failed register shows the server text and reopens an empty create-account dialog;
            // a successful one shows nothing here.
            if (method.equals("register")) {
                HashMap map = (HashMap) response.getResponse();
                Boolean success = (Boolean) map.get("result");
                if (!success) {
                    byte[] errorMessage = (byte[]) map.get("result_text");
                    StringUtils.showByteToast(activity, errorMessage);
                    showCreateAccountDialog("","","");
                }
            } else if (method.equals("forget_password")) {
                // Has three cases. When result and verified are both true, the text or a default
                // is shown and the update-password dialog opens. When result is true but verified
                // is not, only a message is shown. When result is false, the text or a failure
                // default is shown and the reset dialog reopens.
                HashMap map = (HashMap) response.getResponse();
                Boolean successResult = (Boolean) map.get("result");
                if (successResult) {
                    Boolean verified = (Boolean) map.get("verified");
                    if (verified) {
                        byte[] resultText_true = (byte[]) map.get("result_text");
                        if (resultText_true != null && resultText_true.length > 0) {
                            StringUtils.showByteToast(activity, resultText_true);
                        } else {
                            String defaultMsg = this.getActivity().getString(R.string.resetpassword_defaulttext_true);
                            StringUtils.showToast(activity, defaultMsg);
                        }
                        showUpdatePasswordDialog();
                    } else {
                        byte[] resultText = (byte[]) map.get("result_text");
                        if (resultText != null && resultText.length > 0) {
                            StringUtils.showByteToast(activity, resultText);
                        } else {
                            String defaultMsg = this.getActivity().getString(R.string.resetpassword_defaulttext_true);
                            StringUtils.showToast(activity, defaultMsg);
                        }
                        return;
                    }
                } else {
                    byte[] resultText = (byte[]) map.get("result_text");
                    if (resultText != null && resultText.length > 0) {
                        StringUtils.showByteToast(activity, resultText);
                    } else {
                        String defaultMsg = activity.getString(R.string.resetpassword_defaulttext_false);
                        StringUtils.showToast(activity, defaultMsg);
                    }
                    showResetPasswordDialog();
                }
            } else if (method.equals("update_password")) {
                // A successful update shows the server text; a failed one shows it too and reopens
                // the update-password dialog for another try.
                HashMap map = (HashMap) response.getResponse();
                Boolean success = (Boolean) map.get("result");
                if (success) {
                    byte[] messageBuffer = (byte[]) map.get("result_text");
                    StringUtils.showByteToast(activity, messageBuffer);
                } else {
                    byte[] errorMessage = (byte[]) map.get("result_text");
                    StringUtils.showByteToast(activity, errorMessage);
                    showUpdatePasswordDialog();
                }
            }
        }
    }

    @Override
    public final void setCancelled(boolean cancelled) {

    }

    /**
     * Tells the engine the callback is never cancelled and not synchronous. setCancelled above has
     * no effect.
     */
    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isSynchronous() {
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The register and forgot-password items are this fragment's own menu
        setHasOptionsMenu(true);

        if (activity == null) {
            activity = (BaseActivity2) getActivity();
        }
        // State is read from savedInstanceState when present, and otherwise from the fragment
        // arguments.
        Bundle args = savedInstanceState;
        if (savedInstanceState == null) {
            args = this.getArguments();
        }

        if (args != null) {
            tapatalkForum = (TapatalkForum) args.getSerializable("tapatalkforum");
            // The status comes from ForumStatusManager by the forum's id, and it is replaced when
            // loadForumStatus emits.
            forumStatus = ForumStatusManager.getInstance().getStatus(tapatalkForum.getId().intValue());
            accountInfo = (PrefetchAccountInfo) args.getSerializable("account_info");
            // Fresh arguments carry no "user" key, so Bundle.getString returns null and userName
            // becomes null here.
            userName = args.getString("user");
            if (args.getBoolean("isTidLogin")) {
                tidLogin = true;
            } else {
                // Without a saved flag, a logged-in account makes this a Tapatalk ID login.
                tidLogin = AccountManager.getInstance().isLoggedIn();
            }
        }

        // The field's type is BaseActivity2, so this check only rules out null.
        if (activity instanceof BaseActivity2) {
            if (activity instanceof ForumLoader) {
                ((ForumLoader) activity).onLoadComplete(new String[0]);
            }
            // Loading runs on the io scheduler, and ForumStatusSubscriber handles the result on
            // the main thread.
            activity.loadForumStatus(tapatalkForum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForumStatusSubscriber(this));
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyHorizontalPadding();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first so that only the items added here remain.
        menu.clear();
        menu.add(1, MENU_FORGET_PASSWORD, 1, R.string.tapatalk_forget_password_title);

        // A null status hides the register item. It is also hidden when the forum is stage one and
        // the prefetched account already has a user.
        if (forumStatus != null && !(forumStatus.isTtgStage1()
                && accountInfo != null
                && accountInfo.hasUser)) {
            SpannableString s = new SpannableString(this.getString(R.string.register));
            if (activity != null) {
                // The text is white unless both the action bar and the theme are light, in which
                // case it is black.
                int textId = R.color.text_white;
                if(ForumHelper.getInstance().isLightActionBar(activity)){
                    if(ThemeSettings.isLightTheme(activity)){
                        textId = R.color.text_all_black;
                    }
                }
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,textId)), 0, s.length(), 0);
            }
            menu.add(1, MENU_REGISTER, 0, s).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            ForumHelper.getInstance().tintMenuItem(activity, MENU_REGISTER);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of forum_join_layout must be a ScrollView, because it is cast to one below.
        View rootView = inflater.inflate(R.layout.forum_join_layout, container, false);
        joinContainer = rootView.findViewById(R.id.forum_join_container);
        loginButton = (Button) rootView.findViewById(R.id.forum_login_btn);
        passwordEdit = (EditText) rootView.findViewById(R.id.forum_login_password_et);
        usernameEdit = (EditText) rootView.findViewById(R.id.forum_login_username_et);
        sendPasswordTipView = (TextView) rootView.findViewById(R.id.forum_login_send_password_tip_tv);
        usernameLabel = rootView.findViewById(R.id.forum_login_username_name_tv);
        orLayout = rootView.findViewById(R.id.or_layout);
        oauthLayout = rootView.findViewById(R.id.ob_oauth_tapatalk_layout);

        String hintString = null;
        // Passing null clears any hint set in the layout.
        usernameEdit.setHint(hintString);
        passwordEdit.setHint(hintString);
        scrollView = (ScrollView) rootView;
        return rootView;
    }

    /**
     * After a profile save, refreshes the forum list and fetches account info for the Tapatalk ID
     * username. AccountInfoForwarder hands the result, or null on error, to SsoAccountCallback.
     */
    @Override
    public final void onEvent(ParamBag data) {
        super.onEvent(data);
        if (data != null && "eventname_save_profile_success".equals(data.getUrl())) {
            EventPoster.postForumListUpdate((ArrayList) null);
            if (activity instanceof ForumLoader) {
                ForumLoader loader = (ForumLoader) activity;
                loader.onLoadComplete(new String[0]);
            }
            String userName = AccountManager.getInstance().getUsername();
            AccountInfoCallback cb = new SsoAccountCallback(this);
            (new AccountInfoLoader(forumStatus, activity)).load(userName, new AccountInfoForwarder(this, cb));
        }
    }

    /**
     * Showing the fragment sets up the action bar, and hiding it closes the keyboard. A verified
     * account also hides the OAuth views.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (activity == null) {
            activity = (BaseActivity2) getActivity();
        }

        if (!hidden) {
            setupActionBar();
        } else {
            KeyboardUtils.hideKeyboard(activity, usernameEdit);
        }

        AccountManager am = AccountManager.getInstance();
        if(am.isVerified()){
            hideOauthViews();
        }
    }


    /**
     * Register calls startSsoRegister. Forgot password pushes a ProfileFragment for the typed
     * username, or for the stored userName when the field is empty, and only with a
     * ForumLoginActivity host.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == MENU_REGISTER) {
            startSsoRegister();
            return true;
        } else if (i == MENU_FORGET_PASSWORD) {
            String userName = usernameEdit.getText().toString().trim();
            if (StringUtils.isEmpty(userName)) {
                userName = this.userName;
            }
            ProfileFragment fragment = ProfileFragment.newInstance(userName);
            if (activity instanceof ForumLoginActivity) {
                ((ForumLoginActivity) activity).pushFragment(fragment);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Refills the activity, reapplies the padding and rewires the views each time the fragment
     * resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (activity==null){
            activity = (BaseActivity2) getActivity();
        }
        applyHorizontalPadding();
        updateLoginViews();
    }

    /**
     * These keys match the ones read back in onActivityCreated.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("user", userName);
        outState.putBoolean("isTidLogin", tidLogin);
        outState.putSerializable("tapatalkforum", tapatalkForum);
        outState.putSerializable("account_info", accountInfo);
    }
}
