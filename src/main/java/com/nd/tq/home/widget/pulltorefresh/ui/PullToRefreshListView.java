/*
 * Wraps a ListView made by createListView and registers itself as that list's scroll listener,
 * passing each scroll event on to the listener given to setOnScrollListener. The top and bottom
 * checks answer the base class's questions of whether a pull may start. With scroll loading on, a
 * footer is added to the list once, and its state follows onRefreshing and onReset.
 * setHasMoreData(false) marks the footer as having no more data, which blocks scroll-triggered
 * loads until the next reset.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper around a ListView. Pull-up loading is turned off in the constructor.
 * Loading more happens through the optional footer when scroll loading is enabled.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements
		AbsListView.OnScrollListener {

	/**
	 * The list's own listener slot is taken by this view, so callers register theirs here and get
	 * every event after this class has handled it.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private LoadingLayout footerLayout;
	private ListView listView;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPullLoadEnabled(false);
	}

	/**
	 * False only when a footer exists and shows NO_MORE_DATA; without a footer, loading is always
	 * allowed.
	 */
	private boolean canLoadMore() {
		return ((this.footerLayout == null)
				|| (!(this.footerLayout.getState() == PullState.NO_MORE_DATA)));
	}

	private boolean isListAtTop() {
		Adapter adapter = listView.getAdapter();
		// A missing or empty adapter counts as being at the top. Otherwise the first visible
		// position must be 0 and its child must start at or below the list's top edge.
		if ((adapter == null) || (adapter.isEmpty()))
			return true;
		int i = 0;
		if (listView.getChildCount() > 0)
			i = listView.getChildAt(0).getTop();

		return listView.getFirstVisiblePosition() == 0 && i >= 0;
	}

	/**
	 * Example: with 10 adapter items the last index is 9, so a last visible position of 8 or 9
	 * goes on to the edge test; 7 or lower returns false. An empty or missing adapter counts as
	 * being at the bottom.
	 */
	private boolean isListAtBottom() {
		boolean flag = true;
		Adapter listadapter = listView.getAdapter();
		if (listadapter != null && !listadapter.isEmpty()) {
			int lastItemPosition = listadapter.getCount() - 1;
			int lastVisiblePosition = listView.getLastVisiblePosition();
			if (lastVisiblePosition >= lastItemPosition - 1) {
				int lastChildIndex = listView.getChildCount() - 1;
				// Clamped so the index never passes the last attached child.
				int childIndex = Math.min(lastVisiblePosition - listView.getFirstVisiblePosition(), lastChildIndex);
				View view = listView.getChildAt(childIndex);
				if (view != null)
					flag = view.getBottom() <= listView.getBottom() ? true
							: false;
				else
					flag = false;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * The list to wrap; a subclass may give another kind.
	 */
	protected ListView createListView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isListAtBottom();
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isListAtTop();
	}

	@Override
	protected ListView createRefreshableView(Context context,
			AttributeSet attrs) {
		ListView listView = createListView(context, attrs);
		listView.setOnScrollListener(this);
		this.listView = listView;
		return listView;
	}

	@Override
	protected void onRefreshing() {
		super.onRefreshing();
		if (this.footerLayout != null)
			this.footerLayout
					.setState(PullState.REFRESHING);
	}

	@Override
	public void onReset() {
		super.onReset();
		if (this.footerLayout != null)
			this.footerLayout
					.setState(PullState.RESET);
	}

	@Override
	public LoadingLayout getFooterLoadingLayout() {
		// The own footer is reported only while scroll loading is on; otherwise the base class's
		// footer is used.
		if (isScrollLoadEnabled())
			return footerLayout;
		return super.getFooterLoadingLayout();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.scrollListener != null)
			this.scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// States 0 and 2 are idle and fling: a load starts when scrolling stops or flings at the
		// bottom. The outer listener is told after.
		if ((isScrollLoadEnabled()) && (canLoadMore()) && ((scrollState == 0 || scrollState == 2))
				&& (isReadyForPullEnd()))
			onRefreshing();
		if (this.scrollListener != null)
			this.scrollListener.onScrollStateChanged(view, scrollState);
	}

	/**
	 * Passing true does nothing. With scroll loading on, both branches set the same footer.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		LoadingLayout loadingLayout;
		if (!hasMoreData) {
			if (this.footerLayout != null)
				this.footerLayout
						.setState(PullState.NO_MORE_DATA);
			loadingLayout = getFooterLoadingLayout();
			if (loadingLayout != null)
				loadingLayout
						.setState(PullState.NO_MORE_DATA);
		}
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.scrollListener = l;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			if (this.footerLayout == null)
				this.footerLayout = new FooterLoadingLayout(getContext());
			// The parent check keeps repeated enabling from adding the footer twice. The footer is
			// added as not selectable.
			if (this.footerLayout.getParent() == null)
				this.listView.addFooterView(this.footerLayout, null, false);
			this.footerLayout.show(true);
		} else if (this.footerLayout != null) {
			this.footerLayout.show(false);
		}
	}
}
