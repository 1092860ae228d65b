/*
 * Hosts the collection screen: a JazzyViewPager with the inspiration page at index 0 and the goods
 * page at index 1. Tab buttons jump to those indices, and an indicator bar one tab wide is moved
 * by TabPageChangeListener as the pager scrolls. The fragments list must be built before
 * CollectionPagerAdapter is set, because the adapter reads it for count and pages.
 */
package com.nd.tq.home.activity.collection;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements
		View.OnClickListener {

	List fragments;
	JazzyViewPager viewPager;

	private void initFragments() {
		fragments = new ArrayList();

		InspirationCollectionFragment ins = new InspirationCollectionFragment();

		// List order fixes page indices; onClick and the tab mapping rely on 0 and 1 matching
		// these fragments.
		fragments.add(ins);
		fragments.add(new GoodsCollectionFragment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.inspiration:
			viewPager.setCurrentItem(0);
			break;

		case R.id.goods:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.layout_tab_pager);

		((TitleBar) findViewById(R.id.back_layout)).showGoTextButton(this,
				getResources().getString(R.string.title_bar_back),
				getResources().getString(R.string.mine_tab_collection), this);

		findViewById(R.id.go_Btn).setVisibility(View.INVISIBLE);
		viewPager = ((JazzyViewPager) findViewById(R.id.jazzy_pager));
		viewPager.setPageMargin(20);
		// A limit of 3 exceeds the two pages, so both fragments stay alive while switching.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setTransitionEffect(TransitionEffect.Tablet);
		viewPager.setFadeEnabled(true);

		initFragments();

		CollectionPagerAdapter adapter = new CollectionPagerAdapter(this, getSupportFragmentManager());

		viewPager.setAdapter(adapter);

		int total = ((RadioGroup) findViewById(R.id.tab_radiogroup))
				.getChildCount();
		// Tabs are taken as the even-index children, so the count halves rounding up: 3 children
		// give (3 + 1) / 2 = 2 tabs, the same even-index rule onPageSelected uses.
		total = (total + 1) / 2;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Each tab's share of the screen width, e.g. 720 / 2 = 360 pixels, used as both the
		// indicator width and its offset per page.
		int pageWidth = dm.widthPixels / total;

		View indicatorView = findViewById(R.id.indicator);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView
				.getLayoutParams();
		layoutParams.width = pageWidth;
		indicatorView.setLayoutParams(layoutParams);

		viewPager.setOnPageChangeListener(new TabPageChangeListener(this,
				indicatorView, pageWidth));

		findViewById(R.id.inspiration).setOnClickListener(this);
		findViewById(R.id.goods).setOnClickListener(this);

		viewPager.setCurrentItem(0);
	}
}
