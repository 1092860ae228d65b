/*
 * Walks the user through a three-page design request in a JazzyViewPager. The pages are a
 * house-type page built with the chosen HomeShapeBean, a HouseTypeFragment and a UserInfoFragment.
 * All pages share requireScheme, which the intent may pre-fill. The title's back button and the
 * back key step back one page. "下一步" moves forward, and on the last page it validates that page
 * before opening SeekingDesignConfirmActivity with request code 2. A returned request 2 puts the
 * chosen house shape into requireScheme and forwards it to the first page.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.CertificateBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.RequireSchemeBean;

import java.util.ArrayList;
import java.util.List;

public class SeekingDesignActivity extends BaseActivity implements View.OnClickListener {
	JazzyViewPager viewPager;
	List pages;
	/**
	 * Shared, public form state. onCreate replaces it with the intent's "requireSchemeBean" when
	 * one is given.
	 */
	public RequireSchemeBean requireScheme = new RequireSchemeBean();
	private HomeShapeBean homeShape;
	private boolean isModify;

	/**
	 * The order matters: onActivityResult casts the page at index 0 to HouseTypeFragment2.
	 */
	private void initPages() {
		pages = new ArrayList();
		
		pages.add(new HouseTypeFragment2(homeShape));
		pages.add(new HouseTypeFragment());
		pages.add(new UserInfoFragment());
	}
	/**
	 * Set from the "houseType" extra (default 0) or through setHouseType, and passed on to the
	 * confirm screen.
	 */
	private int houseType = 0;
	/**
	 * @param houseType the houseType to set
	 */
	public void setHouseType(int houseType) {
		this.houseType = houseType;
	}
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// The confirm screen is also started with request code 2, so its OK results land here as
		// well. The shape is stored and then forwarded to the first page as request 1.
		if (reqCode == 2 && resultCode == Activity.RESULT_OK) {    
			if (data != null) {
				HomeShapeBean homeShapeBean = (HomeShapeBean) data.getSerializableExtra("homeShapeBean"); 
				this.requireScheme.setHomeShape(homeShapeBean);
				((HouseTypeFragment2) pages.get(0)).onActivityResult(1, Activity.RESULT_OK, data);
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_bar_common_back :
				//当前页码
				int position = viewPager.getCurrentItem();
				// Back moves one page left. On the first page it closes the activity.
				if (position != 0) {
					viewPager.setCurrentItem(--position);
				} else {
					finish();
				}
				break;
			// The title bar's go button ("下一步", set up in onCreate) carries the id goToBtn.
			case R.id.goToBtn :
			case R.id.title_bar_go_text_button :
				
				// The last page is found from the pager's child view count, which relies on all
				// pages being attached. The offscreen limit of 3 keeps all three loaded, so the
				// last index is 2.
				if (viewPager.getChildCount() - 1 != viewPager.getCurrentItem()) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				} else {
					//验证表单通过后再进入确认页
					if (((Validatable) pages.get(viewPager.getCurrentItem())).validate()) {
						// Reached only when the page at the current index implements Validatable
						// and its validate returns true. The confirm screen then gets the whole
						// scheme, the house type and the modify flag.
						Intent intent = new Intent(this, SeekingDesignConfirmActivity.class);
						intent.putExtra("RESULT", requireScheme);
						intent.putExtra("houseType", houseType);
						intent.putExtra("ismodify", isModify);
						this.startActivityForResult(intent, 2);
					}
				}
				
				break;
				
			case R.id.b0041_tab_1 :
				viewPager.setCurrentItem(0);
				break;
				
			case R.id.b0041_tab_2 :
				viewPager.setCurrentItem(1);
				break;
				
			case R.id.b0041_tab_3 :
				viewPager.setCurrentItem(2);
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.b0041);
		//头部事件绑定
		TitleBar title = (TitleBar) this.findViewById(R.id.veiw_top);
		title.showGoTextButton(this, "求设计","下一步",this);
		findViewById(R.id.title_bar_common_back).setOnClickListener(this);
		
		//初始化数据
		homeShape = (HomeShapeBean) getIntent().getSerializableExtra("homeShapeBean");
		isModify = getIntent().getBooleanExtra("ismodify", false);
		// An incoming scheme replaces the default bean, and its home shape overrides any
		// "homeShapeBean" extra.
		RequireSchemeBean requireScheme = (RequireSchemeBean) getIntent().getSerializableExtra("requireSchemeBean");
		if(requireScheme!=null){
			this.requireScheme= requireScheme;
			homeShape = requireScheme.getHomeShape();
		}
		CertificateBean c = (CertificateBean) getIntent().getSerializableExtra("certificateBean");
		// The certificate goes into whichever scheme bean is current, so it must be set after the
		// replacement above.
		if (null != c) {
			this.requireScheme.setDesignCertificate(c);
		}
		houseType = getIntent().getIntExtra("houseType", 0);
		viewPager = (JazzyViewPager) findViewById(R.id.b0041_pager);
    	viewPager.setPageMargin(20);
        // A limit of 3 keeps all three form pages alive, so entered data and the child count stay
        // intact while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setFadeEnabled(true);
        
        initPages();
        
        SeekingDesignPagerAdapter adapter = new SeekingDesignPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        
        //标记在导航栏图标之下
        LinearLayout tabContainer = (LinearLayout)findViewById(R.id.b0041_tab_container);
        int childCount = tabContainer.getChildCount();
        
        //获得计算指示条宽度需要的参数
        DisplayMetrics  metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each tab gets an equal share. For example, 1080 px across 3 tabs gives a 360 px wide
        // indicator.
        int distance = metrics.widthPixels / childCount;
        
        View indicator = findViewById(R.id.b0041_pager_indicator);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        params.width = distance;
        indicator.setLayoutParams(params);
        
        viewPager.setOnPageChangeListener(new SeekingDesignPageChangeListener(this, childCount, indicator, distance));
        //顶部导航绑定事件
        findViewById(R.id.b0041_tab_1).setOnClickListener(this);
        findViewById(R.id.b0041_tab_2).setOnClickListener(this);
        findViewById(R.id.b0041_tab_3).setOnClickListener(this);
        
        viewPager.setCurrentItem(0);
        
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back a page and consumes the event. Only on the first page does the
		// default handling apply.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// 当前页
			int position = viewPager.getCurrentItem();
			if (position != 0) {
				viewPager.setCurrentItem(--position);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
