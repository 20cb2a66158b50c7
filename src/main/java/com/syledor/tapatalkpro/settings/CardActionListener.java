package com.syledor.tapatalkpro.settings;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/** Receives the action of an account settings row. */
public interface CardActionListener {
    void onCardAction(CardActionName actionName);
}
