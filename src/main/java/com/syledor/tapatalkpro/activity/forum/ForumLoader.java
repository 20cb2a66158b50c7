/*
 * Callbacks for a load's start and completion; each default method forwards to one of the two
 * abstract ones.
 */
package com.syledor.tapatalkpro.activity.forum;

public interface ForumLoader {
    void onLoadStart();

    void onLoadComplete(String... strArr);

    default void hideProgress() {
        onLoadStart();
    }

    default void showProgress(String... strArr) {
        onLoadComplete(strArr);
    }
}
