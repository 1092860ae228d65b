/*
 * Pager screen built on BaseActivity: a JazzyViewPager with 20 px page margins and fading, fed by
 * CouponPagerAdapter. initFragments must fill the fragments list before the adapter is built.
 * onClick maps back_rel to finish and the two header ids to pages 0 and 1; only back_rel gets its
 * listener here.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements
		View.OnClickListener {

	List<Fragment> fragments;
	JazzyViewPager viewPager;

	private void initFragments() {
		// Built before the adapter, which is given this activity.
		fragments = new ArrayList();
		fragments.add(new com.nd.tq.home.list.InspirationFragment());
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			finish();
			break;
		case R.id.mycoupon_rel:
			viewPager.setCurrentItem(0);
			break;
		case R.id.available_rel:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_main);
		viewPager = (JazzyViewPager) this.findViewById(R.id.view_pager);
		viewPager.setPageMargin(20);
		viewPager.setFadeEnabled(true);
		initFragments();
		// getSupportFragmentManager is available because BaseActivity extends FragmentActivity.
		CouponPagerAdapter adpater=new CouponPagerAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(adpater);
		viewPager.setOnPageChangeListener(new CouponPageChangeListener(this));
		this.findViewById(R.id.back_rel).setOnClickListener(this);
		viewPager.setCurrentItem(0);
	}

}
