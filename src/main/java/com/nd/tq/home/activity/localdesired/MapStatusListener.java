/*
 * While moving is enabled, a pan start clears the place list and shows the loading view. When the
 * pan finishes, the listener records the new centre and starts both a reverse geocode and a search
 * for 小区 places within 1000 metres of it.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener
{
	final BaiduMapActivity activity;

	MapStatusListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status)
	{
		// moveEnabled is false after a list tap, so a map move caused by that tap keeps the list
		// and the current selection.
		if (activity.moveEnabled)
		{
			activity.pois.clear();
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.poiListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status)
	{
		if (activity.moveEnabled)
		{
			// Both centre fields get the same target, and the confirm button compares them.
			activity.lastCenter = status.target;
			activity.center = status.target;
			activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.center));
			activity.poiSearch.searchNearby(new PoiNearbySearchOption().keyword("小区").location(activity.center).radius(1000));
		}
	}

	@Override
	public void onMapStatusChange(MapStatus status)
	{
	}
}
