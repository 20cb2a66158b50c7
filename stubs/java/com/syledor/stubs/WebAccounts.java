/*
 * Stand-in for the account part of the app's web service (a sign-in service that is not part of
 * this project): it keeps app accounts in memory, signs them in with email and password, and
 * records what the app reports for them: forums added, forum accounts connected, forum sessions
 * and their push options, email confirmation and profile changes, and the avatar picture uploaded,
 * which it serves at /avatar/ on the web service. The sign-in answer carries the kept profile.
 */
package com.syledor.stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WebAccounts implements WebService.Route {

    /** One app account. */
    public static class Account {
        public final int auId;
        public final String email;
        public final String username;
        final String password;
        public String token;
        public boolean verified;
        public String birthday = "";
        /** The picture last uploaded as the avatar. */
        public byte[] avatar;
        /** The ids of the forums added to this account's forum list. */
        public final List<String> forums = new ArrayList<>();
        /** "fid|uid" of each forum account connected to this account. */
        public final List<String> connectedForums = new ArrayList<>();
        /** The forum user ids reported as signed in, and "uid|option" to the value chosen. */
        public final List<String> sessions = new ArrayList<>();
        public final Map<String, String> sessionSettings = new LinkedHashMap<>();

        Account(int auId, String email, String username, String password) {
            this.auId = auId;
            this.email = email;
            this.username = username;
            this.password = password;
        }
    }

    private final Map<String, Account> byEmail = new LinkedHashMap<>();
    private int nextId = 1000;
    /** The web service this route answers on, whose url the avatar's URL names. */
    private WebService service;

    @Override
    public void addedTo(WebService service) {
        this.service = service;
    }

    public synchronized Account addAccount(String email, String username, String password) {
        Account account = new Account(nextId++, email, username, password);
        byEmail.put(email.toLowerCase(), account);
        return account;
    }

    public synchronized Account byToken(String token) {
        if (token == null || token.length() == 0) {
            return null;
        }
        for (Account account : byEmail.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    private Account byAuId(String auId) {
        for (Account account : byEmail.values()) {
            if (String.valueOf(account.auId).equals(auId)) {
                return account;
            }
        }
        return null;
    }

    /** The paths this route answers, besides /api/user/signin. */
    private static final List<String> PATHS = Arrays.asList("/api/user/forum/connect", "/api/user/forum/add",
            "/api/user/forum/session", "/api/user/forum/session/setting", "/api/user/email/confirm", "/api/user/profile/update",
            "/api/user/avatar/upload");

    /**
     * Answers one request of the account service; null when the path is not one of these. The
     * caller is known by its token, or else its au_id.
     */
    @Override
    public synchronized String handle(String path, Map<String, String> query) {
        try {
            if (path.endsWith("/api/user/signin")) {
                return signIn(query.get("email"), query.get("password"));
            }
            boolean own = false;
            for (String suffix : PATHS) {
                own |= path.endsWith(suffix);
            }
            if (!own) {
                return null;
            }
            Account account = byToken(query.get("token"));
            if (account == null) {
                account = byAuId(query.get("au_id"));
            }
            JSONObject answer = new JSONObject();
            answer.put("result", account != null);
            if (account == null) {
                return answer.put("result_text", "Not signed in").toString();
            }
            if (path.endsWith("/api/user/forum/connect")) {
                account.connectedForums.add(query.get("fid") + "|" + query.get("uid"));
            } else if (path.endsWith("/api/user/forum/add")) {
                account.forums.add(query.get("fid"));
            } else if (path.endsWith("/api/user/forum/session")) {
                account.sessions.add(query.get("uid"));
            } else if (path.endsWith("/api/user/forum/session/setting")) {
                account.sessionSettings.put(query.get("uid") + "|" + query.get("option"), query.get("value"));
            } else if (path.endsWith("/api/user/email/confirm")) {
                boolean same = account.email.equalsIgnoreCase(query.get("email"));
                account.verified |= same;
                answer.put("result", same);
            } else if (path.endsWith("/api/user/profile/update")) {
                account.birthday = query.get("birthday");
            } else if (path.endsWith("/api/user/avatar/upload")) {
                account.avatar = Base64.getDecoder().decode(query.get("image"));
                answer.put("avatar", service.url() + avatarPath(account));
            }
            return answer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static String avatarPath(Account account) {
        return "/avatar/" + account.auId + "-" + Integer.toHexString(Arrays.hashCode(account.avatar)) + ".png";
    }

    /** Serves each account's kept avatar at the path its upload answered. */
    @Override
    public synchronized byte[] file(String path) {
        for (Account account : byEmail.values()) {
            if (account.avatar != null && path.equals(avatarPath(account))) {
                return account.avatar;
            }
        }
        return null;
    }

    private String signIn(String email, String password) throws JSONException {
        Account account = email == null ? null : byEmail.get(email.toLowerCase());
        JSONObject answer = new JSONObject();
        if (account == null || !account.password.equals(password)) {
            return answer.put("result", false).put("result_text", "Wrong email or password").toString();
        }
        account.token = UUID.randomUUID().toString();
        return answer.put("result", true).put("au_id", account.auId).put("token", account.token)
                .put("username", account.username).put("email", account.email)
                .put("verified", account.verified).put("birthday", account.birthday)
                .put("avatar", account.avatar == null ? "" : service.url() + avatarPath(account)).toString();
    }
}
