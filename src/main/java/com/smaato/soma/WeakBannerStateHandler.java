/*
 * Implements the StateHandler callbacks for an AdViewBase held through a WeakReference, so this
 * handler alone does not keep the view reachable. Every method first dereferences that reference
 * and returns silently if the view is gone. destroy and pause release the view's next package and
 * clear that slot, pause after pausing the view; startNext displays the next package;
 * cancelDownload cancels the downloader; notifyVisible forwards visibility to a package handler.
 */
package com.smaato.soma;

import com.smaato.soma.bannerutilities.BannerPackage;
import com.smaato.soma.debug.DebugLog;
import com.smaato.soma.internal.statemachine.StateHandler;

import java.lang.ref.WeakReference;

/**
 * Carries out banner state actions on a weakly referenced ad view.
 */
public final class WeakBannerStateHandler implements StateHandler {

    private WeakReference<AdViewBase> viewRef;

    public WeakBannerStateHandler(AdViewBase view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final void destroy() {
        DebugLog.trace(new Object() {
        });
        if (this.viewRef == null) {
            return;
        }
        AdViewBase view = this.viewRef.get();
        if (view == null) {
            return;
        }
        // release() runs before setNextPackage(null) so the package is freed while still
        // reachable; a later destroy or pause then finds null and skips it.
        if (view.getNextPackage() != null) {
            view.getNextPackage().release();
            view.setNextPackage(null);
        }
    }

    @Override
    public final void pause() {
        DebugLog.trace(new Object() {
        });
        if (this.viewRef == null) {
            return;
        }
        AdViewBase view = this.viewRef.get();
        if (view == null) {
            return;
        }
        view.pauseView();
        if (view.getNextPackage() != null) {
            view.getNextPackage().release();
            view.setNextPackage(null);
        }
    }

    @Override
    public final void startNext() {
        DebugLog.trace(new Object() {
        });
        if (this.viewRef == null) {
            return;
        }
        AdViewBase adView = this.viewRef.get();
        // Display needs a next package with non-null content; a missing view, package or content
        // makes this a no-op.
        if (adView == null || adView.getNextPackage() == null || adView.getNextPackage().getContent() == null) {
            return;
        }
        adView.getNextPackage().display(adView.getContext(), adView, adView.getLoadingState(), adView.getBannerAnimatorHandler());
    }

    @Override
    public final void cancelDownload() {
        DebugLog.trace(new Object() {
        });
        if (this.viewRef == null) {
            return;
        }
        AdViewBase adView = this.viewRef.get();
        if (adView == null || adView.getAdDownloader() == null) {
            return;
        }
        adView.getAdDownloader().cancel();
    }

    @Override
    public final void notifyVisible() {
        DebugLog.trace(new Object() {
        });
        if (this.viewRef == null) {
            return;
        }
        AdViewBase view = this.viewRef.get();
        // The next package wins over the current one. onVisible fires only for BannerPackage
        // instances, while advance() runs for any next package with a handler when the view is not
        // a BannerView.
        if (view != null && view.getNextPackage() != null && view.getNextPackage().getHandler() != null) {
            if (view.getNextPackage() instanceof BannerPackage) {
                view.getNextPackage().getHandler().onVisible();
            }
            if (!(view instanceof BannerView)) {
                view.getBannerState().advance();
            }
        } else if (view != null && view.getCurrentPackage() != null && view.getCurrentPackage().getHandler() != null) {
            if (view.getCurrentPackage() instanceof BannerPackage) {
                view.getCurrentPackage().getHandler().onVisible();
            }
        }
    }
}
