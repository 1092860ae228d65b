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

	private AbsListView.OnScrollListener scrollListener;
	private LoadingLayout footerLayout;
	private ListView listView;

	public PullToRefreshListView(Context paramContext) {
		this(paramContext, null);
	}

	public PullToRefreshListView(Context paramContext,
			AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public PullToRefreshListView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		setPullLoadEnabled(false);
	}

	private boolean canLoadMore() {
		// True when there is no footer, or when the footer is not in NO_MORE_DATA.
		return ((this.footerLayout == null)
				|| (!(this.footerLayout.getState() == PullState.NO_MORE_DATA)));
	}

	private boolean isListAtTop() {
		Adapter localListAdapter = listView.getAdapter();
		// A missing or empty adapter counts as being at the top. Otherwise the first visible
		// position must be 0 and its child must start at or below the list's top edge.
		if ((localListAdapter == null) || (localListAdapter.isEmpty()))
			return true;
		int i = 0;
		if (listView.getChildCount() > 0)
			i = listView.getChildAt(0).getTop();

		return listView.getFirstVisiblePosition() == 0 && i >= 0;
	}

	/**
	 * A missing or empty adapter counts as being at the bottom. Otherwise the last visible
	 * position must be within one of the final item, and that child must end inside the list. For
	 * example, with 20 items, position 18 or 19 qualifies.
	 */
	private boolean isListAtBottom() {
		boolean flag = true;
		Adapter listadapter = listView.getAdapter();
		if (listadapter != null && !listadapter.isEmpty()) {
			int j = listadapter.getCount() - 1;
			int k = listView.getLastVisiblePosition();
			if (k >= j - 1) {
				int l = listView.getChildCount() - 1;
				// Clamped to the child count so getChildAt stays in range.
				int i1 = Math.min(k - listView.getFirstVisiblePosition(), l);
				View view = listView.getChildAt(i1);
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
	protected ListView createListView(Context context, AttributeSet paramAttributeSet) {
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
	protected ListView createRefreshableView(Context paramContext,
			AttributeSet paramAttributeSet) {
		// listView is set only here. The at-top and at-bottom checks and the footer setup depend
		// on it.
		ListView localListView = createListView(paramContext, paramAttributeSet);
		localListView.setOnScrollListener(this);
		this.listView = localListView;
		return localListView;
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
		if (isScrollLoadEnabled())
			return footerLayout;
		return super.getFooterLoadingLayout();
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		if (this.scrollListener != null)
			this.scrollListener.onScroll(paramAbsListView, paramInt1,
					paramInt2, paramInt3);
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int i) {
		// States 0 and 2 are SCROLL_STATE_IDLE and SCROLL_STATE_FLING. Loading starts only with
		// scroll loading on, more data pending and the list at the bottom. The outside listener is
		// still called afterwards.
		if ((isScrollLoadEnabled()) && (canLoadMore()) && ((i == 0 || i == 2))
				&& (isReadyForPullEnd()))
			onRefreshing();
		if (this.scrollListener != null)
			this.scrollListener.onScrollStateChanged(paramAbsListView, i);
	}

	/**
	 * Only false has an effect. It marks both this footer and the layout returned by
	 * getFooterLoadingLayout as having no more data.
	 */
	public void setHasMoreData(boolean paramBoolean) {
		LoadingLayout localLoadingLayout;
		if (!paramBoolean) {
			if (this.footerLayout != null)
				this.footerLayout
						.setState(PullState.NO_MORE_DATA);
			localLoadingLayout = getFooterLoadingLayout();
			if (localLoadingLayout != null)
				localLoadingLayout
						.setState(PullState.NO_MORE_DATA);
		}
	}

	/**
	 * This class stays the list's scroll listener. The given listener only receives forwarded
	 * calls.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.scrollListener = l;
	}

	@Override
	public void setScrollLoadEnabled(boolean paramBoolean) {
		super.setScrollLoadEnabled(paramBoolean);
		if (paramBoolean) {
			if (this.footerLayout == null)
				this.footerLayout = new FooterLoadingLayout(getContext());
			// Added only once, as a non-selectable footer.
			if (this.footerLayout.getParent() == null)
				this.listView.addFooterView(this.footerLayout, null, false);
			this.footerLayout.show(true);
		} else if (this.footerLayout != null) {
			this.footerLayout.show(false);
		}
	}
}
