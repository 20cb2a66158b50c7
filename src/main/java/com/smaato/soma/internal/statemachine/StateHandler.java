package com.smaato.soma.internal.statemachine;

/**
 * Actions the loading view asks of its banner while an ad is loaded, shown and torn down.
 */
public interface StateHandler {
    void destroy();

    void pause();

    void startNext();

    void cancelDownload();

    void notifyVisible();
}
