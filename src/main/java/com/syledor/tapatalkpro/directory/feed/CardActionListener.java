package com.syledor.tapatalkpro.directory.feed;

/** Told when an action of a feed card is taken. */
public interface CardActionListener {
    void onCardAction(CardActionName actionName, int position);
}
