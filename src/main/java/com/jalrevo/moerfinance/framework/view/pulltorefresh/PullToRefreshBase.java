/*
 * Builds a vertical stack of header strip, wrapped refreshable view and footer strip, with padding
 * of minus the strip height at top and bottom so that only the wrapped view shows. A pull scrolls
 * this layout itself: a negative scroll brings the header in, a positive one the footer, at half
 * the finger distance. Interception starts a drag only when the subclass reports the view is at
 * the matching end. The state moves from PULL_TO_REFRESH to RELEASE_TO_REFRESH once the strip is
 * fully out, and letting go there enters REFRESHING. REFRESHING calls the listener and switches
 * touch handling off until onRefreshComplete resets.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical layout around one scrolling view (the refreshable view) that lets the user pull it
 * down from its top or up from its bottom to ask for a refresh. The loading strips sit outside
 * the visible area (negative padding) and come in by scrolling this layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls are allowed.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * BOTH allows either direction; DISABLED allows none, and touch handling returns at once.
         */
        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Whether the loading strip shows while a refresh runs.
     */
    public enum EnterLoadingMode {
        VISIBLE, INVISIBLE
    }

    public enum State {
        /**
         * RESET is idle. PULL_TO_REFRESH and RELEASE_TO_REFRESH only change the strip label, and
         * REFRESHING blocks touch handling.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The finger distance is divided by this: a 240 px pull scrolls 120 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int LOADING_SIZE_DP = 60;

    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The direction of the current or most recent pull; it picks which strip changes and which
     * listener method runs.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private EnterLoadingMode enterLoadingMode = EnterLoadingMode.VISIBLE;
    /**
     * Separate visibility for the footer strip during a pull-up refresh.
     */
    private EnterLoadingMode pullUpLoadingMode = EnterLoadingMode.VISIBLE;
    private OnRefreshListener2<T> onRefreshListener;
    private int loadingSize;
    private int touchSlop;
    /**
     * Where the pull started; pullEvent measures the whole distance from here.
     */
    private float initialY;
    private float lastY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: 60 dp at density 2.0 gives a 120 px strip.
        loadingSize = (int) (LOADING_SIZE_DP * getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // super.addView is used because this class's addView sends children into the refreshable
        // view.
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // Height 0 with weight 1 gives the wrapper all the space between the two strips.
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // Negative padding places both strips outside the visible area, so a scroll of loadingSize
        // either way shows one of them fully.
        setPadding(0, -loadingSize, 0, -loadingSize);
    }

    /**
     * Creates the view that this layout wraps.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its first item at its top, so a pull down may start.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the refreshable view shows its last item at its bottom, so a pull up may start.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Children added from XML go into the refreshable view when it is a ViewGroup.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Children can never be placed beside the strips; a refreshable view that is not a
        // ViewGroup accepts none, and adding one throws.
        if (refreshableView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * currentMode follows the first direction the mode allows, preferring start; DISABLED leaves
     * it as it was.
     */
    public final void setMode(Mode mode) {
        this.mode = mode;
        if (mode.permitsPullFromStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (mode.permitsPullFromEnd()) {
            currentMode = Mode.PULL_FROM_END;
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setEnterLoadingMode(EnterLoadingMode enterLoadingMode) {
        this.enterLoadingMode = enterLoadingMode;
    }

    public void setPullUpLoadingMode(EnterLoadingMode pullUpLoadingMode) {
        this.pullUpLoadingMode = pullUpLoadingMode;
        // The footer is hidden rather than removed, so it keeps its place in the layout and the
        // scroll range.
        footerLayout.setVisibility(pullUpLoadingMode == EnterLoadingMode.VISIBLE ? VISIBLE : INVISIBLE);
    }

    public void setLoadingBackgroundColor(int color) {
        headerLayout.setBackgroundColor(color);
        footerLayout.setBackgroundColor(color);
    }

    public int getHeaderSize() {
        return loadingSize;
    }

    protected LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    /**
     * Starts a refresh from code, in the given direction, as if the user had pulled and let go.
     */
    public final void setRefreshing(boolean doScroll, Mode mode) {
        // Ignored while a refresh is already running.
        if (isRefreshing()) {
            return;
        }
        // Only PULL_FROM_END is tested later, so passing BOTH or DISABLED here acts like a pull
        // from the start.
        currentMode = mode;
        setState(State.REFRESHING, doScroll);
    }

    /**
     * Ends the running refresh and hides the loading strip.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            // The scroll goes back to 0 and both labels reset, then onRefreshFinished runs for
            // subclasses.
            setState(State.RESET, true);
            onRefreshFinished();
        }
    }

    /**
     * Called after a refresh has ended.
     */
    protected void onRefreshFinished() {
    }

    private void setState(State state, boolean doScroll) {
        this.state = state;
        // Only the strip for the current direction gets the label change; RESET updates both.
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (state) {
            case RESET:
                beingDragged = false;
                headerLayout.reset();
                footerLayout.reset();
                // Back to the resting place with both strips out of view.
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                // The strip is held in only if doScroll was asked for and the loading mode for its
                // direction is VISIBLE.
                boolean show = currentMode == Mode.PULL_FROM_END
                        ? pullUpLoadingMode == EnterLoadingMode.VISIBLE
                        : enterLoadingMode == EnterLoadingMode.VISIBLE;
                if (doScroll && show) {
                    // -loadingSize shows the header fully, and +loadingSize shows the footer.
                    scrollTo(0, currentMode == Mode.PULL_FROM_END ? loadingSize : -loadingSize);
                } else {
                    scrollTo(0, 0);
                }
                // The listener runs after the scroll, inside the state change. Since the state is
                // already REFRESHING, it may call onRefreshComplete to end the refresh at once.
                callRefreshListener();
                break;
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener == null) {
            return;
        }
        if (currentMode == Mode.PULL_FROM_END) {
            onRefreshListener.onPullUpToRefresh(this);
        } else {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No pulls while disabled or refreshing, so the child gets every event.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // diff is measured from lastY, which only moves once a move passes the slop. Slow
                // drifts therefore add up until they cross it.
                float diff = event.getY() - lastY;
                if (Math.abs(diff) > touchSlop) {
                    // A downward pull needs the view at its top and an upward one needs it at its
                    // bottom. The chosen direction is stored for pullEvent and setState.
                    if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                    lastY = event.getY();
                }
                break;
            default:
                // Up or cancel clears the drag flag.
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // The down is claimed only when a pull could start at some end, so that later
                // events come here.
                return mode.permitsPullFromStart() && isReadyForPullStart()
                        || mode.permitsPullFromEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // Not dragging yet, so the same slop and readiness test decides whether this
                    // move starts a pull.
                    return onInterceptTouchEvent(event);
                }
                lastY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Letting go with the strip fully out starts the refresh; otherwise the layout
                    // goes straight back to rest.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Maps the whole finger distance since the down point to a scroll of this layout, and updates
     * the label state.
     */
    private void pullEvent() {
        int scroll;
        if (currentMode == Mode.PULL_FROM_END) {
            // Pull up: only upward distance counts. A finger 300 px above the start gives a scroll
            // of 150.
            scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        } else {
            // Pull down: only downward distance counts, as a negative scroll. A finger 300 px
            // below the start gives -150.
            scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        }
        scrollTo(0, scroll);
        if (scroll != 0) {
            // Example with loadingSize 120: a scroll of -150 gives RELEASE_TO_REFRESH and -80
            // gives PULL_TO_REFRESH. At 0 the state is left as it is.
            setState(Math.abs(scroll) >= loadingSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, false);
        }
    }
}
