/*
 * Marker object passed to DebugLog when the state machine reports a loaded ad.
 */
package com.smaato.soma;

final class LoadedEvent {
    final PresenterCallbacks owner;

    LoadedEvent(PresenterCallbacks presenterCallbacks) {
        this.owner = presenterCallbacks;
    }
}
