package com.syledor.tapatalkpro.action.card;

import com.syledor.tapatalkpro.bean.UniversalCard;

import java.util.HashMap;

/**
 * Receives the link cards found for a list of posts, by link.
 */
public interface CardLoadCallback {
    void onCardsLoaded(HashMap<String, UniversalCard> cards);
}
