/*
 * Shows one store's details over a Baidu map. onCreate wires the clicks and reads "storeid" from
 * the intent, then sets up the map and the collapsible panel. It then shows a progress dialog and
 * starts a Baidu location request whose listener is built with this activity. loadStoreInfo,
 * refreshStore, showStore and showGoods are package-private: two start worker objects built with
 * this activity, and two bind a Store or a goods list to the views. onClick opens route planning
 * or the store's full goods list, or folds the store info block.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.Store;
import com.nd.tq.home.util.LocationHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 门店详情
 *
 */
public class StoreActivity extends BaseActivity implements View.OnClickListener {

	// 地图
	private MapView mapView = null;
	BaiduMap baiduMap = null;

	Handler uiHandler = new Handler();

	/**
	 * Null until assigned; onClick skips the navigation case while it is still null.
	 */
	Store store; // 门店
	String storeId; // 门店id
	/**
	 * Start at 0 and are replaced in initMap by the intent extras, or by the fixed fallback
	 * coordinates there.
	 */
	private double longitude = 0d, latitude = 0d; // 经纬度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_store);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.showBackAndTitle(this, "", "门店详情");

		findViewById(R.id.down_arrow_image).setOnClickListener(this);
		findViewById(R.id.store_distance).setOnClickListener(this);
		findViewById(R.id.look_all).setOnClickListener(this);

		// May be null if the extra is absent; it is forwarded unchanged to StoreHomeActivity from
		// onClick.
		storeId = getIntent().getStringExtra("storeid");

		// Both setup calls look up views, so they must come after setContentView.
		initMap(); // 地图
		initGestures(); // 导航面板

		showProgressDialog();
		// 百度定位
		LocationClient locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new StoreLocationListener(this));
		// 设置定位条件
		LocationClientOption option = new LocationClientOption();
		// bd09ll is Baidu's latitude/longitude coordinate system, the same kind of values the
		// map's LatLng uses.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// A scan span below the SDK's minimum interval asks for a single fix rather than periodic
		// updates.
		option.setScanSpan(-1);
		locationClient.setLocOption(option);
		// 开始定位
		locationClient.start();

	}

	/**
	 * The parameters shadow the coordinate fields; the values go straight into a StoreDetailLoader
	 * that is started at once, and the method returns without waiting.
	 */
	void loadStoreInfo(final String id, final double longitude, double latitude) {
		new StoreDetailLoader(this, id, longitude, latitude).start();
	}

	// 点击获取最新门店状态
	final void refreshStore(boolean isFav) {
		// The progress dialog is raised before the FavoriteThread2 worker starts with the
		// requested favourite state.
		showProgressDialog();
		new FavoriteThread2(this, isFav).start();
	}

	// 更新门店信息
	void showStore(final Store store) {
		((TextView) findViewById(R.id.store_name)).setText(store.name);
		((TextView) findViewById(R.id.store_market)).setText(store.hypermarket);
		((TextView) findViewById(R.id.store_address)).setText(store.address);
		// The checkbox starts from the store's saved favourite state; setOnClickListener replaces
		// any earlier listener, so calling showStore again does not stack handlers.
		CheckBox btnFav = (CheckBox) findViewById(R.id.pressed_fab);
		btnFav.setChecked(store.isFav());
		btnFav.setOnClickListener(new ToggleCheckClickListener(this, btnFav));
		((TextView) findViewById(R.id.store_distance)).setText(store.distance);
		((TextView) findViewById(R.id.inspiration_content)).setText(store.getDescription());
		findViewById(R.id.contact_button).setOnClickListener(new ContactSellerClickListener(this, store));
		findViewById(R.id.ask_price_button).setOnClickListener(new ChooseWaiterClickListener(this));
		ImageView storeIcon = (ImageView) findViewById(R.id.store_icon);
		ImageLoader.getInstance().displayImage(store.image, storeIcon);
	}

	// 经营商品
	void showGoods(List<Goods> list) {
		LinearLayout container = (LinearLayout) findViewById(R.id.good_container);
		// Cleared first so a repeated call replaces the thumbnails instead of appending to them.
		container.removeAllViews();
		for (Goods temp : list) {
			ImageView ivGoods = new ImageView(activity);
			// Fixed 200x200 pixels, not density-scaled; with 10 px padding on each side the
			// picture area is 180x180.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
			ivGoods.setLayoutParams(params);
			ivGoods.setPadding(10, 10, 10, 10);
			ivGoods.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder stays visible until ImageLoader delivers the thumbnail, and remains
			// if that load fails.
			ivGoods.setImageResource(R.drawable.goods_default);
			ImageLoader.getInstance().displayImage(temp.getThumbImageURL_128(), ivGoods);
			ivGoods.setOnClickListener(new GoodsItemClickListener2(this, temp));
			container.addView(ivGoods);
		}
	}

	// 初始化地图
	private void initMap() {
		mapView = (MapView) findViewById(R.id.map_view);
		// Removes the map view's child at index 2; this throws if the view has fewer than three
		// children.
		mapView.removeViewAt(2);
		
		baiduMap = mapView.getMap();
		
		// Fallbacks apply only when the extras are missing; the marker and camera below use these
		// values, not the device fix.
		longitude = getIntent().getDoubleExtra("longitude", 116.400244);
		latitude = getIntent().getDoubleExtra("latitude", 39.963175);
		
		try {
			// Only the accuracy radius comes from the last device location; if that location is
			// null, getRadius throws, the catch absorbs it, and neither the marker nor the camera
			// move happens.
			BDLocation lastLocation = LocationHelper.getLastLocation();
			MyLocationData locData = new MyLocationData.Builder()
			.accuracy(lastLocation.getRadius()).direction(100).latitude(latitude).longitude(longitude).build();
			baiduMap.setMyLocationData(locData);
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
			baiduMap.animateMapStatus(update);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Kept outside the try so map clicks are handled even when the location step fails.
		baiduMap.setOnMapClickListener(new MapClickListener(this));
	}

	// 初始化导航面板
	private void initGestures() {
		final GestureDetector gd = new GestureDetector(activity,
				new PanelGestureListener(this));
		findViewById(R.id.open_panel)
				.setOnClickListener(new PanelToggleClickListener2(this));
		// The arrow also has an onClick handler; if the touch listener returns true for a gesture,
		// that click is not delivered.
		findViewById(R.id.down_arrow_image)
				.setOnTouchListener(new PanelTouchListener(this, gd));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_distance: { // 进入导航
			if (store != null) {
				// Passes the store's own coordinates, not the intent fallbacks used for the map.
				startActivity(new Intent(activity, RoutePlanActivity.class).putExtra("longitude", store.getLongitude()).putExtra("latitude",store.getLatitude()));
			}
			break;
		}
		case R.id.look_all: { // 查看店内全部商品
			// Uses the id from the intent, so this works before any Store is loaded.
			startActivity(new Intent(activity, StoreHomeActivity.class).putExtra("storeid", storeId));
			break;
		}
		case R.id.down_arrow_image: { // 顶部展开
			View storeInfo = findViewById(R.id.store_info);
			// Only GONE counts as folded; VISIBLE or INVISIBLE both lead to the GONE branch.
			if (View.GONE == storeInfo.getVisibility()) {
				storeInfo.setVisibility(View.VISIBLE);
				((ImageView) v).setBackgroundResource(R.drawable.btn_goback_up);
			} else {
				storeInfo.setVisibility(View.GONE);
				((ImageView) v).setBackgroundResource(R.drawable.btn_goback_down);
			}
			break;
		}
		}
	}

}
