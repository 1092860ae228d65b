/*
 * City picker. onCreate wires the views and starts CityLoadThread. setupList, called once cities
 * are set, attaches the list adapter, a SideBar tied to the list, and a floating letter overlay
 * added straight to the WindowManager. A city passed in as "city" is shown with a confirm button,
 * and tapping either one returns it under "City" with result code 200. onDestroy removes the
 * overlay because views added to the WindowManager are not removed with the activity's own window.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.im.ui.widget.SideBar;

import java.util.List;

public class CityActivity extends Activity implements View.OnClickListener {

	private WindowManager windowManager;
	/**
	 * Null until loaded; setupList hands it to the adapter.
	 */
	List<CityBean> cities = null;
	private SideBar sideBar;
	private ListView cityListView;
	private TextView overlayText; // 显示选中的字母
	Handler handler = new CityHandler(this);
	private TextView confirmButton;
	private TextView currentCityText;
	private String selectedCity;

	final void setupList() {
		CityListAdapter adapter = new CityListAdapter(this, this.cities);
		cityListView.setAdapter(adapter);
		sideBar.setListView(cityListView);
		windowManager = getWindowManager();
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.city_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// The overlay takes neither touches nor focus, so the list under it keeps all input.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(overlayText, lp);
		sideBar.setTextView(overlayText);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		this.selectedCity=getIntent().getStringExtra("city");
		// With no preset city (null or empty) both views are hidden, so onClick cannot return an
		// empty selection.
		if (selectedCity==null||"".equals(selectedCity)){
			confirmButton.setVisibility(View.GONE);
			currentCityText.setVisibility(View.GONE);
		}else{
			currentCityText.setText(selectedCity);
			confirmButton.setVisibility(View.VISIBLE);
			currentCityText.setVisibility(View.VISIBLE);
		}

	}

	private void loadCities() {
		CityLoadThread thread = new CityLoadThread(this);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_city:
		case R.id.confirm_city:
			Intent intent=new Intent();
			intent.putExtra("City", selectedCity);
			// Result code 200 differs from RESULT_OK (-1), so callers must check for 200.
			this.setResult(200, intent);
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_layout);
		TitleBar title = (TitleBar) this.findViewById(R.id.titlebar);
		title.setupFullBar(this, R.drawable.ntq_back_button_xml, R.drawable.title_refresh_selector,
				"选择城市", 0, 0, null, null);
		cityListView = (ListView) findViewById(R.id.country_lvcountry);
		cityListView.setDivider(null);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		confirmButton=(TextView) this.findViewById(R.id.confirm_city);
		currentCityText=(TextView) this.findViewById(R.id.select_city);
		confirmButton.setOnClickListener(this);
		currentCityText.setOnClickListener(this);
		loadCities();
	}

	@Override
	protected void onDestroy() {
		// Both checks skip the removal when setupList never ran or the overlay was never attached.
		if (overlayText != null && overlayText.getParent() != null) {
			windowManager.removeView(overlayText);
		}
		super.onDestroy();
	}

}
