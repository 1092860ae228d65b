/*
 * Hosts the house-search form as a SearchHouseFragment inside a FrameLayout created in code. When
 * the "isLandscape" extra is true, it forces fullscreen landscape and passes the same flag to the
 * fragment. Its click handling drives a city list, a room-type picker and an area picker, and
 * builds a HomeShapeBean from the on-screen fields for SearchHouseResultLandActivity. The static
 * cities list is checked before the city dialog is built; loadCities starts a background thread
 * when the list is still null.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.area.db.AreaDao;
import com.nd.tq.home.widget.dialog.AreaPickerDialog;
import com.nd.tq.home.widget.dialog.RoomTypePickerDialog;
import com.nd.tq.home.widget.dialog.SingleWheelDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 户型搜索的首页
 */
public class SearchHouseActivity1 extends BaseActivity implements
		android.view.View.OnClickListener {
	/** 横竖模式 */
	protected boolean landscape;
	/** 城市 */
	String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to portrait behaviour when the extra is missing.
		landscape = getIntent().getBooleanExtra("isLandscape", false);
		if (landscape) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The layout gets R.id.layout before the transaction, because ft.add places the fragment
		// into the container with that id.
		FrameLayout layout = new FrameLayout(activity);
		setContentView(layout);
		SearchHouseFragment detailFragment = new SearchHouseFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLandscape", landscape);
		detailFragment.setArguments(bundle);
		layout.setId(R.id.layout);
		// Only on first creation: after a recreation the fragment manager restores the fragment
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.layout, detailFragment);
			ft.commit();
		}
	}

	/**
	 * 城市列表加载线程
	 */
	private void loadCities() {
		// The progress dialog is shown before the loading thread starts.
		showProgressDialog();
		CityListLoadThread thread = new CityListLoadThread(this);
		thread.start();
	}

	/**
	 * 静态的城市列表
	 */
	public static List cities;

	/**
	 * 显示选择地址对话框
	 */
	private SingleWheelDialog cityListDialog;
	private AreaPickerDialog areaPicker;
	private RoomTypePickerDialog shapePicker;

	/**
	 * Needs cities to be non-null. The wheel's names are copied from cities only when the dialog
	 * is first built, so later changes to the list do not reach the cached dialog.
	 */
	final void showCityDialog() {
		if (cityListDialog == null) {
			String[] citiesName = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				citiesName[i] = ((CityBean) cities.get(i)).getName();
			}
			cityListDialog = new SingleWheelDialog(activity, citiesName);
			cityListDialog.setCallback(new OptionSelectListener(this,
					citiesName));
		}
		cityListDialog.show();
	}

	/**
	 * 室 厅 卫 选项
	 */
	public String[] roomCounts = new String[] { "0", "1", "2", "3", "4", "5", "大于5", "全部" };
	/**
	 * The last entry, "全部", is the picker's starting selection for each wheel.
	 */
	public String[] parlourCounts = new String[] { "0", "1", "2", "3", "大于3", "全部" };
	public String[] toiletCounts = new String[] { "0", "1", "2", "3", "大于3", "全部" };
	/**
	 * -1 until something changes them; startResult sends them as they are.
	 */
	int roomIndex = -1;
	int parlourIndex = -1;
	int toiletIndex = -1;

	/**
	 * 以下函数分别从view取出数据转换成搜索条件，传递给SearchHouseResultLandActivity
	 */
	private void startResult() {
		Intent intent = new Intent(activity, SearchHouseResultLandActivity.class);
		HomeShapeBean shape = new HomeShapeBean();
		// city is not assigned anywhere in this class, so the code lookup runs only if another
		// class sets it.
		if (city != null) {
			AreaDao mAreaDao = new AreaDao(activity);
			shape.setCityCode(mAreaDao.getIdByName(city));
		}
		shape.setCityName(((TextView) findViewById(R.id.searchhouse_city))
				.getText().toString());
		shape.setLoupan(((TextView) activity.findViewById(R.id.searchhouse_loupan))
				.getText().toString());
		shape.setRoom(roomIndex);
		shape.setParlour(parlourIndex);
		shape.setToilet(toiletIndex);
		// The unit sign is stripped before parsing: "90㎡" becomes 90.0. Any failure here is
		// printed and leaves the area unset.
		try {
			String placeHolders = ((TextView) activity
					.findViewById(R.id.searchhouse_area)).getText().toString();
			if (!TextUtils.isEmpty(placeHolders)) {
				shape.setArea(Float.valueOf(placeHolders.replaceAll("㎡", "")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("homeShapeBean", shape);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchhouse_city:
			// The first city tap loads the list; later taps show the dialog.
			if (cities == null) {
				loadCities();
			} else {
				showCityDialog();
			}
			break;

		case R.id.search_roomtype:
			if (shapePicker == null) {
				shapePicker = new RoomTypePickerDialog(activity);
				shapePicker.setProvinceItems(Arrays.asList(roomCounts));
				shapePicker.setCityItems(Arrays.asList(parlourCounts));
				shapePicker.setDistrictItems(Arrays.asList(toiletCounts));
				// Each wheel starts on its last option.
				shapePicker.setCurrentIndexes(roomCounts.length - 1,
						parlourCounts.length - 1, toiletCounts.length - 1);
				shapePicker.setOnRoomTypeSelectedListener(new RoomSelectListener(
						this, v));
			}
			shapePicker.show();
			break;

		case R.id.searchhouse_area:
			if (areaPicker == null) {
				List<String> names1 = new ArrayList<String>();
				List<String> names2 = new ArrayList<String>();
				// The left wheel offers 0 to 999 and the right wheel 0 to 9.
				for (int i = 0; i < 1000; i++) {
					names1.add(i + "");
				}
				for (int i = 0; i < 10; i++) {
					names2.add(i + "");
				}
				areaPicker = new AreaPickerDialog(activity, 90);
				areaPicker.setLeftItems(names1);
				areaPicker.setRightItems(names2);
				areaPicker.setOnSelectListener(new AreaSelectListener(this, v));
			}
			areaPicker.show();
			break;

		case R.id.searchhouse_search:
			startResult();
			break;
		}
	}

}
