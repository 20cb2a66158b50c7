package com.smaato.soma.internal.statemachine;

/**
 * What a banner shows: nothing, an ad, then an ad that has been seen. advance() takes one step.
 */
public final class BannerState {
    public enum State {
        EMPTY, DISPLAYED, VISIBLE
    }

    private State state = State.EMPTY;

    public State getState() {
        return state;
    }

    public void advance() {
        if (state != State.VISIBLE) {
            state = State.values()[state.ordinal() + 1];
        }
    }
}
