/*
 * Image carousel built lazily around a custom ViewPager: getView inflates the layout once and
 * wires the adapter, a fixed-duration scroller, a touch listener and a page indicator, then caches
 * the root view. With more than one page, the pager starts at items.size() * 1000 and turns itself
 * every intervalMillis while attached to a window, in the direction of the last page change.
 * Touches stop and restart that timer through TopicTouchListener.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.util.DisplayUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TopicCarousel {

	private TopicViewPager viewPager;

	private SquarePageIndicator indicator;

	private BannerPagerAdapter adapter;

	/**
	 * Static, so every carousel instance shares one flag; it changes only through setTouchPaused.
	 */
	private static boolean touchPaused = false;

	/**
	 * Stays 1 when the constructor gets no items; otherwise it is the list size, and
	 * TopicTouchListener restarts scrolling only above 1.
	 */
	int pageCount = 1;

	/**
	 * 滑动方向, 1向右, -1向左.
	 */
	protected int direction = 1;

	private Handler autoScrollHandler;

	private LinearLayout rootView;

	/**
	 * Delay in milliseconds between automatic turns, and before the first one.
	 */
	private int intervalMillis = 5000;

	List items;

	/**
	 * 缓存HashMap
	 */
	private HashMap pageMap = new LinkedHashMap();

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            数据列表
	 */
	public TopicCarousel(Context context, List list) {
		this.context = context;
		// With a null or empty list, items stays null and pageCount keeps its default of 1.
		if (list == null || list.size() < 1) {
			return;
		}
		this.items = list;
		pageCount = items.size();
	}

	/**
	 * Sets the touch paused.
	 * 
	 * @param touchPaused
	 *            the new touch paused
	 */
	public static void setTouchPaused(boolean touchPaused) {
		TopicCarousel.touchPaused = touchPaused;
	}

	/**
	 * Builds the view.
	 */
	private void buildView() {
		rootView = (LinearLayout) View.inflate(context,
				R.layout.topic_carousel_layout, null);

		viewPager = (TopicViewPager) rootView.findViewById(R.id.viewPager);
		indicator = (SquarePageIndicator) rootView.findViewById(R.id.indicator);

		adapter = new BannerPagerAdapter(this, context);
		viewPager.setAdapter(adapter);

		// 替换ViewPager的Scroller，固定切换时间
		Field field;
		try {
			// Reflection on ViewPager's private mScroller swaps in a TopicScroller; any failure is
			// swallowed and the default scroller stays.
			field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			TopicScroller scroller = new TopicScroller(this,
					viewPager.getContext(), new AccelerateInterpolator());
			field.set(viewPager, scroller);
		} catch (Exception e) {
		}

		// add the touch listener, pausing auto scroll while touched
		viewPager.setDispathTouchEventLinstener(new TopicTouchListener(this));

		indicator.setRadius(DisplayUtils.dpToPx(3.0F));
		indicator.setPageColor(0xffc9c9c9);
		indicator.setFillColor(0xff40b4ca);
		indicator.setSnap(true);
		indicator.setCentered(true);

		indicator.setOnPageChangeListener(new TopicPageChangeListener(this));

		// Single-page carousels hide the indicator and never register the attach listener, so they
		// never auto-scroll.
		if (adapter.getCount() > 1) {
			// With 4 items this starts at 4000, leaving thousands of steps for swiping backward;
			// TopicPageChangeListener starts its lastPosition at the same value.
			viewPager.setCurrentItem(items.size() * 1000);
			indicator.setVisibility(View.VISIBLE);
			indicator.setTotalPage(pageCount);
			indicator.attachViewPager(viewPager, 100);

			// Turns pages by itself while the view is on a window.
			rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					startAutoScroll();
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					stopAutoScroll();
				}
			});
		} else {
			indicator.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示列表
	 * 
	 * @return 列表View
	 */
	public View getView() {
		// Later calls return the cached root, so the view and its listeners are built only once.
		if (rootView != null) {
			return rootView;
		}

		buildView();
		return rootView;
	}

	/**
	 * 开始自动滚动, the first turn after intervalMillis. A running scroll is stopped first.
	 */
	public void startAutoScroll() {
		// Stopping first removes pending turns from any earlier handler, so two timers never run
		// at once.
		stopAutoScroll();
		autoScrollHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Each message turns one page by direction and reposts itself, which keeps the
				// loop going until stopAutoScroll removes message 0.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + direction);
				sendEmptyMessageDelayed(0, intervalMillis);
			}
		};
		autoScrollHandler.sendEmptyMessageDelayed(0, intervalMillis);
	}

	/**
	 * 停止自动滚动
	 */
	public void stopAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrollHandler.removeMessages(0);
		}

		autoScrollHandler = null;
	}

}
