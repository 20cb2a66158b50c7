/*
 * A plain holder for every option of one login or registration request, filled in field by field
 * by the caller. keepLogin is the only field with a set default (true); the other flags start
 * false and the references start null.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import java.util.HashMap;

/**
 * The parameters of one ForumLoginHelper.loginWithParams call.
 */
public class LoginRequest {
    public String userName;
    public String password;
    public String tidToken;
    public String email;
    public HashMap<String, Object> customFields;
    public PrefetchAccountInfo accountInfo;
    public boolean keepLogin = true;
    public boolean extended;
    public boolean ssoLogin;
    public boolean ssoRegister;
    public boolean passwordLogin;
    public boolean saveAccount;
    public boolean isRegister;
    public boolean fromRequiredFieldPage;
    public boolean skipBindTidTip;
    public boolean reloadOnly;
    public boolean openForceView;
}
