package com.nd.tq.home.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nd.tq.home.R;

/**
 * A WebView under a LoadingLayout header. Pulling down while the page is at its top shows the
 * header; releasing once it is fully shown reloads the page until onRefreshComplete.
 */
public class PullToRefreshWebView extends LinearLayout {

	/** Finger movement is halved, so a 100 px move shows 50 px of header. */
	private static final float FRICTION = 2.0f;

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private final LoadingLayout headerLayout;
	private final WebView refreshableView;
	private final int touchSlop;
	private int headerHeight;
	private int state = PULL_TO_REFRESH;
	private boolean pullToRefreshEnabled = true;
	private boolean isBeingDragged = false;
	private float initialMotionY;
	private float lastMotionY;

	public PullToRefreshWebView(Context context) {
		this(context, null);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, 1,
				context.getString(R.string.overefresh_releasetorefresh),
				context.getString(R.string.overefresh_pulltorefresh),
				context.getString(R.string.overefresh_loading));
		addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		refreshableView = new WebView(context);
		addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				0, 1.0f));
	}

	/**
	 * The header hides behind a negative top padding of its own height.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (headerLayout.getMeasuredHeight() != headerHeight) {
			headerHeight = headerLayout.getMeasuredHeight();
			setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
		}
	}

	public WebView getRefreshableView() {
		return refreshableView;
	}

	/**
	 * Readies pull-to-refresh: the header goes back to its pull label and pulling is allowed.
	 */
	public void prepare() {
		pullToRefreshEnabled = true;
		resetHeader();
	}

	public void f() {
		prepare();
	}

	public void initView() {
		prepare();
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		pullToRefreshEnabled = enabled;
	}

	public void disablePullRefresh() {
		setPullToRefreshEnabled(false);
	}

	/**
	 * Ends a refresh: the header resets and hides again.
	 */
	public void onRefreshComplete() {
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	private void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		headerLayout.reset();
		scrollTo(0, 0);
	}

	private boolean isReadyForPull() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullToRefreshEnabled || state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				initialMotionY = lastMotionY = event.getY();
				isBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPull()) {
				float dy = event.getY() - lastMotionY;
				// Only a downward move past the touch slop starts a pull.
				if (dy > touchSlop) {
					lastMotionY = event.getY();
					isBeingDragged = true;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isBeingDragged = false;
			break;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pullToRefreshEnabled || state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				initialMotionY = lastMotionY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				if (state == RELEASE_TO_REFRESH) {
					setRefreshingInternal();
				} else {
					scrollTo(0, 0);
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Moves the header with the finger and flips the label at the header's full height.
	 */
	private void pullEvent() {
		int newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		scrollTo(0, newHeight);
		if (newHeight != 0) {
			if (state == PULL_TO_REFRESH && headerHeight < Math.abs(newHeight)) {
				state = RELEASE_TO_REFRESH;
				headerLayout.releaseToRefresh();
			} else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newHeight)) {
				state = PULL_TO_REFRESH;
				headerLayout.pullToRefresh();
			}
		}
	}

	/**
	 * Keeps the header shown with its progress and reloads the page.
	 */
	private void setRefreshingInternal() {
		state = REFRESHING;
		headerLayout.refreshing();
		scrollTo(0, -headerHeight);
		refreshableView.reload();
	}
}
