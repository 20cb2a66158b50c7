/*
 * Handler that passes a message's user list to a listener while the search activity is still
 * reachable. Both the activity and the listener are held through weak references, so the handler
 * does not keep them alive; once either has been collected, messages are dropped.
 */
package com.syledor.tapatalkpro.util;

import android.os.Handler;
import android.os.Message;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.chat.ChatSearchUserActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public final class UserSearchHandler extends Handler {
    private WeakReference<ChatSearchUserActivity> activityRef;
    private WeakReference<UserListListener> listenerRef;
    public UserSearchHandler(ChatSearchUserActivity activity, UserListListener listener) {
        activityRef = new WeakReference(activity);
        listenerRef = new WeakReference(listener);
    }

    @Override
    public final void handleMessage(Message msg) {
        // All four checks guard against a null reference or a collected target before
        // dereferencing.
        if (activityRef == null || activityRef.get() == null || listenerRef == null || listenerRef.get() == null) {
            return;
        }
        ChatSearchUserActivity activity = (ChatSearchUserActivity) activityRef.get();
        if (activity != null) {
            // msg.obj must be a List, otherwise the cast throws ClassCastException; its elements
            // are not checked.
            List<UserBean> userBeans = (List) msg.obj;
            listenerRef.get().onUsersLoaded(userBeans);
        }
    }
}
