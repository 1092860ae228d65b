/*
 * Collects house-layout search criteria and launches SearchHouseResultActivity with them packed in
 * a HomeShapeBean under the "homeShapeBean" extra. onCreate shows a default city, then either
 * fills city, province and district from the last known location or registers a location callback.
 * onClick routes taps to the city picker dialog, the room, parlour and toilet popups, or the
 * search. startSearch reads every criterion back from the on-screen TextViews, so the displayed
 * text is the only state it uses apart from district. The room, parlour and toilet labels are
 * turned back into numbers by their position in the static arrays.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.area.db.AreaDao;
import com.nd.tq.home.util.LocationHelper;
import com.nd.tq.home.view.im.StringListPopup;
import com.nd.tq.home.widget.dialog.CityPickerDialog;

/**
 * 户型搜索的首页
 */
public class SearchHouseActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/** 城市 */
	String city = "福州";// 默认为福州
	/**
	 * Set only from the last known location in onCreate; a non-null district is what makes
	 * startSearch look up a city code.
	 */
	protected String province;
	protected String district;
	/**
	 * Built on the first city tap and reused for later taps.
	 */
	private CityPickerDialog cityPicker;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 200 and a non-null Intent is handled; the returned
		// "City" replaces the city text, but province and district keep their earlier values.
		if (1 == requestCode && resultCode == 200 && null != data) {
			city = data.getStringExtra("City");
			((TextView) findViewById(R.id.searchhouse_city)).setText(city);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entertainment_searchhouse);
		((TitleBar) findViewById(R.id.title_bar)).showBackAndTitle(this, "",
				"输入条件");

		((TextView) findViewById(R.id.searchhouse_city)).setText(city);
		// When a cached location exists, the city text becomes "city province district" joined by
		// single spaces, replacing the default just set.
		if (LocationHelper.getLastLocation() != null) {

			city = LocationHelper.getLastLocation().getCity();
			province = LocationHelper.getLastLocation().getProvince();
			district = LocationHelper.getLastLocation().getDistrict();
			((TextView) findViewById(R.id.searchhouse_city)).setText(city + " "
					+ province + " " + district);
		} else {
			LocationHelper.requestLocation(new SearchHouseLocationCallback(
					this));
		}

		((TextView) findViewById(R.id.searchhouse_room)).setText(rooms[0]);
		((TextView) findViewById(R.id.searchhouse_parlour))
				.setText(parlours[0]);
		((TextView) findViewById(R.id.searchhouse_toilet))
				.setText(toilets[0]);
		findViewById(R.id.searchhouse_city).setOnClickListener(this);
		findViewById(R.id.searchhouse_room).setOnClickListener(this);
		findViewById(R.id.searchhouse_parlour).setOnClickListener(this);
		findViewById(R.id.searchhouse_toilet).setOnClickListener(this);
		findViewById(R.id.searchhouse_search).setOnClickListener(this);
	}

	/**
	 * startSearch maps a label back to a number by an exact text match against these arrays, so
	 * editing a label changes what is sent: index i gives i + 1, and the last "or more" entry
	 * gives -1.
	 */
	public static String[] rooms = new String[] { "1室", "2室", "3室", "4室", "5室以上" };
	public static String[] parlours = new String[] { "1厅", "2厅", "3厅", "4厅",
			"5厅以上" };
	public static final String[] toilets = new String[] { "1卫", "2卫", "3卫",
			"4卫", "5卫以上" };

	/**
	 * 弹出室厅卫选项
	 */
	private void showOptionPopup(String[] list, TextView view) {
		// The popup is as wide as the tapped TextView; its item listener gets the view, the list
		// and the popup.
		StringListPopup popup = new StringListPopup(activity,
				list, R.layout.string_list_item, 2131166748,
				view.getWidth());
		popup.setItemClickListener(new CityItemClickListener3(this, view, list,
				popup));
		popup.showAsDropDown(view, 0, 0);
	}

	/**
	 * 分别从view取出数据转换成搜索条件
	 */
	private void startSearch() {
		Intent intent = new Intent(activity, SearchHouseResultActivity.class);
		HomeShapeBean shape = new HomeShapeBean();
		// district is filled only from the cached location, so after a city picked through
		// onActivityResult the code still comes from the earlier district, or is left unset.
		if (district != null) {
			AreaDao mAreaDao = new AreaDao(activity);
			shape.setCityCode(mAreaDao.getIdByName(district));
		}
		// The city name is the whole displayed text, which can be the three-part "city province
		// district" string.
		shape.setCityName(((TextView) this.findViewById(R.id.searchhouse_city))
				.getText().toString());
		shape.setLoupan(((TextView) activity.findViewById(R.id.searchhouse_loupan))
				.getText().toString());

		String placeHolders = ((TextView) activity
				.findViewById(R.id.searchhouse_room)).getText().toString();
		// Worked example: "3室" matches at index 2 and becomes room 3; "5室以上" matches at the last
		// index and becomes -1. Text matching no entry leaves room unset. The break is needed
		// because i is overwritten: for the last entry, i = -1 would restart the scan at 0 and
		// match again, so the loop would never end.
		for (int i = 0; i < rooms.length; i++) {
			if (rooms[i].equals(placeHolders)) {
				if (i == rooms.length - 1) {
					i = -1;
				} else {
					i = i + 1;
				}
				shape.setRoom(i);
				break;
			}
		}
		placeHolders = ((TextView) activity.findViewById(R.id.searchhouse_parlour))
				.getText().toString();
		// Same mapping as rooms: "2厅" at index 1 gives 2, and "5厅以上" gives -1.
		for (int i = 0; i < parlours.length; i++) {
			if (parlours[i].equals(placeHolders)) {
				if (i == parlours.length - 1) {
					i = -1;
				} else {
					i = i + 1;
				}
				shape.setParlour(i);
				break;
			}
		}
		placeHolders = ((TextView) activity.findViewById(R.id.searchhouse_toilet))
				.getText().toString();
		// Same mapping again: "1卫" gives 1, and "5卫以上" gives -1.
		for (int i = 0; i < toilets.length; i++) {
			if (toilets[i].equals(placeHolders)) {
				if (i == toilets.length - 1) {
					i = -1;
				} else {
					i = i + 1;
				}
				shape.setToilet(i);
				break;
			}
		}

		placeHolders = ((TextView) activity.findViewById(R.id.searchhouse_area))
				.getText().toString();
		// Empty area text leaves the area unset. Non-numeric text also leaves the area unset.
		if (!TextUtils.isEmpty(placeHolders)) {
			try {
				shape.setArea(Float.valueOf(placeHolders));
			} catch (NumberFormatException e) {
				// area stays unset
			}
		}
		// SearchHouseResultActivity reads the bean back under this same key.
		intent.putExtra("homeShapeBean", shape);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchhouse_city:
			// The first tap builds the dialog once: it is anchored to the bottom and as wide as
			// the display, and its listener receives the tapped city view.
			if (cityPicker == null) {
				cityPicker = new CityPickerDialog(activity);
				Window dialogWindow = cityPicker.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = activity.getWindowManager().getDefaultDisplay()
						.getWidth();
				dialogWindow.setAttributes(lp);
				cityPicker.setListener(new RegionSelectListener(this, v));
			}
			cityPicker.show();
			break;

		case R.id.searchhouse_room:
			showOptionPopup(rooms, (TextView) v);
			break;

		case R.id.searchhouse_parlour:
			showOptionPopup(parlours, (TextView) v);
			break;

		case R.id.searchhouse_toilet:
			showOptionPopup(toilets, (TextView) v);
			break;

		case R.id.searchhouse_search:
			startSearch();
			break;
		}
	}
}
