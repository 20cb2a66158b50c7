/*
 * Marker object passed to DebugLog when the state machine reports failure.
 */
package com.smaato.soma;

final class FailedEvent {
    final PresenterCallbacks owner;

    FailedEvent(PresenterCallbacks presenterCallbacks) {
        this.owner = presenterCallbacks;
    }
}
