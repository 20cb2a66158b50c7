/*
 * Callback that receives the user list delivered by UserSearchHandler.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.UserBean;

import java.util.List;

public interface UserListListener {
    void onUsersLoaded(List<UserBean> users);
}
