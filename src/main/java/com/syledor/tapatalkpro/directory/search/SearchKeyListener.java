/*
 * Reacts to Enter or Search pressed in the search input of TKSearchContainerActivity. It hides the
 * keyboard, clears focus, runs the typed query, cancels any stored search subscription, and tells
 * each search fragment to show loading. The activity is held through a SoftReference, so this
 * listener does not keep it reachable on its own.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

import java.lang.ref.SoftReference;

final class SearchKeyListener implements View.OnKeyListener  {

    private SoftReference<TKSearchContainerActivity> activityRef;

    SearchKeyListener(TKSearchContainerActivity activity) {
        activityRef = new SoftReference<>(activity);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // When the activity is gone or finishing, returning true consumes the key so nothing else
        // handles it.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard((Context) activityRef.get(), activityRef.get().searchInput);
            activityRef.get().searchInput.clearFocus();
            activityRef.get().onTypedQuery();
            if (activityRef.get().searchSubscription != null) {
                activityRef.get().searchSubscription.unsubscribe();
            }
            // Each fragment drops its suggestion group through showLoading. The loop is skipped
            // when fragments has no items.
            if (StringUtils.hasItems(activityRef.get().fragments)) {
                for (BaseSearchFragment fragment : activityRef.get().fragments) {
                    fragment.showLoading();
                }
            }
        }
        // Returning false lets the key event carry on to the view's normal handling.
        return false;
    }

}
