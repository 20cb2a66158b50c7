/*
 * Marker object passed to DebugLog when the state machine reports a start.
 */
package com.smaato.soma;

final class StartEvent {
    final PresenterCallbacks owner;

    StartEvent(PresenterCallbacks presenterCallbacks) {
        this.owner = presenterCallbacks;
    }
}
