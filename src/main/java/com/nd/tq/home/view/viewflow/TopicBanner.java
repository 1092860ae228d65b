/*
 * Topic carousel. `getView` lazily inflates the layout, attaches a looping `TopicPagerAdapter`,
 * swaps in a slower scroller, and hooks touch and page listeners that pause scrolling and track
 * its direction. With more than one topic it starts mid-range, shows the indicator and begins
 * auto-scroll. `AutoScrollHandler`, the listeners and the adapter all read this object's fields
 * directly.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.util.DisplayUtils;
import com.nd.tq.home.view.cache.UrlBitmapSource;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 定制化的专题轮转视图
 */
public class TopicBanner {
	Context context;
	/**
	 * Stays null when the constructor gets a null or empty list.
	 */
	List topics;
	TopicViewPager viewPager;
	private TopicPagerAdapter adapter;
	private SquarePageIndicator indicator;
	Handler autoScrollHandler;
	private LinearLayout rootLayout;
	/**
	 * Stays 1 for an empty list, which keeps the modulo in `TopicPagerAdapter` from dividing by
	 * zero.
	 */
	int pageCount = 1;
	/**
	 * Set to +1 or -1 by `TopicBannerPageListener` and added to the current item on each tick.
	 */
	protected int scrollDirection = 1;
	int intervalMs = 5000;
	/**
	 * Static, so one pause flag is shared by every banner instance.
	 */
	static boolean paused = false;
	private HashMap viewCache = new LinkedHashMap();

	public TopicBanner(Context context, List topics) {
		this.context = context;
		// For a null or empty list the method returns early, leaving `topics` null and `pageCount`
		// 1.
		if (topics == null || topics.size() < 1) {
			return;
		}
		this.topics = topics;
		this.pageCount = this.topics.size();
	}

	/**
	 * Returns null for an empty key; otherwise it returns one cached `UrlBitmapSource` per key,
	 * created on first use.
	 */
	UrlBitmapSource getTopicView(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		UrlBitmapSource view = null;
		if (viewCache.containsKey(key)) {
			view = (UrlBitmapSource) viewCache.get(key);
		} else {
			view = new UrlBitmapSource(key);
			viewCache.put(key, view);
		}
		return view;
	}

	public static void setPaused(boolean pending) {
		paused = pending;
	}

	private void initViews() {
		rootLayout = (LinearLayout) View.inflate(context, R.layout.home_topic_flipper, null);
		viewPager = (TopicViewPager) rootLayout.findViewById(R.id.view_page);
		indicator = (SquarePageIndicator) rootLayout.findViewById(R.id.page_indicator);

		adapter = new TopicPagerAdapter(this, context);
		viewPager.setAdapter(adapter);
		// Any reflection failure is swallowed and the default scroller remains.
		try {
			Field scrollerField;
			scrollerField = ViewPager.class.getDeclaredField("mScroller");
			// mScroller在ViewPager中是私有的，通过反射替换
			scrollerField.setAccessible(true);

			FixedDurationScroller scroller = new FixedDurationScroller(this, viewPager.getContext(),
					new AccelerateInterpolator());
			// 让滚动速度变慢
			scrollerField.set(viewPager, scroller);
		} catch (Exception e) {
		}

		// Touching the pager stops auto-scroll and releasing it restarts scrolling.
		viewPager.setDispathTouchEventLinstener(new TopicBannerTouchListener(this));

		final int pageColor = 0xffc9c9c9, fillColor = 0xff40b4ca;

		indicator.setRadius(DisplayUtils.dpToPx(3.0F));
		indicator.setPageColor(pageColor);
		indicator.setFillColor(fillColor);
		indicator.setSnap(true);
		indicator.setCentered(true);
		indicator.setOnPageChangeListener(new TopicBannerPageListener(this));

		// A null topic list gives a count of 0 here, so this branch never touches `topics` when it
		// is null.
		if (adapter.getCount() > 1) {
			// Four topics start at position 4000, a multiple of four, which
			// `TopicBannerPageListener` also uses as its first position.
			viewPager.setCurrentItem(this.topics.size() * 1000);
			indicator.setVisibility(View.VISIBLE);
			indicator.setTotalPage(pageCount);
			indicator.setViewPager(viewPager, 100);

			startAutoScroll();
		} else {
			indicator.setVisibility(View.GONE);
		}
	}
	
	public View getView() {
		// Views are built once, so repeated calls return the same layout.
		if (rootLayout == null) {
			initViews();
		}
		return rootLayout;
	}

	public void startAutoScroll() {
		// A new handler is made on each call, and its first tick comes after `intervalMs`.
		autoScrollHandler = new AutoScrollHandler(TopicBanner.this);
		Message m = autoScrollHandler.obtainMessage(0);
		autoScrollHandler.sendMessageDelayed(m, intervalMs);
	}

	/**
	 * Removes the pending tick and drops the handler so a later `startAutoScroll` begins a fresh
	 * loop.
	 */
	public void stopAutoScroll() {
		if (autoScrollHandler != null) {
			autoScrollHandler.removeMessages(0);
		}
		autoScrollHandler = null;
	}
	
}
