package com.smaato.soma.bannerutilities;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.smaato.soma.AdResponse;
import com.smaato.soma.AdViewBase;
import com.smaato.soma.DefaultValues;
import com.smaato.soma.internal.connector.AdDownloader;
import com.smaato.soma.internal.statemachine.LoadingState;

/**
 * One received ad and the web view that shows it. display() puts it on screen and makes it the
 * view's current package; its handler calls the ad's beacon the first time the ad is seen.
 */
public class BannerPackage {
    private AdResponse content;
    private WebView target;
    private final VisibilityHandler handler = new VisibilityHandler();

    public BannerPackage(AdResponse content, WebView target) {
        this.content = content;
        this.target = target;
    }

    public AdResponse getContent() {
        return content;
    }

    public VisibilityHandler getHandler() {
        return handler;
    }

    /** Empties the package; the view keeps it as its (empty) current package. */
    public void reset() {
        content = null;
        handler.seen = false;
    }

    /** Drops the ad and the web view, for a package that will not be shown. */
    public void release() {
        reset();
        target = null;
    }

    public void display(Context context, final AdViewBase view, LoadingState loadingState, Handler animatorHandler) {
        // A load that was paused in the meantime is not shown.
        if (loadingState.getState() != LoadingState.State.LOADING) {
            return;
        }
        animatorHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null || content == null) {
                    return;
                }
                target.loadDataWithBaseURL(DefaultValues.getServerUrl(), content.getMarkup(), "text/html", "UTF-8", null);
                target.setVisibility(View.VISIBLE);
                view.setCurrentPackage(BannerPackage.this);
                if (view.getNextPackage() == BannerPackage.this) {
                    view.setNextPackage(null);
                }
            }
        });
    }

    public final class VisibilityHandler {
        private boolean seen;

        public void onVisible() {
            if (seen || content == null) {
                return;
            }
            seen = true;
            if (content.getBeaconUrl() != null) {
                new AdDownloader(content.getBeaconUrl(), null, null).start();
            }
        }

        public boolean isSeen() {
            return seen;
        }
    }
}
