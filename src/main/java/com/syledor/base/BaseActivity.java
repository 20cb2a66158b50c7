package com.syledor.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syledor.tapatalkpro.bean.ParamBag;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The base of the app's screens: an AppCompat activity whose Rx work ends with its lifecycle,
 * with the toolbar as action bar and the app's EventBus events delivered to onEvent.
 */
public class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /** Set while a forum login runs from this screen. */
    public boolean loginInProgress = false;
    /** True while the screen is in front (between onResume and onPause). */
    public boolean isForeground;
    /** Set by the screen's fragments while they load. */
    public boolean isLoading;
    protected Toolbar toolbar;

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    public <T> LifecycleTransformer<T> getLifecycleTransformer() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        isForeground = true;
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /** The app's events; screens override this to react to them. */
    @Subscribe
    public void onEvent(ParamBag bag) {
    }

    /** Uses the given view, a Toolbar, as the action bar. */
    public void setToolbar(View view) {
        if (view instanceof Toolbar) {
            toolbar = (Toolbar) view;
            setSupportActionBar(toolbar);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Toolbar initToolbar(View view) {
        setToolbar(view);
        return toolbar;
    }

    /** Shows the action bar with a back arrow and a title. */
    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
        }
    }

    public void initToolbar() { initActionBar(); }
    public void resetToolbar() { initActionBar(); }
    public void resetActionBar() { initActionBar(); }

    public void setupActionBar(Toolbar toolbar) {
        setToolbar(toolbar);
        initActionBar();
    }

    /** The activity that action modes start from. */
    public Activity getActionModeHost() {
        return this;
    }

    /** Called by fragments when they come to the front; the action bar shows their state again. */
    public void onFragmentResumed() {
        invalidateOptionsMenu();
    }
}
