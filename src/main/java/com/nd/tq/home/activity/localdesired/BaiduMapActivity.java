/*
 * Sets up the place picker: onCreate wires the buttons, the list of places, the map, its geocoder
 * and its place search, then starts one location request under a progress dialog. The listener
 * classes call back into this activity's fields, and refreshPoiList waits until both the address
 * lookup and the place search have set their flags. Message 0 on the handler shows the sending
 * dialog, and message 1 calls sendLocation, which puts the selected place and mapImagePath into a
 * LocationInfo result and finishes.
 */
package com.nd.tq.home.activity.localdesired;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.nd.android.u.chat.model.LocationInfo;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.widget.adapter.PoiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place to send ("com.nd.tq.home.intent.action.LOCATE"): the map starts at the user's
 * position, dragging it lists the places around the new centre, and sending returns the chosen
 * place with a map image as the LocationInfo extra "position".
 */
public class BaiduMapActivity extends BaseActivity
{
	MapView mapView;
	BaiduMap baiduMap;
	GeoCoder geoCoder;
	PoiSearch poiSearch;
	LocationClient locationClient;
	LatLng center;
	LatLng lastCenter;
	MapStatusUpdate centerUpdate;
	/**
	 * moveEnabled, geoLoaded, poiLoaded, selectedIndex and selectedPoi are package-private so the
	 * listener classes can set them; geoLoaded and poiLoaded are the two halves that
	 * refreshPoiList waits for.
	 */
	boolean moveEnabled = true;
	boolean geoLoaded;
	boolean poiLoaded;
	List pois = new ArrayList();
	int selectedIndex;
	PoiInfo selectedPoi;
	PoiAdapter poiAdapter;
	ListView poiListView;
	View loadingView;
	Button confirmButton;
	ProgressDialog locatingDialog;
	ProgressDialog progressDialog;
	String mapImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Message 0 opens a cancellable sending dialog, and ProgressDismissListener
				// handles its dismissal; message 1 completes the send.
				if (msg.what == 0)
				{
					progressDialog = ProgressDialog.show(BaiduMapActivity.this, null, "正在发送位置...", true, true,
							new ProgressDismissListener(BaiduMapActivity.this));
				}
				else if (msg.what == 1)
				{
					sendLocation();
				}
			}
		};

		findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.btn_locate).setOnClickListener(new ConfirmLocationClickListener(this));
		confirmButton = (Button) findViewById(R.id.btn_send);
		// Send starts disabled; sendLocation reads selectedPoi's fields, so a place must be chosen
		// before the button is enabled.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new LocateClickListener(this));

		loadingView = findViewById(R.id.loading);
		poiListView = (ListView) findViewById(R.id.poi_list);
		poiAdapter = new PoiAdapter(this, pois, R.layout.adapter_baidumap_item);
		poiListView.setAdapter(poiAdapter);
		poiListView.setOnItemClickListener(new PoiItemClickListener(this));

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new GeoCoderListener(this));
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));

		// The locating dialog is cancellable (last argument true), and this class never dismisses
		// it.
		locatingDialog = ProgressDialog.show(this, null, "正在定位...", true, true);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new MyLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		// bd09ll asks for Baidu's own latitude and longitude system, which the Baidu map uses;
		// address type "all" asks for the address with the fix.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// A negative scan span asks the client for one fix rather than repeated ones.
		option.setScanSpan(-1);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Shows the places once both the centre's address and the places around it have come.
	 */
	void refreshPoiList()
	{
		if (geoLoaded && poiLoaded)
		{
			// Both flags are cleared on use, so the list redraws again only after both results
			// arrive once more; a single result leaves only its own flag set.
			geoLoaded = false;
			poiLoaded = false;
			loadingView.setVisibility(View.GONE);
			poiListView.setVisibility(View.VISIBLE);
			poiAdapter.setSelectedPosition(selectedIndex);
			poiAdapter.notifyDataSetChanged();
		}
	}

	private void sendLocation()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		LocationInfo info = new LocationInfo(selectedPoi.location.latitude, selectedPoi.location.longitude,
				selectedPoi.address, selectedPoi.name, mapImagePath);
		// The result carries only this LocationInfo, under the key "position".
		setResult(RESULT_OK, new Intent().putExtra("position", info));
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause()
	{
		// The MapView follows the activity's lifecycle: it resumes after super and pauses before
		// it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// The location client, the geocoder and the place search are released before the map view,
		// and super comes last.
		locationClient.stop();
		geoCoder.destroy();
		poiSearch.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}
}
