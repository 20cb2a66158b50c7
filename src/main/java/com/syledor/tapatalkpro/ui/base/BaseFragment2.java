package com.syledor.tapatalkpro.ui.base;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.bean.EventBean;
import com.syledor.tapatalkpro.bean.ParamBag;

/**
 * A fragment that receives the app's events as EventBeans, and can set up its activity's toolbar.
 */
public class BaseFragment2 extends BaseFragment {
    @Override
    public void onEvent(ParamBag bag) {
        onEvent(new EventBean(bag));
    }

    public void onEvent(EventBean event) {
    }

    /** Shows the activity's action bar with a back arrow; fragments with their own title override it. */
    public void setupToolbar(BaseActivity activity) {
        if (activity != null) activity.initActionBar();
    }
}
