/*
 * Marker object passed to DebugLog when the state machine reports a timeout.
 */
package com.smaato.soma;

final class TimeoutEvent {
    final PresenterCallbacks owner;

    TimeoutEvent(PresenterCallbacks presenterCallbacks) {
        this.owner = presenterCallbacks;
    }
}
