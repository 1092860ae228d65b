package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer views of the pull-to-refresh widgets. setState remembers the state
 * and calls the matching on* hook, which subclasses use to update their arrow, text and progress.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private View container;
	private PullState curState = PullState.NONE;
	private PullState preState = PullState.NONE;

	public LoadingLayout(Context context) {
		super(context);
		container = createLoadingView(context);
		addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	protected abstract View createLoadingView(Context context);

	/**
	 * Hidden layouts keep no height, so a hidden footer takes no room in its list.
	 */
	public void show(boolean show) {
		if (show == (View.VISIBLE == getVisibility())) {
			return;
		}
		ViewGroup.LayoutParams params = container.getLayoutParams();
		if (null != params) {
			params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
			container.requestLayout();
		}
		setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLastUpdatedLabel(CharSequence label) {
	}

	/**
	 * The height of the loading view: how far the header (footer) must be pulled to arm a refresh.
	 */
	@Override
	public int getContentSize() {
		return container.getHeight();
	}

	@Override
	public void setState(PullState state) {
		if (curState != state) {
			preState = curState;
			curState = state;
			onStateChanged(state, preState);
		}
	}

	@Override
	public PullState getState() {
		return curState;
	}

	@Override
	public void onPull(float scale) {
	}

	protected PullState getPreState() {
		return preState;
	}

	protected void onStateChanged(PullState curState, PullState oldState) {
		switch (curState) {
		case RESET:
			onReset();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case REFRESHING:
			onRefreshing();
			break;
		case NO_MORE_DATA:
			onNoMoreData();
			break;
		default:
			break;
		}
	}

	protected void onReset() {
	}

	protected void onPullToRefresh() {
	}

	protected void onReleaseToRefresh() {
	}

	protected void onRefreshing() {
	}

	protected void onNoMoreData() {
	}
}
