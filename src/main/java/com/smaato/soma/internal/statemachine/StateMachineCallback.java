package com.smaato.soma.internal.statemachine;

/**
 * Steps of one ad load, reported by the view that loads it.
 */
public interface StateMachineCallback {
    void onStart();

    void onLoading();

    void onLoaded();

    void onFailed();

    void onTimeout();
}
