/*
 * Sets up the reply screen for the Record passed as "record": three ShopResponseFragment pages
 * bound to tabs 0 to 2, five buttons handled by one ResponseClickListener, and a tab indicator
 * moved by TabPageChangeListener. If the record's end time is still ahead, state 0 shows the end
 * button and CountdownRunnable is posted on the handler; otherwise state 2 hides the button and
 * shows the ended text. Pushes on "com.dragon.didi.response" go to RefreshMessageHandler.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.util.CommonUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops' replies to one published wish ("record"), in three tabs (received, interested, not
 * interested), with the time left until the wish expires and a button to end it early. A pushed
 * reply reloads the tabs.
 */
public class ResponseActivity extends BaseActivity
{
	Record record;
	JazzyViewPager viewPager;
	List fragments = new ArrayList();
	ShopResponseFragment firstFragment;
	ShopResponseFragment secondFragment;
	ShopResponseFragment thirdFragment;
	TextView countdownText;
	long remainingSeconds;
	Runnable countdownTask = new CountdownRunnable(this);

	private Handler refreshHandler = new RefreshMessageHandler(this);
	private BroadcastReceiverHelper receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.response_activity_layout);
		record = (Record) getIntent().getSerializableExtra("record");

		View.OnClickListener clickListener = new ResponseClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(clickListener);
		findViewById(R.id.bt_end).setOnClickListener(clickListener);
		findViewById(R.id.rb_got).setOnClickListener(clickListener);
		findViewById(R.id.rb_interest).setOnClickListener(clickListener);
		findViewById(R.id.rb_not_interest).setOnClickListener(clickListener);
		countdownText = (TextView) findViewById(R.id.tv_countdown);

		firstFragment = new ShopResponseFragment().bind(0, this);
		secondFragment = new ShopResponseFragment().bind(1, this);
		thirdFragment = new ShopResponseFragment().bind(2, this);
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);

		// For example, 1080 px over three pages gives a 360 px indicator.
		int pageWidth = getResources().getDisplayMetrics().widthPixels / fragments.size();
		View indicator = findViewById(R.id.tab_indicator);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		params.width = pageWidth;
		indicator.setLayoutParams(params);

		viewPager = (JazzyViewPager) findViewById(R.id.vp_response);
		// An offscreen limit equal to the page count keeps all three pages alive, so a reload can
		// reach each fragment while another tab is shown.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(new ResponsePagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this, indicator, pageWidth));

		// A missing record counts as zero seconds left, so the screen opens in the ended state.
		remainingSeconds = record != null ? CommonUtil.secondsUntil(record.getEtime()) : 0;
		if (remainingSeconds > 0)
		{
			updateState(0);
			// countdownTask is posted on the inherited handler, and onDestroy removes it from that
			// same handler.
			handler.post(countdownTask);
		}
		else
		{
			updateState(2);
		}

		receiver = new BroadcastReceiverHelper(this, refreshHandler);
		receiver.register("com.dragon.didi.response");
	}

	/**
	 * 0: the wish is still open and can be ended; 2: it has ended.
	 */
	void updateState(int state)
	{
		// Any state other than 2 shows the end button; only 2 hides it and replaces the countdown
		// text.
		if (state == 2)
		{
			findViewById(R.id.bt_end).setVisibility(View.GONE);
			countdownText.setText("已结束");
		}
		else
		{
			findViewById(R.id.bt_end).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy()
	{
		receiver.unregister();
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}
}
