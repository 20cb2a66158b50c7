/*
 * Pull-to-refresh container holding one content view plus a spinner circle that it adds itself.
 * Touch interception waits for a vertical drag past the touch slop from an edge the content cannot
 * scroll past. The circle then follows at half the finger distance, capped at twice the trigger
 * distance. Released beyond the trigger, the layout marks itself refreshing and runs a position
 * animation with the shared end listener; otherwise an arrow animation with a reset listener runs.
 * The package-private fields are read and written by those animation and listener classes through
 * the methods below.
 */
package com.syledor.tapatalkpro.view.swipyrefreshlayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Pull-to-refresh container that can be pulled from the top, the bottom or both edges
 * (setDirection). A spinner circle follows the pull; released past the trigger distance it
 * stays and the listener is told which edge was pulled.
 */
public class SwipyRefreshLayout extends ViewGroup {
    /**
     * Circle diameter in dp, turned into pixels once in the constructor.
     */
    private static final int CIRCLE_DIAMETER_DP = 40;
    /**
     * Default pull needed to trigger, in dp; also the default resting offset of the spinner.
     */
    private static final int DEFAULT_TRIGGER_DP = 64;
    private static final int ANIMATE_MS = 200;

    CircularProgressDrawable progressDrawable;
    ShadowCircleView circleView;
    /**
     * Edge of the current or last pull; it is never BOTH, because setDirection maps BOTH to TOP
     * and startDrag stores the edge actually pulled.
     */
    SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    /**
     * When set, finalTop uses spinnerFinalOffset as the absolute top instead of deriving it from
     * the edge.
     */
    boolean usingCustomStart;
    float spinnerFinalOffset;
    int originalOffsetTop;
    /**
     * Circle top at release; moveToStart blends from here back to the start position.
     */
    int from;
    boolean refreshing;
    /**
     * True only after a user pull that passed the trigger; setRefreshing clears it.
     */
    boolean notifyListener;
    SwipyRefreshListener listener;
    boolean scale;
    float startingScale;
    /**
     * Circle's top edge in this layout's coordinates, updated after each move; onLayout reads it,
     * so a relayout keeps the circle where it is.
     */
    int currentTargetOffsetTop;

