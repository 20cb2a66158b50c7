/*
 * Lists the directions the refresh layout can pull from, each with an integer code.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);
    
    private int mValue;

    private SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    /**
     * Unknown codes fall back to BOTH, e.g. 5 returns BOTH and 1 returns BOTTOM.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
