/*
 * Builds an image ad banner. `getView` inflates the layout, swaps the pager's private scroller
 * through reflection, configures the indicator and adapter, and then calls `requestAds`. That call
 * either hands loading to `AdListLoader` when a URL is set or shows the locally built ad list at
 * once. `showAds` uses `viewPager`, `adapter` and `indicator`, so `getView` must run before it.
 * `getBitmapSource` keeps one `UrlBitmapSource` per key.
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
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.AdBean;
import com.nd.tq.home.listener.AdListLoader;
import com.nd.tq.home.view.cache.UrlBitmapSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 自定义图片广告翻页视图
 */
public class BannerView {
	List ads = new ArrayList();
	ViewPager viewPager;
	private AdPagerAdapter adapter;
	private SquarePageIndicator indicator;

	Context context;
	static boolean disabled = false;

	LinearLayout rootView;
	RelativeLayout pageContainer;
	Handler autoScrollHandler;
	int totalPages = 1;
	private String url = "";
	protected int scrollDirection = 1;
	int startIndex = 0;
	
	// 图片源缓存，可避免重复载入图片
	private HashMap cache = new LinkedHashMap();

	public BannerView(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	// 指定图片位置显示网络
	public BannerView(Context context, List dataUrls, int start) {
		// Chains with an empty URL, so `requestAds` skips `AdListLoader` and shows this list
		// directly.
		this(context, "");

		// A null list leaves `ads` empty and `startIndex` at 0.
		if (dataUrls != null) {
			startIndex = start;
			for (int i = 0; i < dataUrls.size(); i++) {
				AdBean ad = new AdBean();
				ad.logoUrl = (String) dataUrls.get(i);

				ads.add(ad);
			}
		}
	}

	// 接口加载完成成功后，完成显示
	final void showAds() {
		// The page count is taken from `ads` each time ads are shown.
		totalPages = ads.size();

		viewPager.setAdapter(adapter);

		if (adapter.getCount() > 1) {
			// Five ads start at position 5000, a multiple of the ad count far from both ends, so
			// the user can swipe backward for a long time.
			viewPager.setCurrentItem(ads.size() * 1000);
			indicator.setVisibility(View.VISIBLE);
			indicator.setTotalPage(totalPages);
			indicator.setViewPager(viewPager, 100);

			startAutoScroll();
		} else {
			indicator.setVisibility(View.GONE);
		}
	}

	// 有地址时通过接口加载，否则直接显示
	private void requestAds() {
		if (!TextUtils.isEmpty(url)) {

			AdListLoader.loadAds(url, new AdDataLoadListener(this));
		} else {
			showAds();
		}
	}
	
	
	public View getView() {
		rootView = (LinearLayout) View.inflate(context, R.layout.home_ad_flipper_bak, null);
		pageContainer = (RelativeLayout) rootView.findViewById(R.id.rl_page_container);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_page);
		// Any reflection failure is swallowed and the pager keeps its default scroller.
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			// mScroller在ViewPager中是私有的，通过反射替换
			mScroller.setAccessible(true);

			FixedDurationScroller2 scroller2 = new FixedDurationScroller2(this, viewPager.getContext(),
					new AccelerateInterpolator());
			// 让滚动速度变慢
			mScroller.set(viewPager, scroller2);
		} catch (Exception e) {
		}
		
		
		indicator = (SquarePageIndicator) rootView.findViewById(R.id.page_indicator);
		indicator.setSnap(true);
		indicator.setCentered(false);
		indicator.setOnPageChangeListener(new FlowPageDirectionListener(this));

		adapter = new AdPagerAdapter(this, context);

		// Must come last, because `showAds` reads the pager, indicator and adapter assigned above.
		requestAds();

		return rootView;
	}
	
	
	/**
	 * Returns null for an empty key. Otherwise it creates the source on the first request for a
	 * key and returns that same instance on later requests.
	 */
	public UrlBitmapSource getBitmapSource(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		UrlBitmapSource source = null;
		if (cache.containsKey(key)) {
			source = (UrlBitmapSource) cache.get(key);
		} else {
			source = new UrlBitmapSource(key);
			cache.put(key, source);
		}
		return source;
	}

	
	public void startAutoScroll() {
		// Clearing the old handler's pending messages first keeps two scroll loops from running
		// when this is called again.
		if (autoScrollHandler != null) {
			autoScrollHandler.removeCallbacksAndMessages(null);
		}
		autoScrollHandler = new AutoScrollHandler2(BannerView.this);
		// The first tick is sent immediately, not after a delay.
		Message m = autoScrollHandler.obtainMessage(0);
		autoScrollHandler.sendMessage(m);
	}
	
}
