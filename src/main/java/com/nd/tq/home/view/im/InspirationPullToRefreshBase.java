/*
 * Vertical LinearLayout that wraps a subclass-made content view in a FrameLayout, attaches a
 * header loading layout to it when it is a ListView, and adds a footer loading layout below it.
 * Drags at the top or bottom of the content become pull-to-refresh or pull-to-load gestures.
 * onInterceptTouchEvent decides when a drag belongs to this layout. onTouchEvent then scrolls the
 * whole layout by a damped amount through pullHeader or pullFooter, which move the header or
 * footer state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release, startHeaderRefresh or
 * startFooterRefresh marks REFRESHING and posts a listener callback, and a SmoothScroller animates
 * the scroll; callers end a refresh through the *RefreshComplete methods.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.tq.home.widget.pulltorefresh.ui.FooterLoadingLayout;
import com.nd.tq.home.widget.pulltorefresh.ui.HeaderLoadingLayout;
import com.nd.tq.home.widget.pulltorefresh.ui.LoadingLayout;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullState;

public abstract class InspirationPullToRefreshBase<T extends View> extends LinearLayout {

	// ===========================================================
	// Fields
	// ===========================================================


	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private boolean interceptTouchEnabled = true;

	/**
	 * Notified only through runnables posted after one scroll duration, and only if it is set when
	 * the refresh starts.
	 */
	PullToRefreshListener onRefreshListener;
	/**
	 * The y of the last event used for a delta; reset on every ACTION_DOWN.
	 */
	private float lastTouchY = -1;
	private int touchSlop;
	/**
	 * Set by onInterceptTouchEvent, and cleared on DOWN, UP, CANCEL or when neither edge can be
	 * pulled.
	 */
	private boolean isBeingDragged = false;
	private PullState headerState = PullState.NONE;
	private PullState footerState = PullState.NONE;

	/**
	 * The last posted scroll animation; it is stopped before any new one is created.
	 */
	private SmoothScroller scrollRunnable;

	LoadingLayout headerLoadingLayout;
	LoadingLayout footerLoadingLayout;
	private FrameLayout refreshableContainer;
	/**
	 * Pull threshold in pixels, cached by updatePadding and never negative.
	 */
	private int footerContentSize;
	T refreshableView;
	/**
	 * Header pull threshold, cached by updatePadding and never negative; past it, a release starts
	 * a refresh.
	 */
	int headerContentSize;

	// ===========================================================
	// Constructors
	// ===========================================================

	public InspirationPullToRefreshBase(Context context) {
		super(context);

		init(context, null);
	}

	public InspirationPullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);

	}

	@SuppressLint("NewApi")
	public InspirationPullToRefreshBase(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);

	}

	private void smoothScrollTo(int newScrollValue) {
		smoothScrollToDelayed(newScrollValue, getSmoothScrollDuration(), 0);
	}

	final void smoothScrollToDelayed(int newScrollValue, long duration,
			long delayMillis) {

		// Stopping first keeps two animations from driving scrollY at once; if the target equals
		// the current scroll, nothing new is posted.
		if (null != scrollRunnable) {
			scrollRunnable.stop();
		}

		final int oldScrollValue = getScrollYValue();
		final boolean post = oldScrollValue != newScrollValue;
		if (post) {
			scrollRunnable = new SmoothScroller(this, oldScrollValue, newScrollValue, duration);
		}

		if (post) {
			if (delayMillis > 0) {
				postDelayed(scrollRunnable, delayMillis);
			} else {
				post(scrollRunnable);
			}
		}
	}

	void scrollToInternal(int x, int y) {
		scrollTo(x, y);
	}

	private void scrollByInternal(int x, int y) {
		scrollBy(x, y);
	}

	/**
	 * This runs from the superclass constructor, so subclass overrides of the create methods run
	 * before the subclass's own field initializers. The loading layouts exist before the content
	 * view, and addLoadingLayouts comes after addRefreshableView because it attaches the header to
	 * the ListView and appends the footer after the container.
	 */
	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);

		// ViewConfiguration is used to get some values which we can use in
		// handling touch events, such as Touch Slop
		final ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();

		// Create Loading Views ready for use later
		headerLoadingLayout = createHeaderLoadingLayout(context, attrs);
		footerLoadingLayout = createFooterLoadingLayout(context, attrs);

		// Refreshable View
		refreshableView = createRefreshableView(context, attrs);

		if (null == refreshableView) {
			throw new NullPointerException("Refreshable view can not be null.");
		}

		addRefreshableView(context, refreshableView);

		addLoadingLayouts(context);

		getViewTreeObserver()
				.addOnGlobalLayoutListener(new RefreshLayoutListener(this));
	}

	private int getScrollYValue() {
		return getScrollY();
	}

	/**
	 * Caches both content sizes as thresholds, with negative sizes clamped to 0. It then sets a
	 * bottom padding of minus the footer height, so a footer measured at 60 px gives padding -60
	 * and stays below the visible area until the layout scrolls up. An unmeasured footer falls
	 * back to its content size.
	 */
	void updatePadding() {

		int headerContentSize = (null != headerLoadingLayout) ? headerLoadingLayout.getContentSize() : 0;
		int footerContentSize = (null != footerLoadingLayout) ? footerLoadingLayout.getContentSize() : 0;

		if (footerContentSize < 0) {
			footerContentSize = 0;
		}
		if (headerContentSize < 0) {
			headerContentSize = 0;
		}
		this.headerContentSize = headerContentSize;
		this.footerContentSize = footerContentSize;

		int headerHeight = (null != headerLoadingLayout) ? headerLoadingLayout
				.getMeasuredHeight() : 0;
		int footerHeight = (null != footerLoadingLayout) ? footerLoadingLayout
				.getMeasuredHeight() : 0;
		if (0 == footerHeight) {
			footerHeight = footerContentSize;
		}

		int pLeft = this.getPaddingLeft();
		int pTop = this.getPaddingTop();
		int pRight = this.getPaddingRight();
		int pBottom = this.getPaddingBottom();

		// The header lives inside the ListView, so only the footer is hidden by padding
		this.setPadding(pLeft, 0, pRight, -footerHeight);

	}

	private boolean isInterceptTouchEventEnabled() {
		return interceptTouchEnabled;
	}

	final void setInterceptTouchEventEnabled(boolean enabled) {
		this.interceptTouchEnabled = enabled;
	}

	protected abstract T createRefreshableView(Context context,
			AttributeSet attrs);

	/**
	 * delta is the damped finger movement, positive when dragging down; scrolling by -delta makes
	 * scrollY negative to reveal the header side. A push up that would carry scrollY to 0 or past
	 * it snaps to 0 instead, e.g. scrollY=-10 with delta=-15 gives 5, so it snaps.
	 */
	protected void pullHeader(float delta) {

		int oldScrollY = getScrollYValue();
		if ((delta < 0 && (oldScrollY - delta) >= 0)) {
			scrollToInternal(0, 0);
		} else {
			scrollByInternal(0, -(int) delta);
			if (headerLoadingLayout != null
					&& headerContentSize != 0) {

				// Pull ratio for the header animation: a scrollY of -90 with a 60 px threshold
				// gives 1.5.
				float scale = Math.abs(getScrollYValue()) / (float) headerContentSize;
				headerLoadingLayout.onPull(scale);

			}

			int scrollLength = Math.abs(getScrollYValue());
			// A header that is already refreshing keeps its state while being dragged.
			if (isPullRefreshReady() && !isHeaderRefreshing()) {
				// With a 60 px threshold, 61 gives RELEASE_TO_REFRESH and 60 is still
				// PULL_TO_REFRESH.
				if (scrollLength > headerContentSize) {
					headerState = PullState.RELEASE_TO_REFRESH;
				} else {
					headerState = PullState.PULL_TO_REFRESH;

				}
				headerLoadingLayout.setState(headerState);
				onStateChanged(headerState, true);
			}
		}
	}

	/**
	 * Width is ignored; the container takes the full layout height, which together with the
	 * negative bottom padding keeps the footer out of view, and a relayout is requested only when
	 * the height changes.
	 */
	protected void setRefreshableContainerHeight(int width, int height) {
		if (null != refreshableContainer) {
			final LayoutParams lp = (LayoutParams) refreshableContainer
					.getLayoutParams();
			if (lp.height != (height)) {
				lp.height = height;
				refreshableContainer.requestLayout();
			}
		}
	}

	/**
	 * Adds the header to the refreshable ListView and the footer below the
	 * refreshable view.
	 * 
	 * @param context
	 *            - Context
	 */
	protected void addLoadingLayouts(Context context) {
		final LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final LoadingLayout header = headerLoadingLayout;
		final LoadingLayout footer = footerLoadingLayout;
		if (null != header) {

			// A view can have only one parent, so a header held directly by this layout is
			// detached first.
			if (this == header.getParent()) {
				removeView(header);
			}
			
			
			// For other content types the header stays detached, although pulls still update its
			// state; it starts INVISIBLE and is shown by the first pull move in onTouchEvent.
			if( refreshableView instanceof ListView ){
				
				((ListView)refreshableView).addHeaderView(header);
				headerLoadingLayout.setVisibility(INVISIBLE);
			}
			
			

		}
		if (null != footer) {
			if (this == footer.getParent()) {
				removeView(footer);
			}
			// Index -1 appends the footer after the container.
			addView(footer, -1, lp);
		}
	}

	protected void addRefreshableView(Context context, View refreshableView) {
		refreshableContainer = new FrameLayout(context);
		refreshableContainer.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The container starts at 10 px; onSizeChanged replaces that with the layout's height.
		addView(refreshableContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
	}

	/**
	 * Hook called on each header or footer state change, with isHeader telling which; it does
	 * nothing by default.
	 */
	protected void onStateChanged(PullState state, boolean isHeader) {

	}

	public void refreshDelayed(boolean withAnimation, long delayMillis) {
		postDelayed(new SmoothScrollRunnable(this, withAnimation), delayMillis);
	}

	public boolean isPullRefreshReady() {
		return pullRefreshEnabled && headerLoadingLayout != null;
	}

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();




	protected LoadingLayout createFooterLoadingLayout(Context context,
			AttributeSet attrs) {
		return new FooterLoadingLayout(context);
	}

	protected LoadingLayout createHeaderLoadingLayout(Context context,
			AttributeSet attrs) {
		return new HeaderLoadingLayout(context);
	}
	
	protected void pullFooter(float delta) {
		int oldScrollY = getScrollYValue();
		// Mirror of pullHeader: a downward drag that would bring scrollY to 0 or below snaps to 0,
		// e.g. scrollY=20 with delta=25 gives -5, so it snaps.
		if ((delta > 0 && (oldScrollY - delta) <= 0)) {
			scrollToInternal(0, 0);
		} else {
			scrollByInternal(0, -(int) delta);
			if (footerLoadingLayout != null
					&& footerContentSize != 0) {

				float scale = Math.abs(getScrollYValue()) / (float) footerContentSize;
				footerLoadingLayout.onPull(scale);

			}

			int scrollLength = Math.abs(getScrollYValue());
			if (isPullLoadReady() && !isFooterRefreshing()) {
				if (scrollLength > footerContentSize) {
					footerState = PullState.RELEASE_TO_REFRESH;
				} else {
					footerState = PullState.PULL_TO_REFRESH;

				}
				footerLoadingLayout.setState(footerState);
				onStateChanged(footerState, false);
			}
		}
	}
	public boolean isPullLoadReady() {
		return pullLoadEnabled && footerLoadingLayout != null;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	/**
	 * Only acts while the header is REFRESHING. The state becomes RESET before resetHeader runs,
	 * so resetHeader sees no refresh and animates back to 0. Touch interception is then turned
	 * off, which blocks further pulls while it stays off.
	 */
	public void onHeaderRefreshComplete() {
		if (isHeaderRefreshing()) {
			headerState = PullState.RESET;
			onStateChanged(PullState.RESET, true);

			postDelayed(new ResetFooterRunnable(this), getSmoothScrollDuration());
			resetHeader();
			setInterceptTouchEventEnabled(false);
		}
	}

	/**
	 * Mirror of onHeaderRefreshComplete for the footer: RESET is set before resetFooter, so the
	 * layout scrolls back to 0.
	 */
	public void onFooterRefreshComplete() {
		if (isFooterRefreshing()) {
			footerState = PullState.RESET;
			onStateChanged(PullState.RESET, false);
			postDelayed(new ResetHeaderRunnable(this), getSmoothScrollDuration());
			resetFooter();
			setInterceptTouchEventEnabled(false);
		}
	}

	public void onPullDownRefreshComplete() {
		onHeaderRefreshComplete();
	}

	public void onPullUpRefreshComplete() {
		onFooterRefreshComplete();
	}

	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		refreshDelayed(smoothScroll, delayMillis);
	}

	public LoadingLayout getFooterLoadingLayout() {
		return footerLoadingLayout;
	}

	/**
	 * Gets the LoadingLayout that is used when the ListView is pulled
	 * down.
	 * 
	 * @return {@link LoadingLayout} object used in the Pull to Refresh ListView
	 *         Header
	 */
	public LoadingLayout getHeaderLoadingLayout() {
		return headerLoadingLayout;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * Used both for scroll animations and as the delay before the refresh callbacks and reset
	 * runnables.
	 */
	protected long getSmoothScrollDuration() {
		return 150;
	}

	/**
	 * While refreshing and pulled past the threshold, the layout settles at -headerContentSize to
	 * keep the header showing; e.g. with a 60 px threshold, -100 animates to -60. A partial pull,
	 * or no refresh, goes back to 0.
	 */
	protected void resetHeader() {

		int scrollLength = Math.abs(getScrollYValue());
		boolean refreshing = isHeaderRefreshing();

		if (refreshing && scrollLength <= headerContentSize) {

			smoothScrollTo(0);

		} else if (refreshing ) {
			smoothScrollTo(-headerContentSize);
		} else {
			smoothScrollTo(0);
		}
	}

	/**
	 * Same rule for the footer, with positive scroll values: while refreshing past the threshold
	 * it settles at +footerContentSize, and otherwise it returns to 0.
	 */
	protected void resetFooter() {

		int scrollLength = Math.abs(getScrollYValue());
		boolean refreshing = isFooterRefreshing();

		if (refreshing && scrollLength <= footerContentSize) {

			smoothScrollTo(0);

		} else if (refreshing) {

			smoothScrollTo(footerContentSize);
		} else {
			smoothScrollTo(0);
		}
	}

	protected boolean isHeaderRefreshing() {
		return headerState == PullState.REFRESHING;
	}

	protected boolean isFooterRefreshing() {
		return footerState == PullState.REFRESHING;
	}

	protected void startHeaderRefresh() {

		// A second release during a refresh does nothing, so the listener is not notified twice.
		if (!isHeaderRefreshing()) {
			headerState = PullState.REFRESHING;
			onStateChanged(PullState.REFRESHING, true);

			if (null != headerLoadingLayout) {
				headerLoadingLayout.setState(PullState.REFRESHING);
			}

			if (null != onRefreshListener) {
				postDelayed(new RefreshStartRunnable(this), getSmoothScrollDuration());
			}

		}
	}

	protected void startFooterRefresh() {

		if (!isFooterRefreshing()) {
			footerState = PullState.REFRESHING;
			onStateChanged(PullState.REFRESHING, false);

			if (null != footerLoadingLayout) {
				footerLoadingLayout.setState(PullState.REFRESHING);
			}

			if (null != onRefreshListener) {
				postDelayed(new RefreshEndRunnable(this), getSmoothScrollDuration());
			}
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {

		// Returns false at once when interception is off or neither pull is possible.
		if (!isInterceptTouchEventEnabled()
				|| (!isPullLoadReady() && !isPullRefreshReady())) {
			return false;
		}

		final int action = event.getAction();

		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}

		// Once a drag has begun, every later event is taken over without checking it again.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}

		switch (action) {

		case MotionEvent.ACTION_MOVE: {

			final float y = event.getY();

			final float yDiff = y - lastTouchY;
			// A move counts only beyond touch slop, except while a header or footer refresh runs,
			// when any move counts.
			final boolean yMoved = Math.abs(yDiff) > touchSlop
					|| isHeaderRefreshing() || isFooterRefreshing();
			if (!yMoved) {
				break;
			}

			// lastTouchY moves only on a counted move, so small moves add up until together they
			// pass the slop.
			lastTouchY = y;

			if (isPullRefreshReady() && isReadyForPullDown()) {
				// At the top, a drag begins on a downward move of more than 0.5 px, or at once if
				// the layout is already scrolled; the event is also handed to the content view.
				isBeingDragged = Math.abs(getScrollYValue()) > 0 || yDiff > 0.5f;
				if (isBeingDragged) {
					refreshableView.onTouchEvent(event);
				}
			} else if (isPullLoadReady() && isReadyForPullUp()) {
				// At the bottom, a drag begins on an upward move of more than 0.5 px, or if the
				// layout is already scrolled.
				isBeingDragged = Math.abs(getScrollYValue()) > 0 || yDiff < -0.5f;
			}

			break;
		}
		case MotionEvent.ACTION_DOWN: {
			lastTouchY = event.getY();
			isBeingDragged = false;
			break;
		}
		}

		return isBeingDragged;
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Thresholds and padding are refreshed before the container is resized; the relayout is
		// posted so that it runs after the current pass.
		updatePadding();
		setRefreshableContainerHeight(w, h);

		post(new RequestLayoutRunnable(this));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		boolean handled = false;

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {

			if (isBeingDragged) {
				isBeingDragged = false;

				// The top is checked first, so content that is both at the top and at the bottom,
				// such as an empty list, takes the header path.
				if (isReadyForPullDown()) {

					if (pullRefreshEnabled
							&& headerState == PullState.RELEASE_TO_REFRESH) {
						startHeaderRefresh();
						handled = true;
					} else {
						handled = false;
					}
					// Runs after startHeaderRefresh, so it sees REFRESHING and holds the header
					// open when the pull went past the threshold.
					resetHeader();

				} else if (isReadyForPullUp()) {

					if (isPullLoadReady() && footerState == PullState.RELEASE_TO_REFRESH) {
						startFooterRefresh();
						handled = true;
					}
					resetFooter();
				}
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {

			final float y = event.getY();
			final float diff = (y - lastTouchY);
			lastTouchY = y;

			if (isPullRefreshReady() && isReadyForPullDown()) {
				headerLoadingLayout.setVisibility(View.VISIBLE);
				// Dividing by 2.5 adds resistance: a 50 px finger move scrolls the layout 20 px.
				pullHeader(diff / 2.5f);
				handled = true;
			} else if (this.isPullLoadReady() && this.isReadyForPullUp()) {
				pullFooter(diff /2.5f);
				handled = true;
			} else {
				isBeingDragged = false;
			}

			break;
		}

		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			isBeingDragged = false;
			break;
		}

		// DOWN returns false, so this layout gets the rest of a gesture only after
		// onInterceptTouchEvent has taken it over.
		return handled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		if (null != headerLoadingLayout) {
			headerLoadingLayout.setLastUpdatedLabel(label);
		}
		if (null != footerLoadingLayout) {
			footerLoadingLayout.setLastUpdatedLabel(label);
		}
	}

	public void setOnInspirationRefreshListener(PullToRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
	}

	/**
	 * Sets the Orientation for the InspirationPullToRefresh. Only vertical
	 * orientation is supported.
	 */
	@Override
	public void setOrientation(int orientation) {
		// init calls this with VERTICAL, so construction itself passes the check.
		if (LinearLayout.VERTICAL != orientation) {
			throw new IllegalArgumentException("This class only supports VERTICAL orientation.");
		}
		super.setOrientation(orientation);
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}
}
