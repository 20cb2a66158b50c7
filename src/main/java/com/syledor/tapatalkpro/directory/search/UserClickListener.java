/*
 * Sends a click on a user row to SearchFollowUserActivity. Entries flagged showInTapatalk are
 * unfollowed. Otherwise entries with auid > 0 are followed as Tapatalk users, and the rest,
 * including synthetic typed-name entries with auid 0, go to followForum.
 */
package com.syledor.tapatalkpro.directory.search;

import android.view.View;

import com.syledor.tapatalkpro.bean.UserBean;

final class UserClickListener implements View.OnClickListener {

    final SearchUserAdapter adapter;
    final UserBean bean;

    UserClickListener(SearchUserAdapter adapter, UserBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.isShowInTapatalk()) {
            adapter.activity.unfollowTapatalkUser(bean);
        } else {
            if (bean.getAuid() > 0) {
                adapter.activity.followTapatalkUser(bean);
            } else {
                adapter.activity.followForum(bean);
            }
        }
    }

}
