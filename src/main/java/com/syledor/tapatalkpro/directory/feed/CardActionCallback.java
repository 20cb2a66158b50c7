package com.syledor.tapatalkpro.directory.feed;

/** Told when an action of a feed card is taken. */
public interface CardActionCallback extends CardActionListener {
}