    /**
     * Edges that may start a pull; unlike direction, this may be BOTH.
     */
    private SwipyRefreshLayoutDirection allowedDirection = SwipyRefreshLayoutDirection.TOP;
    /**
     * Content view, looked up on first use by target().
     */
    private View target;
    private final int circleDiameter;
    private final int touchSlop;
    /**
     * Pull (after halving) needed to trigger, in pixels.
     */
    private float totalDragDistance;
    private float initialDownY;
    private boolean beingDragged;
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);

    /**
     * One listener shared by the grow animation in setRefreshing, the shrink animation when
     * stopping, and the position animation after a pull.
     */
    private final Animation.AnimationListener refreshEndListener = new RefreshEndAnimationListener(this);

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2.0, the 40 dp circle is 80 px.
        circleDiameter = (int) (CIRCLE_DIAMETER_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinnerFinalOffset = DEFAULT_TRIGGER_DP * density;
        totalDragDistance = spinnerFinalOffset;
        setWillNotDraw(false);
        // Radius given as half the dp diameter, 20.
        circleView = new ShadowCircleView(context, 0, CIRCLE_DIAMETER_DP / 2f);
        progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        circleView.setImageDrawable(progressDrawable);
        circleView.setVisibility(GONE);
        addView(circleView);
        // The circle starts one diameter above the top edge, for example -80 px at density 2.0, so
        // a top pull slides it down into view.
        originalOffsetTop = currentTargetOffsetTop = -circleDiameter;
    }

    public void setOnRefreshListener(SwipyRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        progressDrawable.setColorSchemeColors(colors);
    }

    /** Pull distance (dp) that starts a refresh; a value of 0 or less restores the default. */
    public void setDistanceToTriggerSync(int distanceDp) {
        float density = getResources().getDisplayMetrics().density;
        // For example, 100 dp at density 1.5 gives 150 px; 0 or a negative value gives 64 dp.
        totalDragDistance = (distanceDp > 0 ? distanceDp : DEFAULT_TRIGGER_DP) * density;
    }

    /** Which edges may be pulled. With BOTH, the listener gets the edge actually pulled. */
    public void setDirection(SwipyRefreshLayoutDirection direction) {
        // Setting the same value returns early, so the edge of a pull in progress is kept.
        if (direction == allowedDirection) {
            return;
        }
        allowedDirection = direction;
        // With BOTH allowed, the circle's position math starts from the top edge until a pull sets
        // the real edge.
        this.direction = direction == SwipyRefreshLayoutDirection.BOTH ? SwipyRefreshLayoutDirection.TOP : direction;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return allowedDirection;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or hides the spinner from code; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        // Does nothing when the state is unchanged, so repeated calls do not restart the
        // animation.
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        notifyListener = false;
        if (refreshing) {
            // Moves the circle straight to its resting top before it grows in place.
            setTargetOffsetTopAndBottom(finalTop() - currentTargetOffsetTop, true);
            circleView.setVisibility(VISIBLE);
            progressDrawable.setAlpha(255);
            scale = true;
            Animation grow = new ProgressAnimation(this);
            grow.setDuration(ANIMATE_MS);
            circleView.setAnimationListener(refreshEndListener);
            circleView.clearAnimation();
            circleView.startAnimation(grow);
        } else {
            startScaleDownAnimation(refreshEndListener);
        }
    }

    private int finalTop() {
        if (usingCustomStart) {
            return (int) spinnerFinalOffset;
        }
        // Top pull at density 2.0: 128 - 80 gives 48 px. Bottom pull in a layout 1000 px tall:
        // 1000 - 128 gives 872 px.
        return direction == SwipyRefreshLayoutDirection.BOTTOM
                ? getMeasuredHeight() - (int) spinnerFinalOffset
                : (int) (spinnerFinalOffset - Math.abs(originalOffsetTop));
    }

    private int startTop() {
        // The start position is just above the top edge for a top pull, or at the measured height
        // (just below the bottom edge) for a bottom pull.
        return direction == SwipyRefreshLayoutDirection.BOTTOM ? getMeasuredHeight() : originalOffsetTop;
    }

    void moveToStart(float interpolatedTime) {
        // Straight-line blend from from to the start position; with from 48, start -80 and time
        // 0.5, this gives 48 - 64 = -16.
        int targetTop = from + (int) ((startTop() - from) * interpolatedTime);
        // offsetTopAndBottom moves the view by a relative amount, so the difference from the
        // current top is passed.
        setTargetOffsetTopAndBottom(targetTop - circleView.getTop(), false);
    }

    void setAnimationProgress(float progress) {
        circleView.setScaleX(progress);
        circleView.setScaleY(progress);
    }

    void setTargetOffsetTopAndBottom(int offset, boolean requiresUpdate) {
        // Keeps the circle drawn above the content after every move.
        circleView.bringToFront();
        circleView.offsetTopAndBottom(offset);
        currentTargetOffsetTop = circleView.getTop();
        if (requiresUpdate) {
            invalidate();
        }
    }

    void setColorViewAlpha(int alpha) {
        if (circleView.getBackground() != null) {
            circleView.getBackground().setAlpha(alpha);
        }
        progressDrawable.setAlpha(alpha);
    }

    void startScaleDownAnimation(Animation.AnimationListener listener) {
        Animation shrink = new InverseProgressAnimation(this);
        shrink.setDuration(150);
        circleView.setAnimationListener(listener);
        circleView.clearAnimation();
        circleView.startAnimation(shrink);
    }

    /**
     * Found by identity rather than by index, because bringToFront changes the child order.
     */
    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != circleView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewGroup's own measure sets this layout's size; the content then gets exactly the size
        // inside the padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = target();
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        circleView.measure(MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = target();
        if (child != null) {
            child.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
        // The circle is centred horizontally, and its vertical place comes from
        // currentTargetOffsetTop.
        int left = (r - l - circleView.getMeasuredWidth()) / 2;
        circleView.layout(left, currentTargetOffsetTop, left + circleView.getMeasuredWidth(),
                currentTargetOffsetTop + circleView.getMeasuredHeight());
    }

    private boolean canPull(SwipyRefreshLayoutDirection edge) {
        View child = target();
        if (allowedDirection != SwipyRefreshLayoutDirection.BOTH && allowedDirection != edge) {
            return false;
        }
        // -1 asks whether the content can still scroll up (it is not at the top); 1 asks the same
        // for scrolling down.
        return child != null && !child.canScrollVertically(edge == SwipyRefreshLayoutDirection.TOP ? -1 : 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, no gesture is taken, and the content scrolls normally.
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialDownY;
                // A downward move beyond the slop is a top pull and an upward one is a bottom
                // pull; each edge is checked only if allowed and reached.
                if (!beingDragged && dy > touchSlop && canPull(SwipyRefreshLayoutDirection.TOP)) {
                    startDrag(SwipyRefreshLayoutDirection.TOP);
                } else if (!beingDragged && dy < -touchSlop && canPull(SwipyRefreshLayoutDirection.BOTTOM)) {
                    startDrag(SwipyRefreshLayoutDirection.BOTTOM);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the content and sends it to
        // onTouchEvent.
        return beingDragged;
    }

    private void startDrag(SwipyRefreshLayoutDirection edge) {
        beingDragged = true;
        direction = edge;
        // Jumps the circle to the start position of the pulled edge.
        setTargetOffsetTopAndBottom(startTop() - currentTargetOffsetTop, true);
        setAnimationProgress(1f);
        circleView.setVisibility(VISIBLE);
        // Fade animation given start and end alpha 76 and 255.
        Animation fadeIn = new AlphaTransitionAnimation(this, 76, 255);
        fadeIn.setDuration(300);
        // Clears any earlier listener, so the end of the fade calls no refresh or reset callback.
        circleView.setAnimationListener(null);
        circleView.clearAnimation();
        circleView.startAnimation(fadeIn);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        if (!beingDragged) {
            // No child took the gesture: watch it here until it becomes a pull.
            onInterceptTouchEvent(ev);
            if (!beingDragged) {
                return true;
            }
        }
        // Half the finger distance toward the pulled edge, never negative; a 300 px finger move on
        // a top pull gives 150 px.
        float pulled = Math.max(0f, direction == SwipyRefreshLayoutDirection.BOTTOM
                ? initialDownY - ev.getY() : ev.getY() - initialDownY) * 0.5f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Capped at twice the trigger; with a 128 px trigger, the circle moves at most 256
                // px.
                float travel = Math.min(pulled, totalDragDistance * 2);
                int targetTop = direction == SwipyRefreshLayoutDirection.BOTTOM
                        ? getMeasuredHeight() - (int) travel
                        : originalOffsetTop + (int) travel;
                setTargetOffsetTopAndBottom(targetTop - currentTargetOffsetTop, true);
                progressDrawable.setArrowEnabled(true);
                // The arrow arc grows with the pull: 64 px of a 128 px trigger gives 0.4, and it
                // stops at 0.8 from the trigger on.
                progressDrawable.setStartEndTrim(0f, Math.min(0.8f, travel / totalDragDistance * 0.8f));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                progressDrawable.setArrowEnabled(false);
                from = currentTargetOffsetTop;
                Animation animation;
                // Only a real ACTION_UP past the trigger starts a refresh; ACTION_CANCEL always
                // sends the circle back.
                if (pulled > totalDragDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Set before the animation, so both touch methods ignore input until
                    // refreshing is cleared.
                    refreshing = true;
                    notifyListener = true;
                    animation = new PositionAnimation(this);
                    circleView.setAnimationListener(refreshEndListener);
                } else {
                    scale = false;
                    animation = new ArrowAnimation(this);
                    circleView.setAnimationListener(new ResetAnimationListener(this));
                }
                animation.setDuration(ANIMATE_MS);
                animation.setInterpolator(interpolator);
                circleView.clearAnimation();
                circleView.startAnimation(animation);
                return false;
        }
        // Other action kinds keep the gesture here.
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // The target's own scrolling must not block a pull once it sits at an edge.
    }
}
