package com.syledor.tapatalkpro.util;

/**
 * Bottom margins (px) of a card by its place in a list: cards of a feed sit flush on each other.
 */
public final class CardPositionStatus {
    public static final int margin_bottom = 0;

    private CardPositionStatus() {
    }
}
