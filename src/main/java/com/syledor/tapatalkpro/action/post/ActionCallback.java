package com.syledor.tapatalkpro.action.post;

/**
 * Result of a post moderation request.
 */
public interface ActionCallback {
    void onSuccess();

    void onFailure(String message);
}
