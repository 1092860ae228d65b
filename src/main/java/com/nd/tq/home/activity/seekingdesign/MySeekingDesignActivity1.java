/*
 * Hosts two tabbed fragment pages in a JazzyViewPager: a SeekingDesignStatusFragment and a
 * SeekingDesignFragment. Tapping either tab text jumps to its page. A bar under the tabs, sized to
 * one tab's share of the screen width, follows the pager through IndicatorPageListener. A returned
 * request 10001 refreshes some or all of the fragments.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;
import com.nd.tq.home.activity.collection.TransitionEffect;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.application.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MySeekingDesignActivity1 extends BaseActivity implements View.OnClickListener {
	JazzyViewPager viewPager;
	
	private void initFragments(){
		fragments = new ArrayList();
		fragments.add(new SeekingDesignStatusFragment());
		fragments.add(new SeekingDesignFragment());
	}
	
	/**
	 * Filled in onCreate before the adapter is set. onActivityResult iterates it, so it must not
	 * be null by the time a result arrives.
	 */
	List fragments;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request 10001 is handled. Result 10003 refreshes every fragment, 10002 refreshes
		// only the first SeekingDesignStatusFragment, and any other result code is ignored.
		if(requestCode== 10001){
    		if(resultCode==10003){
				Iterator it =fragments.iterator();
				while(it.hasNext()){
					// Each element is cast to BaseFragment, so a fragment of any other type in the
					// list would throw ClassCastException here.
					BaseFragment element = (BaseFragment)it.next();
					element.refreshData();
					}
    		}else if(resultCode==10002){
				Iterator it =fragments.iterator();
				while(it.hasNext()){
					BaseFragment element = (BaseFragment)it.next();
					if(element instanceof SeekingDesignStatusFragment){
						element.refreshData();
						// The break stops after the first matching status fragment, so at most one
						// fragment is refreshed.
						break;
					}
					}
    		}
    	}
	}

    
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
			case R.id.my_seeking_design_tv1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.my_seeking_design_tv2:
				viewPager.setCurrentItem(1);
				break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.b0042);
		TitleBar title = (TitleBar) this.findViewById(R.id.veiw_top);
		title.showBackAndTitle(this, "", "我的求设计");
		
		viewPager = (JazzyViewPager)findViewById(R.id.viewpager);
    	viewPager.setPageMargin(20);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setTransitionEffect(TransitionEffect.Tablet);
        viewPager.setFadeEnabled(true);

        // Must run before the adapter is created, because the fragment list has to exist once
        // paging starts.
        initFragments();
        
        SeekingDesignPagerAdapter2 adapter = new SeekingDesignPagerAdapter2(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        
        //标记在导航栏图标之下
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.selected_tab_container);
        int childCount = radioGroup.getChildCount();
        
        //获得计算指示条宽度需要的参数
        DisplayMetrics  metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each tab gets an equal share of the screen. For example, 1080 px across 2 radio children
        // gives a 540 px wide indicator. A radio group with no children would divide by zero.
        int distance = metrics.widthPixels / childCount;
        
        View indicator = findViewById(R.id.pager_indicator);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        params.width = distance;
        indicator.setLayoutParams(params);
        
        // The listener gets the indicator and the per-tab width so it can shift the bar by
        // multiples of distance as the page changes.
        viewPager.setOnPageChangeListener(new IndicatorPageListener(this, indicator, distance));
        
        //事件绑定
        findViewById(R.id.my_seeking_design_tv1).setOnClickListener(this);
        findViewById(R.id.my_seeking_design_tv2).setOnClickListener(this);
        
        viewPager.setCurrentItem(0);
	}
	
}
