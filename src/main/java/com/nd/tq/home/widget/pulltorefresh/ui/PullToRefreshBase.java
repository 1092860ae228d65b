/*
 * Builds a pull-to-refresh container. init asks subclasses for the header, the footer and the
 * refreshable view, and stacks them vertically. After the first layout, header and footer are
 * hidden behind negative padding. onInterceptTouchEvent decides when a vertical drag belongs to
 * the container, and onTouchEvent turns the damped drag into scrolling of the whole layout through
 * pullHeaderLayout or pullFooterLayout; on release a refresh either starts or the layout scrolls
 * back. pullDownState and pullUpState hold the two flows, and the header and footer layouts mirror
 * them through setState. The owner must call a complete method to leave REFRESHING, and each
 * animated return goes through a single SmoothScrollRunnable that replaces the previous one.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical layout of a header loading layout, a FrameLayout with the refreshable view and a footer
 * loading layout. Negative padding hides header and footer; pulling scrolls this layout itself, so
 * a negative scrollY shows the header and a positive one the footer. Releasing past the header's
 * (footer's) content size starts a refresh: the listener's onPullDownToRefresh (onPullUpToRefresh)
 * is called, and the owner ends it with onPullDownRefreshComplete (onPullUpRefreshComplete).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The listener type under the widget's own name.
	 */
	public interface OnRefreshListener<V extends View> extends
			com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener<V> {
	}

	/**
	 * Adds nothing to OnRefreshListener, so any implementation of it can be passed to
	 * setOnRefreshListener.
	 */
	public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
	}

	/**
	 * Length in milliseconds of the scroll-back animation; the same value delays telling the
	 * listener of a refresh and turning interception back on.
	 */
	private static final int SCROLL_DURATION = 150;
	/** Finger movement is damped by this ratio, e.g. a 50 px move scrolls 20 px. */
	private static final float OFFSET_RADIO = 2.5f;

	/**
	 * Y of the last handled touch event; each move measures its delta from here, so it is set on
	 * DOWN and on every move that passes the slop check.
	 */
	private float lastMotionY = -1;
	private com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener<T> refreshListener;
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	/**
	 * Header content size, set by refreshLoadingViewsSize: pulls past it arm a refresh, and a
	 * running refresh holds the header open at -headerHeight. It stays 0 until the first layout,
	 * and while it is 0 pullHeaderLayout skips onPull.
	 */
	private int headerHeight;
	private int footerHeight;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	/**
	 * Off while a completed refresh scrolls back and on again one scroll duration later, so no
	 * drag can start during the return animation.
	 */
	private boolean interceptEventEnable = true;
	/**
	 * True once this layout has claimed a drag; every further move is then intercepted without
	 * rechecking, until UP or CANCEL clears it.
	 */
	private boolean isHandledTouchEvent = false;
	private int touchSlop;
	/**
	 * State of the pull-down flow; isPullRefreshing tests this field, not the header's own state.
	 */
	private PullState pullDownState = PullState.NONE;
	private PullState pullUpState = PullState.NONE;
	T refreshableView;
	private SmoothScrollRunnable smoothScrollRunnable;
	private FrameLayout refreshableViewWrapper;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Order matters: the loading layouts and the refreshable view must exist before
	 * addRefreshableView and addHeaderAndFooter run, and the header is inserted at index 0 so that
	 * it sits above the wrapper.
	 */
	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerLayout = createLoadingLayout(context, attrs);
		footerLayout = createFooterLoadingLayout(context, attrs);
		refreshableView = createRefreshableView(context, attrs);
		if (null == refreshableView) {
			throw new NullPointerException("Refreshable view can not be null.");
		}
		addRefreshableView(context, refreshableView);
		addHeaderAndFooter(context);

		// Sizes are only known after the first layout pass, so this listener measures once and
		// then removes itself; later size changes go through onSizeChanged.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				refreshLoadingViewsSize();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * Hides header and footer behind negative padding of their heights.
	 */
	private void refreshLoadingViewsSize() {
		// A subclass may return no header or footer; a missing one counts as height 0.
		int headerContentSize = (null != headerLayout) ? headerLayout.getContentSize() : 0;
		int footerContentSize = (null != footerLayout) ? footerLayout.getContentSize() : 0;
		headerHeight = Math.max(headerContentSize, 0);
		footerHeight = Math.max(footerContentSize, 0);

		int pTop = (null != headerLayout) ? headerLayout.getMeasuredHeight() : 0;
		int pBottom = (null != footerLayout) ? footerLayout.getMeasuredHeight() : 0;
		// When a layout has not been measured yet, its content size is used for the padding, e.g.
		// an unmeasured header with content size 60 still gets -60 top padding.
		if (0 == pTop) {
			pTop = headerHeight;
		}
		if (0 == pBottom) {
			pBottom = footerHeight;
		}
		setPadding(getPaddingLeft(), -pTop, getPaddingRight(), -pBottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLoadingViewsSize();
		refreshRefreshableViewSize(w, h);
		// The relayout is posted so that the new padding and wrapper height are applied in the
		// next layout pass.
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/**
	 * The wrapper of the refreshable view takes this layout's full height.
	 */
	protected void refreshRefreshableViewSize(int width, int height) {
		// The wrapper is sized to this layout's own height, so at scroll 0 it fills the visible
		// area while header and footer lie in the negative padding.
		if (null != refreshableViewWrapper) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
			if (lp.height != height) {
				lp.height = height;
				refreshableViewWrapper.requestLayout();
			}
		}
	}

	protected void addRefreshableView(Context context, T refreshableView) {
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The height of 10 is replaced by this layout's height on the first size change.
		addView(refreshableViewWrapper, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 10));
	}

	protected void addHeaderAndFooter(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (null != headerLayout) {
			// Removing first makes the call repeatable: a header already attached here is moved
			// back to index 0 instead of being added a second time.
			if (this == headerLayout.getParent()) {
				removeView(headerLayout);
			}
			addView(headerLayout, 0, params);
		}
		if (null != footerLayout) {
			if (this == footerLayout.getParent()) {
				removeView(footerLayout);
			}
			// Index -1 appends the footer after the wrapper.
			addView(footerLayout, -1, params);
		}
	}

	@Override
	public void setOrientation(int orientation) {
		if (LinearLayout.VERTICAL != orientation) {
			throw new IllegalArgumentException("This class only supports VERTICAL orientation.");
		}
		super.setOrientation(orientation);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// Interception is refused during the return animation after a complete call, and always
		// when both pull directions are disabled.
		if (!isInterceptTouchEventEnabled()) {
			return false;
		}
		if (!isPullLoadEnabled() && !isPullRefreshEnabled()) {
			return false;
		}
		final int action = event.getAction();
		// UP and CANCEL end any claimed drag; returning false lets the child see the end of the
		// gesture.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isHandledTouchEvent = false;
			return false;
		}
		// Once a drag is claimed, later moves come straight to onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && isHandledTouchEvent) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			isHandledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = event.getY() - lastMotionY;
			final float absDiff = Math.abs(deltaY);
			// Moves within touch slop are ignored unless a refresh is running.
			if (absDiff > touchSlop || isPullRefreshing() || isPullLoading()) {
				lastMotionY = event.getY();
				// Pull down is checked first, so it wins when both ends are ready, e.g. with
				// content shorter than the view. The drag is claimed if the layout is already
				// scrolled away from 0 or the finger moved down by more than half a pixel, and the
				// claiming move is also passed to the refreshable view.
				if (isPullRefreshEnabled() && isReadyForPullStart()) {
					isHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f);
					if (isHandledTouchEvent) {
						refreshableView.onTouchEvent(event);
					}
				} else if (isPullLoadEnabled() && isReadyForPullEnd()) {
					// Pull up is claimed only on an upward move (deltaY below -0.5) or when a
					// scroll offset already exists.
					isHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f);
				}
			}
			break;
		default:
			break;
		}
		return isHandledTouchEvent;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = ev.getY();
			isHandledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Delta is taken from the previous move, so each event scrolls by its own damped step:
			// a 25 px move divided by 2.5 scrolls 10 px.
			final float deltaY = ev.getY() - lastMotionY;
			lastMotionY = ev.getY();
			if (isPullRefreshEnabled() && isReadyForPullStart()) {
				pullHeaderLayout(deltaY / OFFSET_RADIO);
				handled = true;
			} else if (isPullLoadEnabled() && isReadyForPullEnd()) {
				pullFooterLayout(deltaY / OFFSET_RADIO);
				handled = true;
			} else {
				// When neither end is ready, the drag is released so that a later move can be
				// intercepted anew.
				isHandledTouchEvent = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isHandledTouchEvent) {
				isHandledTouchEvent = false;
				// The refresh starts before the reset, so the reset sees REFRESHING and keeps the
				// header (footer) open.
				if (isReadyForPullStart()) {
					if (pullRefreshEnabled && (pullDownState == PullState.RELEASE_TO_REFRESH)) {
						startRefreshing();
						handled = true;
					}
					resetHeaderLayout();
				} else if (isReadyForPullEnd()) {
					// On the footer side onRefreshing does what startRefreshing does for the
					// header, so resetFooterLayout sees the load running and holds the footer
					// open.
					if (isPullLoadEnabled() && (pullUpState == PullState.RELEASE_TO_REFRESH)) {
						onRefreshing();
						handled = true;
					}
					resetFooterLayout();
				}
			}
			break;
		default:
			break;
		}
		return handled;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	public boolean isPullRefreshEnabled() {
		// Without a header, pull refresh is unavailable whatever the flag says.
		return pullRefreshEnabled && (null != headerLayout);
	}

	public boolean isPullLoadEnabled() {
		return pullLoadEnabled && (null != footerLayout);
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	/**
	 * The raw type accepts a listener of either nested interface and of any view type; its
	 * callbacks receive this widget.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setOnRefreshListener(com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Ends a pull-down refresh: the header scrolls back and is reset once the scroll is done.
	 */
	public void onPullDownRefreshComplete() {
		// Does nothing unless a pull-down refresh is running, so a second call has no effect.
		if (isPullRefreshing()) {
			pullDownState = PullState.RESET;
			onStateChanged(PullState.RESET, true);
			// The header is reset and interception is restored only after one scroll duration, so
			// the header keeps its refreshing look while it slides away.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					setInterceptTouchEventEnabled(true);
					headerLayout.setState(PullState.RESET);
				}
			}, getSmoothScrollDuration());
			// pullDownState is already RESET here, so resetHeaderLayout scrolls to 0 instead of
			// holding the header open.
			resetHeaderLayout();
			setInterceptTouchEventEnabled(false);
		}
	}

	/**
	 * Ends a pull-up load: the footer scrolls back and onReset puts it back to RESET at once, so a
	 * setHasMoreData(false) that follows stays in force.
	 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			pullUpState = PullState.RESET;
			onStateChanged(PullState.RESET, false);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					setInterceptTouchEventEnabled(true);
				}
			}, getSmoothScrollDuration());
			resetFooterLayout();
			setInterceptTouchEventEnabled(false);
			// Unlike the header, the footer is reset at once rather than after the delay.
			onReset();
		}
	}

	/**
	 * Ends whichever flows are running; each half does nothing when its flow is idle.
	 */
	public void onRefreshComplete() {
		onPullDownRefreshComplete();
		onPullUpRefreshComplete();
	}

	public void completePullDownRefresh() {
		onPullDownRefreshComplete();
	}

	public void completePullUpRefresh() {
		onPullUpRefreshComplete();
	}

	public void finishPullDownRefresh() {
		onPullDownRefreshComplete();
	}

	public void finishPullUpRefresh() {
		onPullUpRefreshComplete();
	}

	public void stopRefresh() {
		onPullDownRefreshComplete();
	}

	public void stopLoadMore() {
		onPullUpRefreshComplete();
	}

	public void onLoadMoreComplete() {
		onPullUpRefreshComplete();
	}

	public void onRefreshFailed() {
		onRefreshComplete();
	}

	/**
	 * Only false has an effect: the footer shows that all is loaded.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		// NO_MORE_DATA lasts until the footer's state changes again, e.g. on the next pull or on
		// onReset.
		if (!hasMoreData && null != footerLayout) {
			footerLayout.setState(PullState.NO_MORE_DATA);
		}
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public LoadingLayout getHeaderLoadingLayout() {
		return headerLayout;
	}

	public LoadingLayout getFooterLoadingLayout() {
		return footerLayout;
	}

	/**
	 * Both layouts get the label; the base LoadingLayout's version ignores it.
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		if (null != headerLayout) {
			headerLayout.setLastUpdatedLabel(label);
		}
		if (null != footerLayout) {
			footerLayout.setLastUpdatedLabel(label);
		}
	}

	/**
	 * Opens the header and starts a pull-down refresh after delayMillis, as if the user had pulled.
	 */
	public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
		// Posted so that it can be called before layout; headerHeight is read when the runnable
		// runs, not when it is posted.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				int newScrollValue = -headerHeight;
				// A duration of 0 makes the runnable jump straight to -headerHeight.
				int duration = smoothScroll ? SCROLL_DURATION : 0;
				// startRefreshing returns early when a refresh is already running, but the scroll
				// still happens.
				startRefreshing();
				smoothScrollTo(newScrollValue, duration, 0);
			}
		}, delayMillis);
	}

	public void doPullDownRefreshing(boolean smoothScroll, long delayMillis) {
		doPullRefreshing(smoothScroll, delayMillis);
	}

	public void startRefreshing(boolean smoothScroll, long delayMillis) {
		doPullRefreshing(smoothScroll, delayMillis);
	}

	public void startRefresh(boolean smoothScroll, long delayMillis) {
		doPullRefreshing(smoothScroll, delayMillis);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull down starts a refresh. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its end, so a pull up loads more. */
	protected abstract boolean isReadyForPullEnd();

	/** The header; a subclass may give another one. */
	protected LoadingLayout createLoadingLayout(Context context, AttributeSet attrs) {
		return new HeaderLoadingLayout(context);
	}

	protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
		return new FooterLoadingLayout(context);
	}

	/**
	 * The listener delay and the interception pause follow this value, while doPullRefreshing uses
	 * SCROLL_DURATION directly.
	 */
	protected long getSmoothScrollDuration() {
		return SCROLL_DURATION;
	}

	/**
	 * delta > 0 means the finger moved down. An upward move that would cross zero snaps to 0.
	 */
	protected void pullHeaderLayout(float delta) {
		int oldScrollY = getScrollYValue();
		// Example: scrollY -8 and an upward delta of -10 give -8 + 10 = 2 >= 0, so the layout
		// snaps to 0 instead of scrolling past it.
		if (delta < 0 && (oldScrollY - delta) >= 0) {
			setScrollTo(0, 0);
			return;
		}
		// Negated because a downward finger must make scrollY more negative; the int cast
		// truncates, so a damped step under one pixel is dropped.
		setScrollBy(0, -(int) delta);
		if (null != headerLayout && 0 != headerHeight) {
			// scale is the pulled distance over the header height, e.g. 90 px pulled with a 60 px
			// header gives 1.5.
			float scale = Math.abs(getScrollYValue()) / (float) headerHeight;
			headerLayout.onPull(scale);
		}
		int scrollY = Math.abs(getScrollYValue());
		if (isPullRefreshEnabled() && !isPullRefreshing()) {
			// Pulling beyond the header's content size arms the refresh.
			pullDownState = (scrollY > headerHeight) ? PullState.RELEASE_TO_REFRESH
					: PullState.PULL_TO_REFRESH;
			headerLayout.setState(pullDownState);
			// onStateChanged is called on every move, while the header's setState runs its hooks
			// only when the state really changes.
			onStateChanged(pullDownState, true);
		}
	}

	protected void pullFooterLayout(float delta) {
		int oldScrollY = getScrollYValue();
		// Same as the header case, mirrored: a downward move that would bring scrollY to 0 or
		// below snaps to 0.
		if (delta > 0 && (oldScrollY - delta) <= 0) {
			setScrollTo(0, 0);
			return;
		}
		setScrollBy(0, -(int) delta);
		if (null != footerLayout && 0 != footerHeight) {
			float scale = Math.abs(getScrollYValue()) / (float) footerHeight;
			footerLayout.onPull(scale);
		}
		int scrollY = Math.abs(getScrollYValue());
		if (isPullLoadEnabled() && !isPullLoading()) {
			pullUpState = (scrollY > footerHeight) ? PullState.RELEASE_TO_REFRESH
					: PullState.PULL_TO_REFRESH;
			footerLayout.setState(pullUpState);
			onStateChanged(pullUpState, false);
		}
	}

	/**
	 * While refreshing and pulled past the header, the view settles at -headerHeight to keep the
	 * header shown; otherwise it returns to 0.
	 */
	protected void resetHeaderLayout() {
		final int scrollY = Math.abs(getScrollYValue());
		final boolean refreshing = isPullRefreshing();
		// If a refresh is running but the layout was not pulled past the header, the view returns
		// to 0 while the refresh goes on.
		if (refreshing && scrollY <= headerHeight) {
			smoothScrollTo(0);
			return;
		}
		if (refreshing) {
			smoothScrollTo(-headerHeight);
		} else {
			smoothScrollTo(0);
		}
	}

	protected void resetFooterLayout() {
		int scrollY = Math.abs(getScrollYValue());
		boolean isPullLoading = isPullLoading();
		if (isPullLoading && scrollY <= footerHeight) {
			smoothScrollTo(0);
			return;
		}
		if (isPullLoading) {
			// A positive scroll shows the footer, so a running load holds at +footerHeight.
			smoothScrollTo(footerHeight);
		} else {
			smoothScrollTo(0);
		}
	}

	protected boolean isPullRefreshing() {
		return (pullDownState == PullState.REFRESHING);
	}

	protected boolean isPullLoading() {
		return (pullUpState == PullState.REFRESHING);
	}

	/**
	 * Starts a pull-down refresh; the listener hears of it one scroll duration later.
	 */
	protected void startRefreshing() {
		// The guard keeps the listener from being called twice for one refresh.
		if (isPullRefreshing()) {
			return;
		}
		pullDownState = PullState.REFRESHING;
		onStateChanged(PullState.REFRESHING, true);
		if (null != headerLayout) {
			headerLayout.setState(PullState.REFRESHING);
		}
		if (null != refreshListener) {
			// The delay gives the header time to scroll into place. Without a listener, the state
			// still becomes REFRESHING and stays so until a complete call.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
				}
			}, getSmoothScrollDuration());
		}
	}

	/**
	 * Starts a pull-up load (also when scroll loading reaches the end); the listener hears of it
	 * one scroll duration later.
	 */
	protected void onRefreshing() {
		if (isPullLoading()) {
			return;
		}
		pullUpState = PullState.REFRESHING;
		onStateChanged(PullState.REFRESHING, false);
		if (null != footerLayout) {
			footerLayout.setState(PullState.REFRESHING);
		}
		if (null != refreshListener) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
				}
			}, getSmoothScrollDuration());
		}
	}

	/**
	 * Puts the footer back to RESET once a pull-up load is over.
	 */
	public void onReset() {
		if (null != footerLayout) {
			footerLayout.setState(PullState.RESET);
		}
	}

	/**
	 * Hook called on each state change made here and on every pull move; isPullDown tells which
	 * side. Does nothing by default.
	 */
	protected void onStateChanged(PullState state, boolean isPullDown) {
	}

	private void setScrollTo(int x, int y) {
		scrollTo(x, y);
	}

	private void setScrollBy(int x, int y) {
		scrollBy(x, y);
	}

	private int getScrollYValue() {
		return getScrollY();
	}

	private void smoothScrollTo(int newScrollValue) {
		smoothScrollTo(newScrollValue, getSmoothScrollDuration(), 0);
	}

	/**
	 * Each new scroll stops the running one first, so two animations never compete for scrollY.
	 * When the layout is already at the target, nothing is posted and the field keeps the stopped
	 * runnable.
	 */
	private void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
		if (null != smoothScrollRunnable) {
			smoothScrollRunnable.stop();
		}
		int oldScrollValue = getScrollYValue();
		boolean post = (oldScrollValue != newScrollValue);
		if (post) {
			smoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
			if (delayMillis > 0) {
				postDelayed(smoothScrollRunnable, delayMillis);
			} else {
				post(smoothScrollRunnable);
			}
		}
	}

	private void setInterceptTouchEventEnabled(boolean enabled) {
		interceptEventEnable = enabled;
	}

	private boolean isInterceptTouchEventEnabled() {
		return interceptEventEnable;
	}

	/**
	 * Scrolls from scrollFromY to scrollToY with deceleration, one step every 16 ms.
	 */
	final class SmoothScrollRunnable implements Runnable {
		private final Interpolator interpolator;
		private final int scrollToY;
		private final int scrollFromY;
		private final long duration;
		private boolean continueRunning = true;
		private long startTime = -1;
		private int currentY = -1;

		public SmoothScrollRunnable(int fromY, int toY, long duration) {
			scrollFromY = fromY;
			scrollToY = toY;
			this.duration = duration;
			interpolator = new DecelerateInterpolator();
		}

		@Override
		public void run() {
			if (duration <= 0) {
				setScrollTo(0, scrollToY);
				return;
			}
			// The first run only records the start time, so the first visible step comes 16 ms
			// later.
			if (startTime == -1) {
				startTime = System.currentTimeMillis();
			} else {
				// Time is scaled to 0..1000 for integer math, e.g. 75 ms into 150 gives 500 and a
				// fraction of 0.5. Clamping keeps late frames at the end.
				long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
				// Example: from -60 to 0 at an interpolated 0.75, deltaY is round(-60 * 0.75) =
				// -45 and currentY is -15.
				final int deltaY = Math.round((scrollFromY - scrollToY)
						* interpolator.getInterpolation(normalizedTime / 1000f));
				currentY = scrollFromY - deltaY;
				setScrollTo(0, currentY);
			}
			// Reposts until currentY reaches scrollToY, which happens once the time clamps at 1000
			// and the interpolation gives 1; stop ends the chain earlier.
			if (continueRunning && scrollToY != currentY) {
				PullToRefreshBase.this.postDelayed(this, 16);
			}
		}

		public void stop() {
			continueRunning = false;
			// removeCallbacks drops a run that is already queued, and continueRunning keeps a run
			// already in progress from posting again.
			removeCallbacks(this);
		}
	}
}
