/*
 * A ListView that shows its adapter's items in rows of columns by wrapping that adapter in
 * RowAdapter, with a pull-down header and a load-more footer. At the top of the list, touch moves
 * change the height of headerContent. Releasing it past headerHeight calls startRefresh, which
 * calls the listener's onRefresh. Going idle with the last position visible, or tapping the
 * footer, calls startLoadMore and then onLoadMore. The pullRefreshing and pullLoading flags stay
 * set until stopRefresh or stopLoadMore, and a load cannot start while a refresh is running. The
 * footer only appears once setAdapter has been called.
 */
package com.nd.tq.home.widget.pulltorefresh.pla.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.tq.home.R;

/**
 * List laid out in columns (plaColumnNumber, two by default): the adapter's items fill the rows
 * left to right. Pulled down at the top past the header's height and released, it refreshes;
 * scrolled to its end, or with the footer tapped, it loads more. The owner ends them with
 * stopRefresh and stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The listener type under the list's own name.
	 */
	public interface IXListViewListener extends XListViewListener {
	}

	/** Finger movement is damped by this ratio while the header is pulled. */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Items per row. init keeps this at 1 or more, so the divisions in RowAdapter never divide by
	 * zero.
	 */
	private int columns = 2;
	private XListViewListener listener;
	private LinearLayout headerView;
	private View headerContent;
	private TextView headerHint;
	private ProgressBar headerProgress;
	private TextView headerTime;
	/**
	 * Threshold in pixels, set in init to 60 dp times the screen density, e.g. 90 px at density
	 * 1.5. A pull must exceed it to arm a refresh, and a running refresh holds the header at
	 * exactly this height.
	 */
	private int headerHeight;
	private View footerView;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad = false;
	private boolean pullRefreshing = false;
	private boolean pullLoading = false;
	/**
	 * -1 means there is no touch baseline yet. onTouchEvent sets it from the first event it sees
	 * and clears it again on up or cancel.
	 */
	private float lastY = -1;
	/**
	 * The wrapper now installed, kept so that its observer can be unregistered when the adapter is
	 * replaced.
	 */
	private RowAdapter rowAdapter;

	public XListView(Context context) {
		super(context);
		init(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinterestLikeAdapterView);
			// Math.max turns a zero or negative attribute value into one column.
			columns = Math.max(1, a.getInt(R.styleable.PinterestLikeAdapterView_plaColumnNumber, 2));
			a.recycle();
		}
		// Registered through super, so that onScrollStateChanged receives the idle state that
		// triggers a load.
		super.setOnScrollListener(this);

		headerContent = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerHint = (TextView) headerContent.findViewById(R.id.xlistview_header_hint_textview);
		headerProgress = (ProgressBar) headerContent.findViewById(R.id.xlistview_header_progressbar);
		headerTime = (TextView) headerContent.findViewById(R.id.xlistview_header_time);
		// The content sits inside a LinearLayout so that its layout params are
		// LinearLayout.LayoutParams, which is the type setHeaderHeight casts them to.
		headerView = new LinearLayout(context);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		// The header starts fully collapsed and only opens when pulled or refreshing.
		setHeaderHeight(0);
		addHeaderView(headerView, null, false);

		footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/**
	 * The items are shown in rows of columns; the footer is added with the first adapter.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once, even when setAdapter is called again. setPullLoadEnable
		// then applies the current enable flag, so the footer starts hidden while loading is off.
		if (getFooterViewsCount() == 0) {
			addFooterView(footerView, null, false);
			setPullLoadEnable(enablePullLoad);
		}
		// Unregisters the old wrapper from its adapter so that the old data no longer drives this
		// list.
		if (rowAdapter != null) {
			rowAdapter.release();
		}
		// A null adapter is passed on as null, which leaves the list empty.
		rowAdapter = adapter == null ? null : new RowAdapter(adapter);
		super.setAdapter(rowAdapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	/**
	 * With loading off the footer is hidden.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * Opens the header and refreshes as if the user had pulled.
	 */
	public void startRefresh() {
		// A second call during a refresh does nothing, so onRefresh is never sent twice for one
		// refresh.
		if (pullRefreshing) {
			return;
		}
		pullRefreshing = true;
		headerHint.setText(R.string.xlistview_header_hint_loading);
		headerProgress.setVisibility(View.VISIBLE);
		setHeaderHeight(headerHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void startRefreshing() {
		startRefresh();
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerHint.setText(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerProgress.setVisibility(View.GONE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		// A load is refused while loading is off, while a load is already running, or while a
		// refresh is in progress.
		if (!enablePullLoad || pullLoading || pullRefreshing) {
			return;
		}
		pullLoading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// Clamps to zero, so pulling back up past the top closes the header without a negative
		// height.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		// Reads the height that was last set, not the measured height, so the value is current
		// even before a layout pass.
		return headerContent.getLayoutParams().height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no ACTION_DOWN was seen, the first event becomes the baseline, so the first move
		// gives a delta of zero instead of a jump.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header grows only at the top of the list, and only if it is already open or the
			// finger moves down. Otherwise the list scrolls as usual.
			if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// The move is damped: a 36 px finger move adds 36 / 1.8 = 20 px of header height.
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				headerHint.setText(getHeaderHeight() > headerHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the list pinned at its top while the header height changes.
				setSelection(0);
				// The move is consumed here, so ListView does not also scroll the content.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && !pullRefreshing) {
				// Released past the header's height: refresh; otherwise the header closes.
				if (enablePullRefresh && getHeaderHeight() > headerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires when the list goes idle with its
		// last row, the footer, in view.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * One row per columns items of the given adapter; a cell past the last item stays empty.
	 */
	private class RowAdapter extends BaseAdapter {
		private final ListAdapter items;
		private final DataSetObserver observer;

		RowAdapter(ListAdapter items) {
			this.items = items;
			// Passes the wrapped adapter's change and invalidate events on to this adapter, so the
			// rows are rebuilt when the items change.
			observer = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			};
			items.registerDataSetObserver(observer);
		}

		void release() {
			items.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			// Ceiling division: 5 items in 2 columns give (5 + 1) / 2 = 3 rows, and 0 items give 0
			// rows.
			return (items.getCount() + columns - 1) / columns;
		}

		@Override
		public Object getItem(int position) {
			// A row stands for its first item, for example row 1 in 2 columns returns item 2.
			return items.getItem(position * columns);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when it is a LinearLayout. Its cells are kept and refilled
			// below.
			LinearLayout row = (convertView instanceof LinearLayout) ? (LinearLayout) convertView
					: new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < columns; c++) {
				FrameLayout cell;
				if (c < row.getChildCount()) {
					cell = (FrameLayout) row.getChildAt(c);
				} else {
					cell = new FrameLayout(getContext());
					// Zero width with weight 1 gives every cell an equal share of the row width.
					row.addView(cell, new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
				// For example, row 2, column 1 with 2 columns is item 5.
				int index = position * columns + c;
				// The view already in the cell is handed to the wrapped adapter as its
				// convertView, so that adapter can reuse it.
				View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
				if (index < items.getCount()) {
					View item = items.getView(index, old, cell);
					if (item != old) {
						cell.removeAllViews();
						// The view must have no parent before addView, so it is first removed from
						// any other cell that holds it.
						if (item.getParent() instanceof ViewGroup) {
							((ViewGroup) item.getParent()).removeView(item);
						}
						cell.addView(item);
					}
				} else {
					// A cell past the last item is emptied. With 5 items in 2 columns, row 2,
					// column 1 (index 5) stays blank.
					cell.removeAllViews();
				}
			}
			return row;
		}
	}
}
