/*
 * Makes a header above a list hide as the list scrolls one way and come back as it scrolls the
 * other way. It moves the header's top margin between 0 (fully shown) and minus its height (fully
 * hidden). Call setListView and getContainer before attach, since getContainer creates the layout
 * params and measures the header. A one-shot layout listener sizes the list's first child to the
 * header height. Scroll callbacks move the header and track whether it is snapped; when scrolling
 * stops part way, the header animates fully open or closed.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ListView;

public class QuickReturnHeaderHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	private static final String TAG = "QuickReturnHeaderHelper";
	private ViewGroup container;
	private View pinnedView;
	private ListView listView;
	View headerView;
	private int headerHeight;
	/**
	 * Header top margin in pixels; scrollHeaderBy keeps it within -headerHeight to 0.
	 */
	int currentTop;
	private boolean enabled = true;
	private Animation currentAnimation;
	/**
	 * Starts true; each change is reported once to snapListener.
	 */
	private boolean snapped = true;
	private Context context;
	FrameLayout.LayoutParams headerParams;
	/**
	 * Direction of the last non-zero clamped scroll; it decides which way snapIfNeeded settles.
	 */
	private boolean collapsed;
	private SnapListener snapListener;

	/**
	 * 
	 * @param c
	 *            headerView所在的容器，headerView的布局参数为FrameLayout.LayoutParams
	 */
	public QuickReturnHeaderHelper(Context context, ViewGroup c, View pinned, View header) {
		this.context = context;
		container = c;
		pinnedView = pinned;
		headerView = header;
	}

	private void animateHeader(float initialTop, float targetTop) {
		Log.v(TAG, "animateHeader");
		cancelAnimation();
		float topDelta = targetTop - initialTop;
		currentAnimation = new HeaderAnimation(this, initialTop, topDelta);
		// Duration scales with distance, 400 ms per full header height; for example, moving 30 of
		// 120 px takes 100 ms. Closing gives a negative value, hence the abs below.
		long duration = (long) (topDelta / headerHeight * 400);
		currentAnimation.setDuration(Math.abs(duration));
		headerView.startAnimation(currentAnimation);
	}

	void scrollHeaderBy(int dy) {
		// A finger scroll overrides any snap animation in progress.
		cancelAnimation();
		if (dy > 0) {
			// clamp at 0
			if (currentTop + dy > 0) {
				dy = -currentTop;
			}
		} else if (dy < 0) {
			// clamp at -height
			if (currentTop + dy < -headerHeight) {
				dy = -(headerHeight + currentTop);
			}
		} else {
			// A zero delta changes nothing and keeps the previous collapsed value.
			return;
		}
		// Taken from the clamped delta, so a push past either limit clamps to 0 and leaves it
		// false.
		collapsed = dy < 0;

		Log.v(TAG, "delta=" + dy);
		currentTop += dy;
		// Skips a relayout when the clamped delta left the margin unchanged.
		if (headerParams.topMargin != currentTop) {
			headerParams.topMargin = currentTop;
			Log.v(TAG, "topMargin=" + currentTop);
			headerView.setLayoutParams(headerParams);
		}
	}

	/**
	 * 当headerView的完整性失去、被恢复完整性的时候，通知一下
	 */
	void setSnapped(boolean val) {
		// Only a real change notifies the listener.
		if (snapped != val) {
			snapped = val;
			if (snapListener != null) {
				snapListener.onSnapChanged(snapped);
			}
			Log.v(TAG, "snapped=" + snapped);
		}
	}

	final void snapIfNeeded() {
		if (!snapped) {
			// Settles only while the header is not fully hidden; at exactly 0 a close can still
			// run if the last scroll went up.
			if (currentTop <= 0 && currentTop > -headerHeight) {
				if (collapsed) {
					snapClosed();
				} else {
					snapOpen();
				}
			}
		}
	}

	private void snapOpen() {
		animateHeader(currentTop, 0);
	}

	private void snapClosed() {
		animateHeader(currentTop, -headerHeight);
	}

	private void cancelAnimation() {
		if (currentAnimation != null) {
			// Stopping the animation ends further frames, so currentTop stays where the last frame
			// left it.
			headerView.clearAnimation();
			currentAnimation = null;
		}
	}

	/**
	 * container应该这样放进去
	 * <code>
	 * setContentView(helper.getContainer());
	 * </code>
	 */
	public View getContainer() {
		// attach installs these params on the header, and onGlobalLayout reads the same object
		// back.
		headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerParams.gravity = Gravity.TOP;
		// Measures at the screen width with unlimited height, so headerHeight is known before the
		// first layout.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		headerView.measure(widthSpec, heightSpec);
		headerHeight = headerView.getMeasuredHeight();
		return container;
	}

	public void setListView(ListView lv) {
		listView = lv;
	}

	public void attach() {
		// The list's first global layout triggers onGlobalLayout, which then unregisters itself.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		ScrollPositionListener helper = new ScrollPositionListener(listView);
		helper.setCallback(new HeaderScrollListener(this));
		headerView.setLayoutParams(headerParams);
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// Replaces the measured height with the laid-out one.
		headerHeight = headerView.getHeight();
		headerParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
		View header = listView.getChildAt(0);
		// This local shadows the field and belongs to the list's first child, which must exist at
		// the first layout.
		ViewGroup.LayoutParams headerParams = header.getLayoutParams();
		headerParams.height = headerHeight;
		header.setLayoutParams(headerParams);
		// API 16 introduced removeOnGlobalLayoutListener; older levels use the earlier method
		// name.
		if (Build.VERSION.SDK_INT >= 16) {
			listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
