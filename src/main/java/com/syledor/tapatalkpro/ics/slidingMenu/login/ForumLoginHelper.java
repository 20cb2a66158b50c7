/*
 * Runs a forum login from an Activity. It fetches or reuses prefetched account info, branches on
 * the forum's stage and the user's account state, and then opens a choice menu, a login screen, a
 * join screen or a dialog, or sends a login request. The public login and loginWithListener either
 * open the web login page or call loginWithAccount. That method loads account info on an io thread
 * and delivers it on the main thread to onAccountInfoReady, which routes to onPrefetchResult,
 * loginWithStoredAccountInfo or loginWithStoredAccount. loginWithParams picks one of four
 * LoginAction calls and reports through a LoginCallback, and onLoginSuccess caches the status,
 * posts events and may offer to connect the account. The fields forumStatus, accountInfo and
 * loginMode are set by loginWithAccount and read by the later package-level steps, so that method
 * must run before them.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.menu.MenuItem;
import com.syledor.tapatalkpro.action.ForumActionCallback;
import com.syledor.tapatalkpro.action.ForumLoginAction;
import com.syledor.tapatalkpro.action.LoginAction;
import com.syledor.tapatalkpro.action.SilentEmailAction;
import com.syledor.tapatalkpro.action.SilentEmailCallback;
import com.syledor.tapatalkpro.action.TidCallback;
import com.syledor.tapatalkpro.action.UserSessionSaver;
import com.syledor.tapatalkpro.action.error.LoginError;
import com.syledor.tapatalkpro.action.directory.DirectoryAction;
import com.syledor.tapatalkpro.activity.forum.ForumLoader;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.forum.thread.OpenThreadBuilder;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.AccountInfoListener;
import com.syledor.tapatalkpro.ics.slidingMenu.login.AccountInfoLoader;
import com.syledor.tapatalkpro.net.CloudFlareWebActivity;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each instance wraps one Activity and holds the state of one login flow. newInstance and
 * getInstance both build a new object, so separate callers never share this state.
 */
public final class ForumLoginHelper {
    /**
     * Host activity. Dialogs and intents use it, and the code casts it to BaseActivity,
     * ForumLoader and SlidingMenuActivity.
     */
    Activity activity;
    /**
     * Optional first row of the choice menu in onPrefetchResult. When it is empty, no title row is
     * added and click positions are not shifted.
     */
    String title;
    /**
     * Forum being logged in to. loginWithAccount sets it, and onLoginSuccess and the tid callback
     * in loginWithParams replace it.
     */
    ForumStatus forumStatus;
    /**
     * Account info last received. It is overwritten by doOnNext in loginWithAccount and by
     * loginWithParams when the request carries info, and it is sent as the account_info extra to
     * the login screen.
     */
    PrefetchAccountInfo accountInfo;
    /**
     * Called when loaded info is a different object from the info already held. loginWithListener
     * sets it to store the info on a SlidingMenuActivity.
     */
    PrefetchListener listener;
    /**
     * Caller's callback. onAccountInfoReady and loginWithStoredAccountInfo tell it about a
     * successful login.
     */
    LoginCallback loginListener;
    // 1 = choose from menu, 2 = log in, 3 = register
    int loginMode = 0;
    /**
     * Created lazily by showProgress and reused for every later show and hide.
     */
    private ProgressDialog progressDialog;

    public ForumLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public static ForumLoginHelper newInstance(Activity activity) {
        return new ForumLoginHelper(activity);
    }

    public static ForumLoginHelper getInstance(Activity activity) {
        return newInstance(activity);
    }

    public void setMenuTitle(String title) {
        this.title = title;
    }

    public void setLoginListener(LoginCallback callback) {
        this.loginListener = callback;
    }

    public void login(ForumStatus status) {
        loginWithListener(status, null);
    }

    /**
     * Chooses between the web login and the account-info flow. Only the account-info path stores
     * loginListener; the web path ignores it. Mode 1 ends in the choice menu unless the forum's
     * stage sends the flow elsewhere.
     */
    public void loginWithListener(ForumStatus status, LoginCallback loginListener) {
        // Reuses info that a SlidingMenuActivity already prefetched, so loginWithAccount can skip
        // the network load. Other activities start with null.
        PrefetchAccountInfo accountInfo = activity instanceof SlidingMenuActivity ? ((SlidingMenuActivity) activity).prefetchAccountInfo : null;
        if (StringUtils.isEmpty(status.getLoginWebviewUrl())) {
            // Writes freshly loaded info back onto the SlidingMenuActivity so a later login there
            // can reuse it.
            this.listener = new PrefetchListener() {
                @Override
                public void onPrefetched(PrefetchAccountInfo accountInfo) {
                    if (activity instanceof SlidingMenuActivity) {
                        ((SlidingMenuActivity) activity).prefetchAccountInfo = accountInfo;
                    }
                }
            };
            this.loginListener = loginListener;
            loginWithAccount(status, accountInfo, 1);
        } else {
            openCloudFlareLogin(activity, status);
        }
    }

