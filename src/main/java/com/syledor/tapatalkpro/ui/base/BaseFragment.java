package com.syledor.tapatalkpro.ui.base;

import com.syledor.tapatalkpro.bean.ParamBag;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The base of the app's fragments: Rx work ends with the fragment's lifecycle, and the app's
 * EventBus events reach onEvent while the fragment exists, also while a screen that it opened
 * (such as a picker that posts its choice) covers it.
 */
public class BaseFragment extends RxFragment {
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Called by nothing yet: the hook a fragment overrides to set up its activity's bars. */
    public void onActivityReady(com.syledor.base.BaseActivity activity) {
    }

    /** Hooks a host fragment overrides: a pending action and the reply state. */
    public boolean hasPendingAction() {
        return false;
    }

    public void onTopicReady(com.syledor.base.BaseActivity activity) {
    }

    public void setReplySending(boolean sending) {
    }

    public boolean isReplySending() {
        return false;
    }

    /** The app's events; fragments override this to react to them. */
    @Subscribe
    public void onEvent(ParamBag bag) {
    }
}
