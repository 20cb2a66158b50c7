/*
 * Builds paged list queries and hands them to the private fetch. fetch runs the blocking
 * ActionHelper.fetch on its own thread. It keeps the JSON array under the given key only when the
 * answer's result is true, and posts that array, or null, to the main thread. There load and
 * loadPhotos turn each entry into a bean. Any failure reaches the caller as null, or as onFailure
 * for attachments.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.bean.MyAttachmentBean;
import com.syledor.tapatalkpro.bean.MyPhotoBean;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** Loads pages of the account's uploaded attachments and photos from the app's web service. */
public class AttachmentLoader {
    public static final String DEFAULT_TYPE = "all";
    static final String ATTACHMENT_URL = "http://apis.forumapp.example/api/attachment/list";
    static final String PHOTO_URL = "http://apis.forumapp.example/api/photo/list";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AttachmentLoader(Context context) {
        // Keeps the application context, so a pending request does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void load(int perPage, int page, String type, final AttachmentLoadCallback callback) {
        // For example, perPage 20, page 2 and type "all" give a query ending in
        // ?perpage=20&page=2&type=all. The type is appended as given.
        fetch(ATTACHMENT_URL + "?perpage=" + perPage + "&page=" + page + "&type=" + type, "attachments", new Action1<JSONArray>() {
            @Override
            public void call(JSONArray list) {
                // null stands for any failure. An empty array still reaches onSuccess, as an empty
                // list.
                if (list == null) {
                    callback.onFailure();
                    return;
                }
                List<MyAttachmentBean> beans = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is passed to parserData as it is.
                    beans.add(MyAttachmentBean.parserData(list.optJSONObject(i)));
                }
                callback.onSuccess(beans);
            }
        });
    }

    /** One page of photos; the callback gets null when the request failed. */
    public void loadPhotos(int perPage, int page, final Action1<List<MyPhotoBean>> callback) {
        fetch(PHOTO_URL + "?perpage=" + perPage + "&page=" + page, "photos", new Action1<JSONArray>() {
            @Override
            public void call(JSONArray list) {
                // Unlike load, this keeps failure (null) apart from an empty page (an empty list)
                // through a single callback.
                List<MyPhotoBean> beans = null;
                if (list != null) {
                    beans = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        beans.add(MyPhotoBean.parser(list.optJSONObject(i)));
                    }
                }
                callback.call(beans);
            }
        });
    }

    private void fetch(final String endpoint, final String key, final Action1<JSONArray> callback) {
        // Each call starts a new thread, and nothing cancels it once started.
        new Thread() {
            @Override
            public void run() {
                // Stays null when the body is null, when result is false or missing, when the key
                // is absent, or when parsing throws.
                JSONArray list = null;
                try {
                    String body = ActionHelper.fetch(ApiUrlBuilder.buildUrl(context, endpoint));
                    JSONObject json = body == null ? null : new JSONObject(body);
                    if (json != null && json.optBoolean("result")) {
                        list = json.optJSONArray(key);
                    }
                } catch (Exception ignored) {
                }
                // The anonymous Runnable needs a final copy of the array, because list is
                // reassigned above.
                final JSONArray answer = list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each fetch calls its callback exactly once, on the main thread.
                        callback.call(answer);
                    }
                });
            }
        }.start();
    }
}
