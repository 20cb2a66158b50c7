/*
 * Searches forum users through the search_user call in two styles. requestUserSearch sends through
 * the engine with this object as callback, and onResponse hands the results to the
 * UserListCallback. searchUsers and searchUsersWithResult wrap the same call in RxJava streams
 * built by request classes in this package. All paths share parseUsers. Each request writes the
 * caller's key into searchKey, so overlapping searches on one loader see the latest key.
 */
package com.syledor.tapatalkpro.action.forumpm;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.syledor.tapatalkpro.action.UserSearchResult;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.AutoCompleteDbHelper;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback2;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Emitter;
import rx.Observable;

public class UserSearchLoader implements EngineCallback2 {

    private int startPage = 1;
    private int defaultPageSize = 20;
    private UserListCallback listener;
    private AutoCompleteDbHelper helper;
    /**
     * Set by every request and echoed back to the listener in onResponse.
     */
    String searchKey;
    String searchAction = "search_user";

    /**
     * UserSearchRequest reads these as the engine's page range; both are 0 until setPageSize runs.
     */
    int pageSize;
    int pageIndex;

    ForumStatus forumStatus;
    Context context;

    private static final String TAG = "m";

    public UserSearchLoader(ForumStatus forumStatus, Activity activity, UserListCallback listener) {
        this.forumStatus = forumStatus;
        Context applicationContext = activity.getApplicationContext();
        this.context = applicationContext == null ? activity : applicationContext;
        this.listener = listener;
        this.helper = AutoCompleteDbHelper.getInstance(context);
    }

    /**
     * This constructor leaves the listener null, so onResponse parses but reports nothing.
     */
    public UserSearchLoader(ForumStatus forumStatus, @NonNull Context context) {
        this.forumStatus = forumStatus;
        this.context = context.getApplicationContext();
        helper = AutoCompleteDbHelper.getInstance(this.context);
    }

    public final Observable<List<UserBean>> searchUsers(String name, int startNum, int lastNum) {
        return Observable.create(new UserSearchRequest(this, name, startNum, lastNum), Emitter.BackpressureMode.BUFFER);
    }

    public void setPageSize(int startNum, int lastNum) {
        this.pageSize = 10;
        this.pageIndex = 10;
    }

    /**
     * A null response or one without a list key gives an empty list. A payload that is not a map,
     * or a list that is not an array, throws to the caller; each shown caller catches it.
     */
    final ArrayList<UserBean> parseUsers(EngineResponse engineResponse) {
        ArrayList<UserBean> beans = new ArrayList<>();
        if (engineResponse == null)
            return beans;
        HashMap<String, Object> map = (HashMap<String, Object>) engineResponse.getResponse();
        if (!map.containsKey("list"))
            return beans;
        Object[] list = (Object[]) map.get("list");

        for (Object o : list) {
            HashMap hashMap = (HashMap) o;
            UserBean u = new UserBean();
            // A missing or non-numeric user_id leaves fuid unset.
            String fuid = (String) hashMap.get("user_id");
            u.setFid(forumStatus.getId());
            try {
                u.setFuid(Integer.parseInt(fuid));
            } catch (NumberFormatException ignored) {
            }
            try {
                // The name is read as UTF-8 bytes from user_name, then username, then
                // post_author_name. If the chosen key has no bytes, both name fields stay unset.
                String key = "user_name";
                if (hashMap.containsKey("user_name")) {
                    key = "user_name";
                } else if (hashMap.containsKey("username")) {
                    key = "username";
                } else {
                    key = "post_author_name";
                }
                byte[] bytes = (byte[]) hashMap.get(key);
                String userName = new String(bytes, "utf-8");
                u.setForumUserDisplayName(userName);
                u.setForumUsername(userName);
            } catch (Exception ignored) {
            }
            u.setForumAvatarUrl((String) hashMap.get("icon_url"));
            beans.add(u);
        }
        return beans;
    }

    @Override
    public void onResponse(EngineResponse engineResponse) {
        // Parse failures are swallowed, so the listener may get null users.
        ArrayList<UserBean> beans = null;
        try {
            beans = parseUsers(engineResponse);
        } catch (Exception ignored) {
        }

        if (listener != null) {
            String resultText = null;
            try {
                HashMap<String, Object> map = (HashMap<String, Object>) engineResponse.getResponse();
                // result_text defaults to an empty string; resultText stays null only if reading
                // the payload fails.
                resultText = new ResponseHelper(map).getString("result_text", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            listener.onUsersLoaded(beans, searchKey, resultText);
        }
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public  boolean isCancelled() {
        // Requests from this loader are never reported as cancelled to the engine.
        return false;
    }

    @Override
    public  void setCancelled(boolean b) {
    }

    public final void requestUserSearch(String query, int startNum, int lastNum, String key) {
        // Each call uses a new engine, with this loader receiving the response.
        TapatalkEngine engine = new TapatalkEngine(this, forumStatus, context);
        searchKey = key;
        ArrayList<Object> arrayList = new ArrayList<>();
        // The query is sent as bytes in the platform default charset, followed by startNum and
        // lastNum.
        arrayList.add(query.getBytes());
        arrayList.add(startNum);
        arrayList.add(lastNum);
        engine.call(searchAction, arrayList);
    }

    public final Observable<UserSearchResult> searchUsersWithResult(String name, int startNum, int lastNum) {
        return Observable.create(new UserSearchPageRequest(this, name, startNum, lastNum), Emitter.BackpressureMode.BUFFER);
    }
}
