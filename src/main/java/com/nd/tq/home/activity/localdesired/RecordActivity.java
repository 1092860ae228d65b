/*
 * Sets up the wish record screen: two RecordListFragment pages in a JazzyViewPager, two tab
 * buttons sharing one TabClickListener, and an indicator one page wide that PageChangeListener
 * moves. A receiver for "com.dragon.didi.response" hands each push to RecordIdHandler and is
 * unregistered in onDestroy.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;
import com.nd.tq.home.activity.search.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * My published wishes in two tabs, the open ones and the ended ones; a pushed shop reply bumps
 * the reply count of its wish in both.
 */
public class RecordActivity extends BaseActivity
{
	JazzyViewPager viewPager;
	List fragments = new ArrayList();
	RecordListFragment firstRecordFragment;
	RecordListFragment secondRecordFragment;

	private Handler recordHandler = new RecordIdHandler(this);
	private BroadcastReceiverHelper receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_activity_layout);

		View.OnClickListener tabListener = new TabClickListener(this);
		findViewById(R.id.first).setOnClickListener(tabListener);
		findViewById(R.id.second).setOnClickListener(tabListener);

		firstRecordFragment = new RecordListFragment().setTabIndex(0);
		// The second page gets tab index 2, not 1, and the fragment receives that index as given.
		secondRecordFragment = new RecordListFragment().setTabIndex(2);
		fragments.add(firstRecordFragment);
		fragments.add(secondRecordFragment);

		// The indicator width is the screen width divided by the page count; for example, 1080 px
		// over two pages gives 540 px, and PageChangeListener receives that width to move the
		// indicator.
		int indicatorWidth = getResources().getDisplayMetrics().widthPixels / fragments.size();
		View indicator = findViewById(R.id.tab_indicator);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		params.width = indicatorWidth;
		indicator.setLayoutParams(params);

		viewPager = (JazzyViewPager) findViewById(R.id.vp_record);
		viewPager.setAdapter(new RecordPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new PageChangeListener(this, indicator, indicatorWidth));

		receiver = new BroadcastReceiverHelper(this, recordHandler);
		receiver.register("com.dragon.didi.response");
	}

	@Override
	protected void onDestroy()
	{
		// This unregister pairs with the register in onCreate; without it the receiver would stay
		// registered after the activity is destroyed.
		receiver.unregister();
		super.onDestroy();
	}
}
