package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.nd.android.u.chat.R;

/**
 * List row whose content slides left to uncover the holder (the delete area) at its right. The
 * owning list hands it touch events through handleTouchEvent; the listener hears SLIDE_STATUS_START
 * when a slide begins and SLIDE_STATUS_ON (2) once the holder is fully shown, or SLIDE_STATUS_OFF
 * when the row closes again.
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	/** A move counts as a slide when it is at least twice as wide as it is tall. */
	private static final int TAN = 2;

	private Context context;
	private LinearLayout viewContent;
	private ViewGroup holder;
	private Scroller scroller;
	private ViewActionListener onSlideListener;
	private int holderWidth = 120;
	private int lastX = 0;
	private int lastY = 0;

	public SlideView(Context context) {
		super(context);
		initView(context);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		scroller = new Scroller(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, R.layout.slide_view_merge, this);
		viewContent = (LinearLayout) findViewById(R.id.view_content);
		holder = (ViewGroup) findViewById(R.id.holder);
		holderWidth = Math.round(holderWidth * getResources().getDisplayMetrics().density);
	}

	public void setButtonColor(int color) {
		holder.setBackgroundColor(color);
	}

	public void setContentView(View view) {
		viewContent.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public View getContentView() {
		return viewContent.getChildCount() > 0 ? viewContent.getChildAt(0) : null;
	}

	public void setOnSlideListener(ViewActionListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}

	/**
	 * Slides the row back closed.
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	public void close() {
		shrink();
	}

	/**
	 * Closes the row at once, for a row view bound to another item.
	 */
	public void reset() {
		scroller.forceFinished(true);
		scrollTo(0, 0);
	}

	public void handleTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (onSlideListener != null) {
				onSlideListener.onItemAction(this, SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - lastX;
			int deltaY = y - lastY;
			if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
				break;
			}
			int newScrollX = scrollX - deltaX;
			if (newScrollX < 0) {
				newScrollX = 0;
			} else if (newScrollX > holderWidth) {
				newScrollX = holderWidth;
			}
			scrollTo(newScrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past 3/4 of the holder the row opens, otherwise it closes.
			int newScroll = (scrollX - holderWidth * 0.75 > 0) ? holderWidth : 0;
			smoothScrollTo(newScroll);
			if (onSlideListener != null) {
				onSlideListener.onItemAction(this, newScroll == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
