package com.syledor.tapatalkpro.directory.feed.view;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/** Told when an action of a feed card is taken on one of its items. */
public interface CardActionListener {
    void onCardAction(CardActionName actionName, Object item, int position);
}
