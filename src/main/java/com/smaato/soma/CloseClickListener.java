/*
 * Click handler for the close button that hides the owning banner through CloseClickTask.
 */
package com.smaato.soma;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final BannerView banner;

    CloseClickListener(BannerView bannerView) {
        this.banner = bannerView;
    }

    public final void onClick(View view) {
        new CloseClickTask(this).execute();
    }
}
