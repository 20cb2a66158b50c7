/*
 * Task run on a close-button click; it calls hide() on the listener's banner.
 */
package com.smaato.soma;

final class CloseClickTask extends SafeTask {
    final CloseClickListener outer;

    CloseClickTask(CloseClickListener closeClickListener) {
        this.outer = closeClickListener;
    }

    @Override // com.smaato.soma.SafeTask
    public final Object process() {
        this.outer.banner.hide();
        return null;
    }
}
