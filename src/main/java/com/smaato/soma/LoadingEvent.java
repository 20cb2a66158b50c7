/*
 * Marker object passed to DebugLog when the state machine reports loading.
 */
package com.smaato.soma;

final class LoadingEvent {
    final PresenterCallbacks owner;

    LoadingEvent(PresenterCallbacks presenterCallbacks) {
        this.owner = presenterCallbacks;
    }
}
