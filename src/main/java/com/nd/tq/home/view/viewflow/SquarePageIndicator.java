/*
 * Counts pages from setTotalPage when that is positive, otherwise from the pager's adapter, and
 * maps every pager position onto that count. Without snap the filled square is placed at the
 * scrolled page plus the scroll fraction, so it glides during a drag; with snap it sits on the
 * last selected page. setViewPager installs this view as the pager's listener, and other parties
 * get the pager's events through setOnPageChangeListener.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small squares, one per page, the current one filled. It listens to its ViewPager and
 * passes the events on; with setTotalPage the pager may run over more positions than pages (an
 * endless banner), position modulo the page count being the page shown.
 */
public class SquarePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The constructor replaces this with 3 density-independent pixels, and setRadius sets it in
	 * pixels.
	 */
	private float radius = 3;
	private boolean centered = true;
	private boolean snap = false;
	private int totalPage = 0;
	/**
	 * Page under the drag, set by onPageScrolled; snapPage is the last selected page and is used
	 * when snap is on.
	 */
	private int currentPage;
	private int snapPage;
	/**
	 * Fraction from 0 to 1 of the way to the next page.
	 */
	private float pageOffset;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public SquarePageIndicator(Context context) {
		this(context, null);
	}

	public SquarePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(0xffc9c9c9);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xff40b4ca);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	public void setPageColor(int pageColor) {
		pagePaint.setColor(pageColor);
		invalidate();
	}

	public void setFillColor(int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
		invalidate();
	}

	/**
	 * With snap the filled square jumps when a page is selected instead of following the drag.
	 */
	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Follows the pager and moves it to initialPosition.
	 */
	public void setViewPager(ViewPager view, int initialPosition) {
		viewPager = view;
		// Replaces any listener already set on the pager.
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(initialPosition);
		// The pager is assigned first so toPage can read its adapter count; with 4 pages, initial
		// position 10 gives page 2.
		currentPage = snapPage = toPage(initialPosition);
		invalidate();
	}

	public void attachViewPager(ViewPager view, int initialPosition) {
		setViewPager(view, initialPosition);
	}

	private int getPageCount() {
		if (totalPage > 0) {
			return totalPage;
		}
		if (viewPager != null && viewPager.getAdapter() != null) {
			return viewPager.getAdapter().getCount();
		}
		return 0;
	}

	private int toPage(int position) {
		int count = getPageCount();
		// A zero count maps every position to page 0 rather than dividing by zero.
		return count > 0 ? position % count : 0;
	}

	private int getCurrentPage() {
		return snap ? snapPage : currentPage;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float side = radius * 2;
		// The step is four radii, which leaves a gap of two radii between squares two radii wide;
		// radius 6 and 4 pages span 3 * 24 + 12 = 84 px.
		float step = radius * 3 + side / 2;
		float total = (count - 1) * step + side;
		float left = getPaddingLeft();
		if (centered) {
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		}
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
		for (int i = 0; i < count; i++) {
			float x = left + i * step;
			canvas.drawRect(x, top, x + side, top + side, pagePaint);
		}
		float offset = snap ? 0 : pageOffset;
		// At position 1 scrolled halfway, the square sits at left + 1.5 steps, between the second
		// and third square.
		float x = left + (getCurrentPage() + offset) * step;
		canvas.drawRect(x, top, x + side, top + side, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Width allows two radii per square and four per gap, plus one pixel: 4 pages at radius 6
		// give 48 + 72 + 1 = 121 px before padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2
				+ Math.max(count - 1, 0) * (radius * 3 + radius) + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = toPage(position);
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// snapPage follows every selection. currentPage is set here only in snap mode, because
		// otherwise onPageScrolled keeps it current.
		snapPage = toPage(position);
		if (snap) {
			currentPage = snapPage;
		}
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
