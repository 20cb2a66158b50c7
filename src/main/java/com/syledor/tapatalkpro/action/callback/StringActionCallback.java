package com.syledor.tapatalkpro.action.callback;

import java.util.List;

/**
 * Result of a poll request: the text the server sent back, and the votes the user cast.
 */
public interface StringActionCallback {
    void onStringAction(String errorMessage);

    void onStringListAction(List<String> resultList, String errorMessage);
}
