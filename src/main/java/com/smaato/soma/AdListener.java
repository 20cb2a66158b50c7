/*
 * Declares handleEvent, which takes an AdLoadCallback, on top of the members of AdComponent.
 */
package com.smaato.soma;

interface AdListener extends AdComponent {
    void handleEvent(AdLoadCallback adLoadCallback);
}
