package com.smaato.soma.internal.statemachine;

/**
 * Where a banner's current load stands: idle, loading or loaded.
 */
public final class LoadingState {
    public enum State {
        IDLE, LOADING, LOADED
    }

    private State state = State.IDLE;

    public State getState() {
        return state;
    }

    public void transitionLoading() {
        state = State.LOADING;
    }

    public void transitionLoaded() {
        state = State.LOADED;
    }

    public void reset() {
        state = State.IDLE;
    }
}
