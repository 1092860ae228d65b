package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose header asks for older entries: pulled down at the top past the header's height
 * and released, it tells its OnCompleteListener, which loads them and ends with onRefreshComplete.
 * The header shows the three status titles: release, pull and loading. After showNoMore the header
 * is gone.
 */
public class ScrollListView extends ListView {

	/** Finger movement is halved, so a 100 px pull opens 50 px of header. */
	private static final int RATIO = 2;
	private static final int STATE_PULL = 0;
	private static final int STATE_RELEASE = 1;
	private static final int STATE_LOADING = 2;

	private String[] statusTitles = { "", "", "" };
	private TextView headerView;
	private int headerHeight;
	private int state = STATE_PULL;
	private boolean noMore = false;
	private boolean recording = false;
	private float startY;
	private OnCompleteListener refreshListener;

	public ScrollListView(Context context) {
		super(context);
		init(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerHeight = (int) (40 * getResources().getDisplayMetrics().density);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				headerHeight));
		headerView.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerView, null, false);
	}

	/**
	 * Titles for release, pull and loading, in that order.
	 */
	public void setStatusTitles(String[] titles) {
		statusTitles = titles;
		updateHeader();
	}

	public void setonRefreshListener(OnCompleteListener listener) {
		refreshListener = listener;
	}

	/**
	 * Everything is loaded: the header is closed for good.
	 */
	public void showNoMore() {
		noMore = true;
		state = STATE_PULL;
		headerView.setPadding(0, -headerHeight, 0, 0);
	}

	/**
	 * The older entries are in: the header closes until the next pull.
	 */
	public void onRefreshComplete() {
		state = STATE_PULL;
		updateHeader();
		headerView.setPadding(0, -headerHeight, 0, 0);
	}

	private void updateHeader() {
		switch (state) {
		case STATE_RELEASE:
			headerView.setText(statusTitles[0]);
			break;
		case STATE_LOADING:
			headerView.setText(statusTitles[2]);
			break;
		default:
			headerView.setText(statusTitles[1]);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noMore || refreshListener == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0) {
				recording = true;
				startY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = ev.getY();
			}
			if (recording && state != STATE_LOADING) {
				int pulled = (int) (ev.getY() - startY) / RATIO;
				if (pulled > 0) {
					state = pulled > headerHeight ? STATE_RELEASE : STATE_PULL;
					updateHeader();
					headerView.setPadding(0, pulled - headerHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recording = false;
			if (state == STATE_RELEASE) {
				state = STATE_LOADING;
				updateHeader();
				headerView.setPadding(0, 0, 0, 0);
				refreshListener.onComplete();
			} else if (state != STATE_LOADING) {
				state = STATE_PULL;
				headerView.setPadding(0, -headerHeight, 0, 0);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