    /**
     * Reads forumStatus and accountInfo, so a prior loginWithAccount is needed. Returns without
     * starting anything when the activity is null or finishing.
     */
    void openLoginWebview() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Without a webview URL, ForumLoginActivity receives the forum and any account info held.
        if (StringUtils.isEmpty(forumStatus.getLoginWebviewUrl())) {
            Intent intent = new Intent(activity, ForumLoginActivity.class);
            intent.putExtra("tapatalkforum", forumStatus.tapatalkForum);
            intent.putExtra("account_info", accountInfo);
            activity.startActivity(intent);
            StringUtils.applyOpenTransition(activity);
        } else {
            openCloudFlareLogin(activity, forumStatus);
        }
    }

    /**
     * Starts the web login activity with the forum's login URL, its id and its base URL, and sets
     * login_forum to true.
     */
    private static void openCloudFlareLogin(Activity activity, ForumStatus status) {
        Intent intent = new Intent(activity, CloudFlareWebActivity.class);
        intent.putExtra("login_forum_url", status.getLoginWebviewUrl());
        intent.putExtra("tapatalk_forum_id", status.getId());
        intent.putExtra("login_forum", true);
        intent.putExtra("url", status.tapatalkForum.getUrl());
        activity.startActivity(intent);
    }

    /**
     * Records the forum, the info and the mode for the later steps, shows progress and marks the
     * activity as logging in. It then gets account info from one of three sources and hands it to
     * onAccountInfoReady. Does nothing when status or the activity is null.
     */
    void loginWithAccount(ForumStatus status, PrefetchAccountInfo info, int mode) {
        if (status == null || activity == null) {
            return;
        }

        forumStatus = status;
        accountInfo = info;
        loginMode = mode;
        showProgress();
        ((BaseActivity) activity).loginInProgress = true;

        Activity activity = this.activity;
        Observable<PrefetchAccountInfo> observable;
        // Three sources: the given info; a null value when the SSO stage is enabled and no app
        // account is logged in, so no load is tried; or a load through AccountInfoLoader using the
        // stored email.
        if (info != null) {
            observable = Observable.just(info);
        } else if (forumStatus.isSsoStageEnable() && !AccountManager.getInstance().isLoggedIn()) {
            observable = Observable.just(null);
        } else {
            // Wraps the listener-based loader in an Observable. Success emits the info and
            // completes; failure becomes a TkRxException carrying the error's code and message.
            observable = Observable.create(new Action1<Emitter<PrefetchAccountInfo>>() {
                @Override
                public void call(final Emitter<PrefetchAccountInfo> emitter) {
                    StringUtils.checkDebug();
                    new AccountInfoLoader(forumStatus, activity).load(AccountManager.getInstance().getEmail(), new AccountInfoListener() {
                        @Override
                        public void onSuccess(PrefetchAccountInfo info) {
                            emitter.onNext(info);
                            emitter.onCompleted();
                        }

                        @Override
                        public void onFailure(LoginError error) {
                            emitter.onError(new TkRxException(
                                    error.errorCode,
                                    error.errorMessage,
                                    new Exception()));
                        }
                    });
                }
            }, Emitter.BackpressureMode.BUFFER);
        }

        // Loads on an io thread and delivers on the main thread, where the dialogs and activity
        // starts in onAccountInfoReady must run. The subscription is bound to the activity's
        // lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) activity).bindToLifecycle())
                .doOnNext(new Action1<PrefetchAccountInfo>() {
                    @Override
                    public void call(PrefetchAccountInfo info) {
                        // Null info is skipped here. The prefetch listener fires only for a new
                        // object, so info passed in by the caller is already the field and is not
                        // stored back again.
                        if (info != null) {
                            if (accountInfo != info && listener != null) {
                                listener.onPrefetched(info);
                            }
                            accountInfo = info;
                        }
                    }
                }).subscribe(new rx.Subscriber<PrefetchAccountInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A load failure follows the same route as a missing account: onAccountInfoReady
                // gets null.
                onAccountInfoReady(null);
            }

            @Override
            public void onNext(PrefetchAccountInfo prefetchAccountInfo) {
                onAccountInfoReady(prefetchAccountInfo);
            }
        });
    }

    /**
     * Decides the next step from the forum's stage and the user's state. Stage 2 needs a logged-in
     * app account or it opens the join screen. Stage 1 handles the already-logged-in, isByoUser
     * with mode 3, and inactive cases itself. Every other case goes to onPrefetchResult, which
     * follows loginMode.
     */
    private void onAccountInfoReady(PrefetchAccountInfo info) {
        if (forumStatus.isTtgStage2()) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                hideProgress();
                ObJoinActivity.start(activity, "data_from_join_forum", forumStatus.tapatalkForum.getName());
                return;
            }

            // Order matters here. Left, inactive and banned are checked before isLogin, so a user
            // who is logged in but inactive or banned is still rejected.
            if (forumStatus.isTtgUserLeft()) {
                loginWithStoredAccountInfo();
            } else if (forumStatus.isTtgUserInactive()) {
                hideProgress();
                // Inside the login screen the rejection is posted as an event and the screen
                // closes; anywhere else a dialog is shown.
                if (activity instanceof ForumLoginActivity) {
                    EventPoster.postLoginRejected(forumStatus.getId().intValue());
                    activity.finish();
                } else {
                    createInactiveDialog(activity).show();
                }
            } else if (forumStatus.isTtgUserBanned()) {
                hideProgress();
                if (activity instanceof ForumLoginActivity) {
                    EventPoster.postLoginRejected(forumStatus.getId().intValue());
                    activity.finish();
                } else {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.dialogmessage_ssostatus_forum_account_banned)
                            .setPositiveButton(R.string.ok, null).create().show();
                }
            } else if (forumStatus.isLogin()) {
                hideProgress();
                if (loginListener != null) {
                    loginListener.onLoginResult(true, forumStatus, null, null, false);
                }
                onLoginSuccess(forumStatus, false);
            } else if (info == null || !info.hasUser) {
                hideProgress();
                loginWithStoredAccount(true);
            } else {
                loginWithStoredAccountInfo();
            }

            ((BaseActivity) activity).loginInProgress = false;
        } else if (forumStatus.isTtgStage1()) {
            // Already logged in at stage 1: reports success, follows the forum and adds it to the
            // directory before the shared success handling runs.
            if (forumStatus.isLogin()) {
                hideProgress();
                if (loginListener != null) {
                    loginListener.onLoginResult(true, forumStatus, null, null, false);
                }
                new FollowStore().follow(forumStatus.tapatalkForum);
                new DirectoryAction(activity).addForum(forumStatus.tapatalkForum, "", forumStatus.tapatalkForum.getChannel(), forumStatus.tapatalkForum.getPostCount());
                onLoginSuccess(forumStatus, false);
                ((BaseActivity) activity).loginInProgress = false;
            } else if (AccountManager.getInstance().isByoUser() && loginMode == 3) {
                hideProgress();
                ObJoinActivity.start(activity, "data_from_join_forum", forumStatus.tapatalkForum.getName());
                ((BaseActivity) activity).loginInProgress = false;
            } else if (forumStatus.isTtgUserInactive()) {
                hideProgress();
                if (activity instanceof ForumLoginActivity) {
                    EventPoster.postLoginRejected(forumStatus.getId().intValue());
                    activity.finish();
                } else {
                    createInactiveDialog(activity).show();
                }
            } else {
                // Not logged in and not inactive at stage 1: loginMode decides, as it does for
                // forums with no stage.
                onPrefetchResult(info);
            }
        } else {
            onPrefetchResult(info);
        }
    }

    /**
     * SSO login with the stored user name and no password. Per loginWithParams it is silent,
     * because ssoRegister is false. Does nothing when no account info is held.
     */
    void loginWithStoredAccountInfo() {
        if (accountInfo == null) {
            return;
        }

        showProgress();

        LoginRequest request = new LoginRequest();
        request.userName = accountInfo.userName;
        request.password = null;
        request.ssoLogin = true;
        request.ssoRegister = false;
        request.accountInfo = accountInfo;
        loginWithParams(forumStatus, request, new LoginCallback() {
            @Override
            public void onLoginResult(boolean success, ForumStatus forumStatus2, String errorMessage, String errorKey, boolean needCaptcha) {
                hideProgress();
                if (!success) {
                    if (StringUtils.isEmpty(errorMessage)) {
                        // A failure with no message falls back. In register mode with SSO
                        // registration allowed, the login screen opens without SSO registration;
                        // otherwise the login page opens. A failure with a message is only shown
                        // as a toast.
                        if (loginMode == 3 && forumStatus.isSsoRegister()) {
                            loginWithStoredAccount(false);
                        } else {
                            openLoginWebview();
                        }
                    } else {
                        StringUtils.showToast(activity, errorMessage);
                    }
                } else {
                    if (loginListener != null) {
                        loginListener.onLoginResult(true, forumStatus2, errorMessage, errorKey, needCaptcha);
                    }

                    // After a successful stage 1 login, the forum connect request is sent and its
                    // result is ignored.
                    if (forumStatus2.isTtgStage1()) {
                        new ForumLoginAction(activity).connect(forumStatus).subscribe(new rx.Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Shows the shared progress dialog unless the activity is finishing. An exception from show is
     * swallowed so the login step carries on.
     */
    void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            // Style 0 is the ProgressDialog spinner style.
            progressDialog.setProgressStyle(0);
            progressDialog.setMessage(activity.getString(R.string.tapatalkid_progressbar));
        }

        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(true);

        if (!activity.isFinishing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Cancels the dialog only while it is showing, and swallows any exception.
     */
    void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Four login paths. With skipBindTidTip, a non-silent login with the tid token is made;
     * extended passes extra flags and ssoRegister. With ssoLogin, the login is silent unless
     * registering. A registration request registers and then logs in with its own fields.
     * Otherwise the password comes from tapatalkForum and request.password is not used.
     */
    public void loginWithParams(final ForumStatus forumStatus, final LoginRequest request, final LoginCallback callback) {
        // On failure the callback always gets a null status. On success it is told before
        // onLoginSuccess or the reload runs.
        LoginAction loginAction = new LoginAction(activity, forumStatus);
        ForumActionCallback actionCallback = new ForumActionCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage, String errorKey) {
                if (callback != null) {
                    // The last argument is true only for error code 4097.
                    callback.onLoginResult(false, null, errorMessage, errorKey, errorCode == 4097);
                }
                // Error key 98 is handled like an inactive account: a rejection event and finish
                // inside the login screen, the inactive dialog elsewhere.
                if ("98".equals(errorKey)) {
                    if (activity instanceof ForumLoginActivity) {
                        EventPoster.postLoginRejected(forumStatus.getId().intValue());
                        activity.finish();
                    } else {
                        createInactiveDialog(activity).show();
                    }
                }
            }

            @Override
            public void onSuccess(ForumStatus status) {
                if (callback != null) {
                    callback.onLoginResult(true, status, null, null, false);
                }

                // reloadOnly restarts the activity's load instead of running onLoginSuccess. The
                // activity is cast to ForumLoader without a check, so it must be one.
                if (request.reloadOnly && activity != null) {
                    ((ForumLoader) activity).onLoadStart();
                } else {
                    onLoginSuccess(status, request.skipBindTidTip);
                }
            }
        };

        // Stores the status that arrives with the topic, and when openForceView is set opens that
        // topic in force view.
        TidCallback tidCallback = new TidCallback() {
            @Override
            public void onTopicReady(ForumStatus status, String topicId) {
                ForumLoginHelper.this.forumStatus = status;
                if (request.openForceView) {
                    Topic topic = new Topic();
                    topic.setId(topicId);
                    new OpenThreadBuilder(activity, ForumLoginHelper.this.forumStatus.getId().intValue(), 6).setForum(ForumLoginHelper.this.forumStatus.tapatalkForum).setForceView(true).setTopic(topic).setTrackEvent(StringUtils.buildTrackEvent(false, "loginforceview")).open();
                }
            }
        };

        // A request's own account info replaces the field, so onLoginSuccess sees it when deciding
        // on the connect prompt.
        if (request.accountInfo != null) {
            this.accountInfo = request.accountInfo;
        }

        // Branch order: skipBindTidTip wins over ssoLogin, and ssoLogin wins over isRegister. For
        // example, a request with both ssoLogin and isRegister true takes the SSO login path and
        // never registers.
        if (request.skipBindTidTip) {
            if (!request.extended) {
                loginAction.setSilent(false);
                loginAction.login(request.userName, request.password, request.tidToken, request.keepLogin, actionCallback, tidCallback);
            } else {
                loginAction.setSilent(false);
                loginAction.login(request.userName, request.password, request.tidToken, true, true, true, request.keepLogin, request.ssoRegister, actionCallback, tidCallback);
            }
        } else if (request.ssoLogin) {
            // ssoRegister true gives setSilent(false); ssoRegister false gives a silent login.
            loginAction.setSilent(request.ssoRegister ? false : true);
            loginAction.login(request.userName, request.password, true, request.ssoRegister, request.keepLogin, actionCallback, tidCallback);
        } else if (request.isRegister) {
            loginAction.register(request.userName, request.email, request.password, request.customFields, request.ssoRegister, actionCallback, tidCallback);
        } else {
            // This fallback uses the password stored on the forum, never request.password.
            String pwd = forumStatus.tapatalkForum.getPassword();
            loginAction.login(request.userName, pwd, true, false, true, actionCallback, tidCallback);
        }
    }

    /**
     * Shared success handling. It confirms the silent email for isByoUser users, starts the
     * activity's load or caches and closes the login screen, caches the status globally, posts the
     * success event, saves the session and may offer to connect the account.
     */
    private void onLoginSuccess(ForumStatus forumStatus, boolean skipBindTidTip) {
        if (activity == null) {
            return;
        }

        this.forumStatus = forumStatus;
        String email = forumStatus.getRegisterEmail();
        StringUtils.checkDebug();

        if (AccountManager.getInstance().isByoUser()) {
            // The pref holds the last confirm result, so a false result means the confirmation
            // runs again on the next success.
            if (!AppPrefs.getPrefs(activity).getBoolean("byo_has_confirm_silent_email", false)) {
                new SilentEmailAction(activity).confirmEmail(email, new SilentEmailCallback() {
                    @Override
                    public void onResult(boolean silent) {
                        AppPrefs.getPrefs(activity).edit().putBoolean("byo_has_confirm_silent_email", silent).apply();
                    }
                });
            }
        }

        if (activity instanceof ForumLoader) {
            ((ForumLoader) activity).onLoadStart();
        }
        // In the login screen the status is saved to ForumCache before the screen finishes.
        if (activity instanceof ForumLoginActivity) {
            ForumCache.save(activity, forumStatus);
            activity.finish();
        }
        ForumStatusManager.getInstance().cacheStatus(forumStatus);
        EventPoster.postLoginSuccess(forumStatus.getId().intValue());
        StringUtils.checkDebug();

        new UserSessionSaver(activity).save(forumStatus.getUserId());

        if (!skipBindTidTip) {
            // Offer to connect the forum account to Tapatalk when it is not bound yet
            if (forumStatus.isTtgStage1() && accountInfo != null && !accountInfo.hasUser && !forumStatus.isHasBindTid()) {
                // Turns the dialog choice into an Observable. Connect emits true, Not now and
                // cancel emit false, and dismiss completes it. flatMap turns true into the connect
                // request with progress shown, and false into an empty stream.
                Observable.create(new Action1<Emitter<Boolean>>() {
                    @Override
                    public void call(final Emitter<Boolean> emitter) {
                        new AlertDialog.Builder(activity).setTitle(R.string.connect_to_tapatalk_tip)
                                .setMessage(R.string.connect_to_tapatalk_tip_msg)
                                .setPositiveButton(R.string.connect, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        emitter.onNext(true);
                                    }
                                })
                                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        emitter.onNext(false);
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        emitter.onNext(false);
                                    }
                                })
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        emitter.onCompleted();
                                    }
                                }).show();
                    }
                }, Emitter.BackpressureMode.BUFFER)
                        .flatMap(new Func1<Boolean, Observable<?>>() {
                            @Override
                            public Observable<?> call(Boolean o) {
                                if (o) {
                                    showProgress();
                                    return new ForumLoginAction(activity).connect(ForumLoginHelper.this.forumStatus);
                                } else {
                                    return Observable.empty();
                                }
                            }
                        })
                        .subscribe(new rx.Subscriber<Object>() {
                    // Progress is hidden when the stream ends, whether it completes or fails.
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
            }
        }
    }

    /**
     * Opens the native login screen with should_register always true. The argument only sets the
     * SSO-register extra: onAccountInfoReady passes true and the register paths pass false.
     */
    private void loginWithStoredAccount(boolean shouldRegisterSso) {
        Intent intent = new Intent(activity, ForumLoginActivity.class);
        intent.putExtra("tapatalkforum", forumStatus.tapatalkForum);
        intent.putExtra("tapatalk_forum_id", forumStatus.getId());
        intent.putExtra("account_info", accountInfo);
        intent.putExtra("should_register", true);
        intent.putExtra("forum_login_should_sso_register", shouldRegisterSso);
        activity.startActivity(intent);
        StringUtils.applyOpenTransition(activity);
    }

    /**
     * Register entry from the menu or from mode 3. Stage 1 isByoUser users go to the join screen,
     * forums that allow SSO registration open the login screen, and all others get a tip dialog.
     */
    void startRegister() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ForumStatus forumStatus = this.forumStatus;
        PrefetchAccountInfo accountInfo = this.accountInfo;
        StringUtils.checkDebug();
        if (forumStatus.isTtgStage1() && AccountManager.getInstance().isByoUser()) {
            hideProgress();
            ObJoinActivity.start(activity, "data_from_join_forum", this.forumStatus.tapatalkForum.getName());

            return;
        }

        if (forumStatus.isSsoRegister()) {
            loginWithStoredAccount(false);
        } else {
            showHasUserTip();
        }
    }

    /**
     * Shows a dialog titled with the forum name, holding the has-user tip and a single OK button.
     */
    private void showHasUserTip() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String title = forumStatus.tapatalkForum.getName();

        new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(R.string.forum_sso_register_has_user_tip)
                .setNegativeButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Hides progress and acts on loginMode: 1 builds the menu dialog, 2 opens the login page and 3
     * starts registration. Any other value does nothing.
     */
    private void onPrefetchResult(PrefetchAccountInfo info) {
        hideProgress();
        if (info != null) {
            AccountManager.getInstance();
            if (accountInfo.hasUser) {
                StringUtils.checkDebug();
            }
        }

        if (loginMode == 1) {
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Rows are an optional title row, then log in, register and not now, each with an icon
            // picked for the light or dark theme.
            List<MenuItem> items = new ArrayList<>();
            if (!StringUtils.isEmpty(title)) {
                items.add(new MenuItem(title, 0));
            }
            items.add(new MenuItem(R.string.onboarding_login, ThemeColorUtils.pickByTheme(activity, R.drawable.menu_moderation, R.drawable.menu_moderation_dark)));
            items.add(new MenuItem(R.string.register, ThemeColorUtils.pickByTheme(activity, R.drawable.slidingmenu_sgin_light, R.drawable.slidingmenu_sgin_dark)));
            items.add(new MenuItem(R.string.not_now, ThemeColorUtils.pickByTheme(activity, R.drawable.menu_notnow, R.drawable.menu_notnow_dark)));

            ArrayAdapter<MenuItem> adapter = new ArrayAdapter<MenuItem>(activity, R.layout.forummenuitem, items) {
                @Override
                @NonNull
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    MenuItem item = getItem(position);
                    if (item != null) {
                        // A positive textRes wins over the literal title.
                        if (item.textRes > 0) {
                            v.setText(item.textRes);
                        } else if (!StringUtils.isEmpty(item.title)) {
                            v.setText(item.title);
                        }
                        v.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                        // Icon padding is 10dp only when the row has an icon; a row with iconRes 0
                        // gets no padding.
                        v.setCompoundDrawablePadding(item.iconRes > 0 ? DensityUtils.dpToPx(activity, 10.0F) : 0);
                    }
                    return v;
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(forumStatus.tapatalkForum.getName());
            // Clears loginInProgress however the menu closes, including Not now, back and a touch
            // outside.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) activity).loginInProgress = false;
                }
            });
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Skip the optional title row
                    which -= StringUtils.isEmpty(title) ? 0 : 1;
                    // With a title, the rows are 0 title, 1 log in, 2 register, 3 not now; after
                    // the shift, log in is 0, register is 1, not now is 2 and does nothing, and
                    // the title is -1 and also does nothing. Without a title, log in is already 0.
                    switch (which) {
                        case 0 : openLoginWebview(); break;
                        case 1 : startRegister(); break;
                        default: break;
                    }
                }
            });

            builder.create().show();
        } else if (loginMode == 2) {
            openLoginWebview();
        } else if (loginMode == 3) {
            startRegister();
        }
    }

    /**
     * Builds the inactive-account dialog without showing it; callers call show.
     */
    public static AlertDialog createInactiveDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.forum_user_inactive_tip_title)
                .setMessage(R.string.forum_user_inactive_tip_msg)
                .setPositiveButton(R.string.ok, null).create();
    }
}
