package com.syledor.tapatalkpro.action.card;

import com.syledor.tapatalkpro.bean.UniversalCardInfo;

import java.util.HashMap;

/**
 * Receives the link cards of the thread screen, by link.
 */
public interface UniversalCardsCallback {
    void onCardsLoaded(HashMap<String, UniversalCardInfo> cards);
}
