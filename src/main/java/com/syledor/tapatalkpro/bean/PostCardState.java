package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * The state kept per post of the thread list: whether its cards were loaded and it was shown.
 */
public class PostCardState implements Serializable {
    private boolean cardsLoaded;
    private boolean shown;

    public boolean isCardsLoaded() { return cardsLoaded; }
    public void setCardsLoaded(boolean cardsLoaded) { this.cardsLoaded = cardsLoaded; }
    public boolean isShown() { return shown; }
    public void setShown(boolean shown) { this.shown = shown; }
}
