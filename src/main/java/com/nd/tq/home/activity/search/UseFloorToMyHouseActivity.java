/*
 * Hosts one or two swipeable list pages for applying a choice to the user's house, picked by the
 * UTH_TYPE extra. onCreate sets the title per type and reads that type's extras, always adds a
 * SchemeListFragment and adds a MarkerListFragment only for type 1, then gives the pager a
 * FragmentTabAdapter built with this activity. The two tab buttons jump to pages 0 and 1, and an
 * IndicatorPageListener gets the line under the tabs as the page changes. formatTime and
 * updateRefreshTime label a list with the current time.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.android.chat.ui.widge.TitleBar2;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;
import com.nd.tq.home.activity.collection.TransitionEffect;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.widget.adapter.SchemeAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UseFloorToMyHouseActivity extends BaseActivity implements View.OnClickListener{
	
	JazzyViewPager viewPager;
	
	List<Fragment> pages;
	
	SchemeAdapter adapter;
	
	Goods goods;
	
	List floorData;
	int position;
	int type;
	String modelHouseGuid;
	int selectedTab = 1;
	int maxPages = 5;
	
	/**
	 * Built with this activity when the object is constructed.
	 */
	Handler schemeHandler = new SchemeHandler2(this);
	
	String formatTime(long t) {
		// Returns empty for 0, otherwise month-day hours:minutes in local time.
		if (0 == t)
			return "";

		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		Date curDate = new Date(t);
		return df.format(curDate);
	}

	void updateRefreshTime(PullToRefreshListView listView) {
		String label = formatTime(System.currentTimeMillis());
		// The label is the current time in formatTime's format.
		listView.setLastUpdatedLabel(label);
	}

	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}

		}
	};

	@Override
	protected void onStop() {
		super.onStop();

		// The chat SDK is initialised again every time this screen stops.
		HomeApplication.initChatSdk();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Page indexes follow the order pages were added: 0 is the scheme list, and 1 is the
		// marker list that only type 1 adds.
		case R.id.collection_mode:
			viewPager.setCurrentItem(0);
			break;
		case R.id.marker_mode:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_use_floor);
		
		// A missing UTH_TYPE counts as 0; values other than 0 to 3 leave the title bar unset.
		type = this.getIntent().getIntExtra("UTH_TYPE", 0);

		TitleBar2 titleBar = (TitleBar2) findViewById(R.id.title_bar);
		if (type == 0){
			titleBar.showTitle(this,"",
					"应用到我家", "关闭", R.drawable.icon_go_back, 0,
					clickListener, clickListener);
			// Only type 0 reads the floor list and position; type 2 instead reads the model house
			// GUID.
			this.floorData = (List) this.getIntent().getSerializableExtra("FloorData");
			this.position = this.getIntent().getIntExtra("Position", 0);
		}else if(type == 3)
			titleBar.showTitle(this,"","应用到我家", "关闭", R.drawable.icon_go_back, 0,
					clickListener, clickListener);
		else if(type == 1){
			titleBar.showTitle(this,"", this.getResources().getString(R.string.t_mark), "", R.drawable.icon_go_back, 0,
					clickListener, null);
			// Only type 1 shows the tab selector, matching the marker page it adds.
			findViewById(R.id.ll_tab_selector).setVisibility(View.VISIBLE);
			
		}else if(type == 2){
			this.modelHouseGuid = this.getIntent().getStringExtra("modelHouseGuid");
			titleBar.showTitle(this,"","应用到我家", "关闭", R.drawable.icon_go_back, 0,
					clickListener, clickListener);
		}
		viewPager = (JazzyViewPager) findViewById(R.id.viewpager);
		viewPager.setPageMargin(20);
		// Up to 3 pages on each side stay loaded, which covers both pages.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setTransitionEffect(TransitionEffect.Tablet);
		viewPager.setFadeEnabled(true);
		pages = new ArrayList();
		
		SchemeListFragment schemeFragment = new SchemeListFragment(this);
		pages.add(schemeFragment);
		
		if(type == 1){
			MarkerListFragment markerFragment = new MarkerListFragment(this);
			pages.add(markerFragment);
		}
		
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(tabAdapter);
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_tab_container);
		// (children+1)/2 counts every second child: 3 children give 2 tabs, so on a 1080 px wide
		// screen each tab and the indicator line are 540 px.
		int tabcount = (radioGroup.getChildCount() + 1) / 2;
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels / tabcount;
		View line = findViewById(R.id.tab_selector);
		LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) line.getLayoutParams();
		layoutParams.width = width;
		line.setLayoutParams(layoutParams);
		
		// The page listener receives the indicator line and the tab width computed above.
		viewPager.setOnPageChangeListener(new IndicatorPageListener(this,line, width));
		this.findViewById(R.id.collection_mode).setOnClickListener(this);
		this.findViewById(R.id.marker_mode).setOnClickListener(this);
		viewPager.setCurrentItem(0);
		
		// Goods is read last from the Data extra; nothing earlier in onCreate uses it.
		goods =  (Goods) this.getIntent().getSerializableExtra("Data");
	}

}
