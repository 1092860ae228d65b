/*
 * Keeps a window of child views for adapter positions from selectedPosition - sideBuffer to
 * selectedPosition + sideBuffer, clipped to the adapter. The children are laid side by side one
 * flow width apart, and the flow scrolls so the child at selectedIndex fills the view. Touch drags
 * scroll the content, and on release a Scroller animation snaps to a screen. When the animation
 * ends, computeScroll shifts selectedPosition and rebuilds the window with refreshLayout,
 * recycling the old views. Scroll offsets and switches go to an optional FlowIndicator.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.nd.tq.home.R;

import java.util.LinkedList;

/**
 * Horizontal flow of the adapter's views, one screen wide each, moved by dragging and snapping to
 * the nearest screen. Only the selected view and sideBuffer views on either side are loaded; views
 * leaving that window go to the recycle bin and come back as convert views.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Told when a new view has settled in the middle of the flow.
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	Adapter adapter;
	int sideBuffer = 2;
	/**
	 * Index within loadedViews and the child list, while selectedPosition is the adapter position:
	 * position 5 with sideBuffer 2 loads positions 3 to 7 and gives index 2, and position 0 loads
	 * 0 to 2 and gives index 0.
	 */
	int selectedIndex;
	int selectedPosition;
	final LinkedList<View> recycleBin = new LinkedList<View>();
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new InitialSelectionListener(this);

	private final LinkedList<View> loadedViews = new LinkedList<View>();
	private final DataSetObserver dataSetObserver = new FlowDataObserver(this);
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private int touchSlop;
	private int maximumVelocity;
	/**
	 * Child index that a running snap is heading for, or INVALID_SCREEN; computeScroll turns it
	 * into a change of position once the Scroller is done.
	 */
	private int nextScreen = INVALID_SCREEN;
	private FlowIndicator indicator;

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		// The sidebuffer attribute, defaulting to 2 views on each side.
		sideBuffer = styledAttrs.getInt(R.styleable.ViewFlow_sidebuffer, 2);
		styledAttrs.recycle();
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		setOnTouchListener(new FlowTouchListener(this));
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The data observer moves from the old adapter to the new one, so only the current adapter
		// reports changes.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(dataSetObserver);
		}
		// With no data every child is dropped and the position is reset to 0.
		if (this.adapter == null || this.adapter.getCount() == 0) {
			selectedPosition = 0;
			refreshLayout();
			requestLayout();
			invalidate();
			return;
		}
		// The first selection waits for a layout, when the width to scroll by is known.
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		// Null when the window is empty.
		return selectedIndex < loadedViews.size() ? loadedViews.get(selectedIndex) : null;
	}

	public View getCurrentView() {
		return getSelectedView();
	}

	@Override
	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		indicator = flowIndicator;
		// Hands the indicator this flow so it can read the adapter's page count.
		indicator.setViewFlow(this);
	}

	/**
	 * Shows the view of the given adapter position, reloading the window around it.
	 */
	@Override
	public void setSelection(int position) {
		// Cancelling a pending snap keeps computeScroll from later applying a stale move on top of
		// this selection.
		nextScreen = INVALID_SCREEN;
		scroller.forceFinished(true);
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Clamped into the adapter's range, so position 9 with 5 items selects 4.
		selectedPosition = Math.max(0, Math.min(position, adapter.getCount() - 1));
		refreshLayout();
		notifySwitched();
	}

	/**
	 * Sets how many views stay loaded on each side of the selected one, and reloads them.
	 */
	void fillSideBuffer(int buffer) {
		sideBuffer = buffer;
		refreshLayout();
	}

	/**
	 * Reloads the window of views around selectedPosition.
	 */
	void refreshLayout() {
		// Every loaded view goes to the recycle bin before the window is rebuilt, so
		// makeAndAddView can hand them back to the adapter as convert views.
		for (View view : loadedViews) {
			recycleBin.add(view);
		}
		loadedViews.clear();
		removeAllViewsInLayout();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		selectedPosition = Math.min(selectedPosition, adapter.getCount() - 1);
		int first = Math.max(0, selectedPosition - sideBuffer);
		int last = Math.min(adapter.getCount() - 1, selectedPosition + sideBuffer);
		for (int i = first; i <= last; i++) {
			loadedViews.addLast(makeAndAddView(i, true));
		}
		selectedIndex = selectedPosition - first;
		requestLayout();
		// Before the first layout the width is 0 and this scrolls to 0; onLayout then scrolls to
		// the selected child.
		scrollTo(selectedIndex * getWidth(), 0);
	}

	private View makeAndAddView(int position, boolean addToEnd) {
		View convertView = recycleBin.isEmpty() ? null : recycleBin.removeFirst();
		View child = adapter.getView(position, convertView, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Adding in layout avoids a layout request for each child, and index -1 appends, so
		// children stay in adapter order.
		addViewInLayout(child, addToEnd ? -1 : 0, params, true);
		return child;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child gets exactly the flow's width, which lets child i start at i times the
			// width in onLayout.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		// Skipped while a snap is animating or waiting to be applied, so layout does not jump over
		// it.
		if (scroller.isFinished() && nextScreen == INVALID_SCREEN) {
			scrollTo(selectedIndex * (r - l), 0);
		}
	}

	/**
	 * The screen width changed: the selected view is laid out again at the new width.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setSelection(selectedPosition);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		final float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			// A touch that lands during a snap animation is taken as a drag at once.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - lastMotionX) > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
				lastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			break;
		}
		return touchState == TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		final float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			if (touchState == TOUCH_STATE_SCROLLING) {
				// Positive when the finger moves left, which scrolls toward later children.
				final int deltaX = (int) (lastMotionX - x);
				lastMotionX = x;
				final int scrollX = getScrollX();
				if (deltaX < 0 && scrollX > 0) {
					// Limited so the scroll does not pass the first child: scrollX 30 with a delta
					// of -50 scrolls by -30.
					scrollBy(Math.max(-scrollX, deltaX), 0);
				} else if (deltaX > 0) {
					// Room left before the last child's right edge reaches the view's right edge.
					final int availableToScroll = getChildAt(getChildCount() - 1).getRight()
							- scrollX - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}
			}
			break;
		default:
			// ACTION_UP and ACTION_CANCEL reach onTouchReleased through the touch listener.
			break;
		}
		return true;
	}

	/**
	 * Ends a drag: a fast fling goes one screen on, otherwise the nearest screen is taken.
	 */
	void onTouchReleased() {
		if (touchState == TOUCH_STATE_SCROLLING && velocityTracker != null) {
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			// Pixels per second; a positive value means the finger moved right, toward the
			// previous screen.
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && selectedIndex > 0) {
				snapToScreen(selectedIndex - 1);
			} else if (velocityX < -SNAP_VELOCITY && selectedIndex < getChildCount() - 1) {
				snapToScreen(selectedIndex + 1);
			} else {
				snapToDestination();
			}
		}
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		touchState = TOUCH_STATE_REST;
	}

	private void snapToDestination() {
		final int screenWidth = getWidth();
		if (screenWidth > 0) {
			// Rounds to the nearest screen: width 480 and scrollX 700 give (700 + 240) / 480 = 1.
			snapToScreen((getScrollX() + (screenWidth / 2)) / screenWidth);
		}
	}

	private void snapToScreen(int whichScreen) {
		// A new target is ignored until the running animation ends.
		if (!scroller.isFinished()) {
			return;
		}
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		nextScreen = whichScreen;
		final int newX = whichScreen * getWidth();
		final int delta = newX - getScrollX();
		// Two milliseconds per pixel, so a full 480 px screen takes 960 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// The window of loaded views is rebuilt around the newly shown position.
			int moved = nextScreen - selectedIndex;
			nextScreen = INVALID_SCREEN;
			if (moved != 0) {
				// Snapping from index 2 to 3 at position 5 moves to position 6, and the new window
				// is then centred on it.
				selectedPosition += moved;
				refreshLayout();
				notifySwitched();
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// The indicator sees the offset over all adapter positions, not the loaded window.
			int hPerceived = h + (selectedPosition - selectedIndex) * getWidth();
			indicator.onScrolled(hPerceived, v, oldh, oldv);
		}
	}

	private void notifySwitched() {
		View view = getSelectedView();
		if (indicator != null) {
			indicator.onSwitched(view, selectedPosition);
		}
	}
}
