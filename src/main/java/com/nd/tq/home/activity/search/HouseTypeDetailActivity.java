/*
 * Shows the detail screen for one house layout, read from the launching intent's "homeShapeBean"
 * extra, and offers actions built from that bean. onCreate fills the image, name and room summary,
 * then shows a progress dialog and starts LoadHouseTypeThread with the layout's guid. Each button
 * in onClick either starts another screen with extras taken from the bean, shares it, or restarts
 * loading through AddSchemeThread. The background threads receive this activity as their first
 * argument.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

public class HouseTypeDetailActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Set once in onCreate. onCreate and every onClick branch except refresh dereference it
	 * without a null check, so the launching intent must carry it.
	 */
	HomeShapeBean homeShapeBean;
	boolean isLoading = false;

	/**
	 * Returns as soon as the thread starts. onCreate shows the progress dialog just before calling
	 * this.
	 */
	private void loadSchemeByGuid(String tfGuid) {
		new LoadHouseTypeThread(this, tfGuid).start();
	}

	/**
	 * The dialog goes up before the thread starts, so it is already showing when the thread begins
	 * its work.
	 */
	private void reloadDetail() {
		showProgressDialog();
		new AddSchemeThread(HouseTypeDetailActivity.this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hsearch:
			// The design-request screen opens only in debug mode. Otherwise a fixed toast is shown
			// instead.
			if (HomeApplication.debugMode) {
				Intent seekingDesignIntent = new Intent(activity,
						SeekingDesignActivity.class);
				seekingDesignIntent.putExtra("homeShapeBean", homeShapeBean);
				startActivity(seekingDesignIntent);
			} else {
				ToastUtil.show(activity, "本期求设计活动已结束");
			}
			break;
		case R.id.btn_hmodel:
			// The dialog is shown before the jump. GUID and TITLE come from the bean; the trailing
			// 2 is passed through unchanged.
			HomeApplication.showProgressDialog(activity, activity.getResources()
					.getString(R.string.tip_loading));
			Bundle bundle = new Bundle();
			bundle.putString("GUID", homeShapeBean.getGuid());
			bundle.putString("TITLE", homeShapeBean.getName());
			C3DJumpUtils.searchHouseTo3D(activity, HouseTypeDetailActivity.class,
					bundle, 2);
			break;
		case R.id.btn_hprice:
			// Builds a whole-house request: allCheck true and MUTIPLE. IntelligentActivity reads
			// allCheck when deciding whether to keep its room filter. A bean with room 3, parlour
			// 2 and toilet 1 gives the house type "3室2厅1卫".
			C3DSmartHouse smartHouse = new C3DSmartHouse();
			Intent intent = new Intent(activity, IntelligentActivity.class);
			intent.putExtra("houseGuid", homeShapeBean.getGuid());

			smartHouse.setAllCheck(true);
			smartHouse.setHouse(C3DSmartHouse.House.MUTIPLE);
			smartHouse.setArea(homeShapeBean.getArea());
			smartHouse.setHouseType(homeShapeBean.getRoom() + "室"
					+ homeShapeBean.getParlour() + "厅" + homeShapeBean.getToilet()
					+ "卫");
			intent.putExtra("SmartHouse", smartHouse);
			// IntelligentActivity reads "houseGuid", "SmartHouse", "ACTIVITY" and "enterdata" in
			// initViews. It later copies enterdata's type and title into the 3D screen's
			// parameters.
			intent.putExtra("ACTIVITY", HouseTypeDetailActivity.class);

			C3DEnterParam enterParam = new C3DEnterParam();
			enterParam.type = "et.m.search";
			enterParam.modelType = "house";
			enterParam.action = "decorate";
			enterParam.title = homeShapeBean.getName();
			intent.putExtra("enterdata", enterParam);
			startActivity(intent);
			break;
		case R.id.btn_share:
			// The bean's id travels in the bundle as "id" with urlType "hxinfo". Guid, name, image
			// and the room summary travel in the SchemeBean.
			String houseStyleId = homeShapeBean.getId();
			SchemeBean scheme = new SchemeBean();
			scheme.setGuid(homeShapeBean.getGuid());
			scheme.setTitle(homeShapeBean.getName());
			scheme.setShareImgUrl(homeShapeBean.getImage());
			scheme.setDesc(homeShapeBean.getRoom() + "室"
					+ homeShapeBean.getParlour() + "厅" + homeShapeBean.getToilet()
					+ "卫");

			Bundle shareBundle = new Bundle();
			shareBundle.putString("urlType", "hxinfo");
			shareBundle.putString("id", houseStyleId);
			ShareUtils.share(activity, ShareType.HouseStyle, scheme, false, null,
					shareBundle);
			break;
		case R.id.btn_refresh:
			reloadDetail();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_type_finder_detail);

		TitleBar bar = (TitleBar) findViewById(R.id.layout_titlebar);
		bar.showTitle(this, "户型详情");
		homeShapeBean = (HomeShapeBean) getIntent().getSerializableExtra(
				"homeShapeBean");

		ImageView ivDetail = (ImageView) findViewById(R.id.iv_house_type_detail);
		ImageDisplay.displayImage2(ivDetail, homeShapeBean.getImage());
		findViewById(R.id.btn_hsearch).setOnClickListener(this);
		findViewById(R.id.btn_hmodel).setOnClickListener(this);
		findViewById(R.id.btn_hprice).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_refresh).setOnClickListener(this);

		((TextView) findViewById(R.id.tv_shame_name)).setText(homeShapeBean
				.getName());
		((TextView) findViewById(R.id.tv_house_type_info)).setText("房型信息："
				+ homeShapeBean.getRoom() + "室" + homeShapeBean.getParlour()
				+ "厅" + homeShapeBean.getToilet() + "卫");

		// Loading starts only after every view is bound, so the thread starts with the screen
		// already filled from the bean.
		showProgressDialog();
		loadSchemeByGuid(homeShapeBean.getGuid());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs every time the activity stops, including when another screen from onClick covers
		// it.
		HomeApplication.initChatSdk();
	}
}
