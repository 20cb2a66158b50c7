/*
 * Stand-in for the account calls of a forum's mobile API (the forum's own server is not part of
 * this project): login, sign_in (sign-in for the app account), register, prefetch_account,
 * forget_password and update_password. It keeps the forum's users in memory, checks the password
 * it holds, asks users with two-factor sign-in for their code, and keeps the users that register
 * (one without a password only with the app account's token, and with that account's email).
 */
package com.syledor.stubs;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.syledor.stubs.ForumServer.b;
import static com.syledor.stubs.ForumServer.result;

public class ForumAccountHandler implements ForumServer.Area {

    /** One forum user. */
    public static class User {
        public final int id;
        public final String name;
        public final String email;
        public String password;
        public String userType = "normal";
        /** The code an authenticator would show; null when the user has no two-factor sign-in. */
        public String twoFactorCode;
        /** The ids of the members whose posts this user ignores (the login answer's ignored_uids). */
        public final List<String> ignoredUids = new ArrayList<>();
        final List<String> trustTokens = new ArrayList<>();

        User(int id, String name, String email, String password) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> pendingResets = new HashMap<>();
    /** The custom fields the forum's registration asks for, in the API's struct form. */
    public final List<Map<String, Object>> customRegisterFields = new ArrayList<>();
    private final ForumData data;
    /** The app accounts, to tell whose token signs a sign_in, a registration or a password reset. */
    private final WebAccounts accounts;

    public ForumAccountHandler(ForumData data, WebAccounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    /** Gives a forum member a login; a name the forum does not have yet becomes a new member. */
    public synchronized User addUser(String name, String email, String password) {
        int id = 0;
        for (ForumData.User member : data.users.values()) {
            if (member.name.equalsIgnoreCase(name)) {
                id = member.id;
            }
        }
        if (id == 0) {
            for (Integer used : data.users.keySet()) {
                id = Math.max(id, used);
            }
            data.addUser(++id, name);
        }
        User user = new User(id, name, email, password);
        users.put(name.toLowerCase(), user);
        return user;
    }

    public synchronized User getUser(String name) {
        return users.get(name.toLowerCase());
    }

    /** Answers one call; null when the method is not one of these. */
    @Override
    public synchronized Object handle(String method, Object[] params) {
        switch (method) {
            case "login":
                return login(text(params, 0), text(params, 1), text(params, 2), params.length > 3 && Boolean.TRUE.equals(params[3]));
            case "sign_in":
                return signIn(text(params, 0), text(params, 2), text(params, 3));
            case "register":
                return register(text(params, 0), text(params, 1), text(params, 2), text(params, 3));
            case "prefetch_account":
                return prefetch(text(params, 0));
            case "forget_password":
                return forgetPassword(text(params, 0), text(params, 1));
            case "update_password":
                return updatePassword(text(params, 0), text(params, 1));
            default:
                return null;
        }
    }

    private Map<String, Object> login(String name, String password, String code, boolean trust) {
        User user = users.get(name.toLowerCase());
        if (user == null || user.password.length() == 0 || !(user.password.equals(password) || md5(user.password).equals(password))) {
            return result(false, "Invalid username or password");
        }
        String trustToken = null;
        if (user.twoFactorCode != null && !user.trustTokens.contains(code)) {
            if (!user.twoFactorCode.equals(code)) {
                Map<String, Object> answer = result(false, "Enter the code from your authenticator");
                answer.put("two_step_required", true);
                return answer;
            }
            if (trust) {
                trustToken = UUID.randomUUID().toString();
                user.trustTokens.add(trustToken);
            }
        }
        Map<String, Object> answer = loginAnswer(user);
        if (trustToken != null) {
            answer.put("trust_token", trustToken);
        }
        return answer;
    }

    private Map<String, Object> signIn(String token, String email, String name) {
        WebAccounts.Account account = accounts.byToken(token);
        if (account == null) {
            return result(false, "Your app account could not be verified");
        }
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(account.email) && (name.length() == 0 || user.name.equalsIgnoreCase(name))) {
                return loginAnswer(user);
            }
        }
        // No message: the app then offers registration or the login form
        return result(false, "");
    }

    /**
     * A registration without a password is signed by the app account, whose email the member
     * takes, so the member signs in through that account (sign_in).
     */
    private Map<String, Object> register(String email, String password, String name, String token) {
        if (password.length() == 0) {
            WebAccounts.Account account = accounts.byToken(token);
            if (account == null) {
                return result(false, "Registering without a password needs the app account: sign in to it first");
            }
            email = account.email;
        }
        if (users.containsKey(name.toLowerCase())) {
            return result(false, "The username " + name + " is already taken");
        }
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return result(false, "The email " + email + " is already registered");
            }
        }
        addUser(name, email, password);
        return result(true, "Welcome, " + name);
    }

    private Map<String, Object> prefetch(String account) {
        User found = null;
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(account) || user.name.equalsIgnoreCase(account)) {
                found = user;
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("result", true);
        answer.put("has_user", found != null);
        if (found != null) {
            answer.put("login_name", b(found.name));
            answer.put("display_name", b(found.name));
        }
        answer.put("custom_register_fields", customRegisterFields.toArray());
        return answer;
    }

    /**
     * A request signed by the app account of the same email may set a new password right away
     * (verified); otherwise the forum would mail a reset link.
     */
    private Map<String, Object> forgetPassword(String name, String token) {
        User user = users.get(name.toLowerCase());
        if (user == null) {
            return result(false, "No user named " + name);
        }
        WebAccounts.Account account = accounts.byToken(token);
        boolean verified = account != null && account.email.equalsIgnoreCase(user.email);
        if (verified) {
            pendingResets.put(token, user);
        }
        Map<String, Object> answer = result(true, verified ? "Choose a new password" : "A reset link was sent to your email");
        answer.put("verified", verified);
        return answer;
    }

    private Map<String, Object> updatePassword(String password, String token) {
        User user = pendingResets.remove(token);
        if (user == null) {
            return result(false, "No password reset was asked for");
        }
        user.password = password;
        return result(true, "Your password was changed");
    }

    private static Map<String, Object> loginAnswer(User user) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("result", true);
        answer.put("user_id", String.valueOf(user.id));
        answer.put("login_name", b(user.name));
        answer.put("username", b(user.name));
        answer.put("email", b(user.email));
        answer.put("user_type", b(user.userType));
        answer.put("icon_url", "http://127.0.0.1/avatar/" + user.id + ".png");
        answer.put("can_pm", true);
        answer.put("can_send_pm", true);
        answer.put("can_search", true);
        answer.put("ignored_uids", String.join(",", user.ignoredUids));
        return answer;
    }

    private static String text(Object[] params, int index) {
        if (params == null || index >= params.length || params[index] == null) {
            return "";
        }
        Object value = params[index];
        if (value instanceof byte[]) {
            try {
                return new String((byte[]) value, "UTF-8");
            } catch (Exception e) {
                return new String((byte[]) value);
            }
        }
        return value.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
