package com.nd.tq.home.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

import com.nd.tq.home.widget.pulltorefresh.ui.FooterLoadingLayout;
import com.nd.tq.home.widget.pulltorefresh.ui.LoadingLayout;
import com.nd.tq.home.widget.pulltorefresh.ui.PullState;
import com.nd.tq.home.widget.pulltorefresh.ui.RotateLoadingLayout;

/**
 * Pull-to-refresh wrapper around a plain ListView with a RotateLoadingLayout header. Pull-up
 * loading is off by default. An optional scroll-triggered footer lives inside the list.
 */
public class InspirationPullToRefreshListView extends InspirationPullToRefreshBase<ListView> implements
		OnScrollListener {

	private LoadingLayout footerLayout;
	private OnScrollListener externalScrollListener;
	/**
	 * No initializer here on purpose: createListView assigns this during the super constructor,
	 * and a field initializer would run afterwards and overwrite it.
	 */
	private ListView listView;

	public InspirationPullToRefreshListView(Context context) {
		this(context, null);
	}

	public InspirationPullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InspirationPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPullLoadEnabled(false);
	}

	private boolean canLoadMore() {
		// Without a footer, more data is assumed loadable. Only NO_MORE_DATA stops scroll loading.
		return null == footerLayout || footerLayout.getState() != PullState.NO_MORE_DATA;
	}

	private boolean isListAtTop() {
		final Adapter adapter = listView.getAdapter();
		final boolean empty = adapter == null || adapter.isEmpty();

		// Empty lists count as at the top. A non-empty adapter with no laid-out children also
		// does.
		return empty || (listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() : 0) >= 0);
	}

	private boolean isListAtBottom() {
		final Adapter adapter = listView.getAdapter();
		final boolean empty = adapter == null || adapter.isEmpty();

		// Check that the count is greater than 0. Else we'll hit an exception
		// below
		if (empty) {
			// No adapter or no items, so at the very bottom
			return true;
		} else {
			final int lastItemIndex = adapter.getCount() - 1;
			final int lastVisiblePosition = listView.getLastVisiblePosition();

			// This check should really just be: lastVisiblePosition ==
			// lastItemIndex, but ListView
			// internally uses a FooterView which messes the positions up. So
			// we'll just subtract
			// one to account for it and rely on the inner condition
			if (lastVisiblePosition >= lastItemIndex - 1) {
				// Now we need to check to see if the last visible view is
				// sitting on the exact bottom
				// First get the index of the last visible child
				final int index = Math.min(lastVisiblePosition - listView.getFirstVisiblePosition(),
						listView.getChildCount() - 1);

				// Now get the bottom of that item and compare against the listviews bottom
				final View lastVisibleChild = listView.getChildAt(index);
				if (lastVisibleChild != null) {
					return lastVisibleChild.getBottom() <= listView.getBottom();
				}
			}
		}

		// Reached when the last item is not near the visible range or no child exists at the
		// computed index.
		return false;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return createListView(context, attrs);
	}

	@Override
	protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
		return new RotateLoadingLayout(context);
	}

	protected ListView createListView(Context context, AttributeSet attrs) {
		final ListView listView = new ListView(context);

		// This view is the list's only scroll listener. Other listeners must go through
		// setOnScrollListener below, since setting one on the ListView directly would replace this
		// one.
		listView.setOnScrollListener(this);

		this.listView = listView;
		return listView;
	}

	@Override
	public void onFooterRefreshComplete() {
		super.onFooterRefreshComplete();
		if (null != footerLayout) {
			footerLayout.setState(PullState.RESET);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isListAtTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isListAtBottom();
	}

	@Override
	public LoadingLayout getFooterLoadingLayout() {
		// While scroll loading is on, callers get the in-list footer instead of the base footer.
		return isScrollLoadEnabled() ? footerLayout : super.getFooterLoadingLayout();
	}

	@Override
	protected void startFooterRefresh() {
		super.startFooterRefresh();

		if (null != footerLayout) {
			footerLayout.setState(PullState.REFRESHING);
		}
	}

	// ===========================================================
	// Implemented Methods
	// ===========================================================

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (null != externalScrollListener) {
			externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// Scroll loading fires when scrolling stops or a fling starts while the list bottom is
		// visible.
		if (isScrollLoadEnabled() && canLoadMore()) {
			if (state == OnScrollListener.SCROLL_STATE_IDLE
					|| state == OnScrollListener.SCROLL_STATE_FLING) {

				if (isReadyForPullUp()) {
					startFooterRefresh();
				}
			}
		}

		if (null != externalScrollListener) {
			externalScrollListener.onScrollStateChanged(view, state);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setHasMoreData(boolean hasMoreData) {
		// Passing true changes nothing, and an earlier NO_MORE_DATA state is not undone here.
		if (!hasMoreData) {

			if (null != footerLayout) {
				footerLayout.setState(PullState.NO_MORE_DATA);
			}

			LoadingLayout originalLoadingLayout = getFooterLoadingLayout();
			if (null != originalLoadingLayout) {
				originalLoadingLayout.setState(PullState.NO_MORE_DATA);
			}
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
		externalScrollListener = listener;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);

		if (scrollLoadEnabled) {

			// Only create Footer Loading Layout if we need it
			if (null == footerLayout) {
				footerLayout = new FooterLoadingLayout(getContext());
			}

			// Make sure Footer is in the ListView
			if (null == footerLayout.getParent()) {
				// Added as a non-selectable footer. The parent check keeps repeated enabling from
				// adding it twice.
				listView.addFooterView(footerLayout, null, false);
			}

			// Show Loading Views
			footerLayout.show(true);
		} else {
			// Hide Loading Views
			if (null != footerLayout) {
				footerLayout.show(false);
			}

		}
	}

}
