package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.ForumStatus;

/** Gets the outcome of loading a forum's status. */
public interface ForumActionListener {
    void onSuccess(ForumStatus status);

    void onFailure(int resultCode, String resultText);
}
