/*
 * Gets the parsed users, null if parsing threw, along with the search key and result text.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.bean.UserBean;

import java.util.List;

public interface UserListCallback {
    void onUsersLoaded(List<UserBean> userBeanList, String searchKey, String result);
}
