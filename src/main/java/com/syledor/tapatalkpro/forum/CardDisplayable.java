package com.syledor.tapatalkpro.forum;

import android.view.View;

/**
 * A card in a post body that loads its image only while it is on screen.
 */
public interface CardDisplayable {
    View getDisplayedView();

    void loadImage();

    void releaseImage();

    /** Scrolled into view: the card loads its image. */
    default void onVisible() {
        loadImage();
    }

    /** Scrolled out of view: the card lets its image go. */
    default void onInvisible() {
        releaseImage();
    }
}
