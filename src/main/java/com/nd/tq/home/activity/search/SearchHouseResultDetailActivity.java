/*
 * Shows one house layout and its actions: add to favourites, share, request a design, open 3D, and
 * start intelligent decoration. The layout comes from the "homeShapeBean" extra, or is loaded by
 * the "guid" extra through HouseDetailLoadThread when no bean was passed. bindData fills the name,
 * city, shape, area and image views from a bean. Every click branch reads fields of shape, so
 * those actions depend on the bean being present. onStop re-initialises the chat SDK each time the
 * page stops.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse.House;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

/**
 * 户型搜索-效果图详情页面
 */
@SuppressLint("NewApi")
public class SearchHouseResultDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * 搜索条件
	 */
	HomeShapeBean shape;
	/**
	 * 效果图guid，用于直接加载
	 */
	private String guid;
	/**
	 * 在手机端的宽度
	 */
	private int screenWidth;

	/**
	 * 效果图绘制
	 * 
	 * @param item
	 */
	void bindData(HomeShapeBean item) {
		((TextView) findViewById(R.id.design_name)).setText(item.getName());
		((TextView) findViewById(R.id.searchhouse_detail_city)).setText(item
				.getCityName());
		((TextView) findViewById(R.id.searchhouse_detail_shape)).setText(item
				.getHomeShape());
		((TextView) findViewById(R.id.searchhouse_detail_area)).setText(item
				.getArea() + "㎡");
		// screenWidth is refreshed from the display each time data is bound.
		ImageView view = (ImageView) findViewById(R.id.searchhouse_detail_image);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// A placeholder image is shown when there is no usable image.
		ImageDisplay.displayImageWithDefault(view, item.getImage(),
				R.drawable.common_empty);
	}

	/**
	 * 从guid直接加载效果图
	 * 
	 * @param guid
	 */
	private void loadByGuid(String guid) {
		// The work is handed to a thread that receives this activity and the guid.
		HouseDetailLoadThread loadThread = new HouseDetailLoadThread(this,
				guid);
		loadThread.start();
	}

	/**
	 * 收藏效果图
	 */
	private void addToFavorites() {
		// The progress dialog is shown before FavoriteThread starts.
		showProgressDialog();
		FavoriteThread thread = new FavoriteThread(this);
		thread.start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchhouse_detail_collect:
			// A layout already marked as favourite only shows a toast, so it is not sent twice.
			if (shape.isFav()) {
				ToastUtil.show(activity, "您已经添加到我的方案了");
			} else {
				addToFavorites();
			}
			break;

		case R.id.bottom_share:
			// The share data uses the guid, while the extra bundle sends the bean's id together
			// with urlType "hxinfo".
			SchemeBean mSchemeShareInfo = new SchemeBean();
			String id = shape.getId();
			mSchemeShareInfo.setGuid(shape.getGuid());
			mSchemeShareInfo.setTitle(shape.getName());
			mSchemeShareInfo.setShareImgUrl(shape.getImage());
			mSchemeShareInfo.setDesc(shape.getHomeShape());
			Bundle bundle = new Bundle();
			bundle.putString("urlType", "hxinfo");
			bundle.putString("id", id);

			ShareUtils.share(activity, ShareType.HouseStyle, mSchemeShareInfo,
					false, null, bundle);
			break;

		case R.id.bottom_structure:
			Analytics.logAction("12200018000", "");
			// The design request page opens only in debug mode; otherwise the user is told the
			// activity has ended.
			if (HomeApplication.debugMode) {
				startActivity(new Intent(activity, SeekingDesignActivity.class)
						.putExtra("homeShapeBean", shape));
			} else {
				// 求设计活动已结束
				ToastUtil.show(activity, "本期求设计活动已结束");
			}
			break;
		case R.id.bottom_3d:
			Analytics.logAction("12200013000", "");
			// The loading dialog goes up before the 3D jump, which receives the guid and title in
			// a Bundle.
			HomeApplication.showProgressDialog(activity, activity.getResources()
					.getString(R.string.load));
			Bundle mBundle = new Bundle();
			mBundle.putString("GUID",
					((HomeShapeBean) shape).getGuid());
			mBundle.putString("TITLE", ((HomeShapeBean) shape).getName());
			C3DJumpUtils.searchHouseTo3D(activity,
					SearchHouseResultDetailActivity.class, mBundle,
					2);
			break;

		case R.id.bottom_intelligent:
			Analytics.logAction("12200014000", "");
			// Fixed defaults: every option checked, House.MUTIPLE, and the bean's area and shape;
			// the intent also carries this class and a C3DEnterParam that identifies the entry as
			// a search-house decorate action.
			C3DSmartHouse params = new C3DSmartHouse();
			Intent intent = new Intent(activity, IntelligentActivity.class);// 跳转到智能填写信息页面
			intent.putExtra("houseGuid", ((HomeShapeBean) shape).getGuid());

			// 以下为默认参数
			params.setAllCheck(true);
			params.setHouse(House.MUTIPLE);
			params.setArea(shape.getArea());
			params.setHouseType(((HomeShapeBean) shape).getHomeShape());

			intent.putExtra("SmartHouse", params);
			intent.putExtra("ACTIVITY", SearchHouseResultDetailActivity.class);

			C3DEnterParam param = new C3DEnterParam();
			param.type = "et.m.search";
			param.modelType = "house";
			param.action = "decorate";
			param.title = ((HomeShapeBean) shape).getName();
			intent.putExtra("enterdata", param);

			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entertainment_searchhouse_detail);
		shape = (HomeShapeBean) getIntent()
				.getSerializableExtra("homeShapeBean");
		String guid = getIntent().getStringExtra("guid");
		this.guid = guid;
		this.findViewById(R.id.header_back).setOnClickListener(
				new FinishClickListener(this));
		this.findViewById(R.id.searchhouse_detail_collect).setVisibility(
				View.VISIBLE);
		((TextView) findViewById(R.id.searchhouse_detail_collect))
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.selector_entertainment_searchhouse_detail_collect,
						0, 0, 0);
		((TextView) findViewById(R.id.bottom_share))
				.setCompoundDrawablesWithIntrinsicBounds(R.drawable.header_more,
						0, 0, 0);

		findViewById(R.id.searchhouse_detail_collect).setOnClickListener(this);
		findViewById(R.id.bottom_share).setOnClickListener(this);
		findViewById(R.id.bottom_structure).setOnClickListener(this);
		findViewById(R.id.bottom_3d).setOnClickListener(this);
		findViewById(R.id.bottom_intelligent).setOnClickListener(this);
		// Loading by guid happens only when no bean was passed and the guid is non-empty; every
		// other case binds the bean directly.
		if (shape != null || TextUtils.isEmpty(guid)) {
			bindData(shape);
		} else {
			showProgressDialog();
			loadByGuid(guid);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs each time the activity stops, including when the 3D or other pages cover it.
		HomeApplication.initChatSdk();

	}

}
