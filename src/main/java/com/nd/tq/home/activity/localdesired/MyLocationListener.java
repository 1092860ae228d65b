/*
 * Location callback for the map activity. Every non-null fix enables confirm and dismisses the
 * locating dialog. While no place is selected, the fix also becomes the selected place, a
 * draggable marker is placed just south of it, and the map animates there at zoom 17.
 */
package com.nd.tq.home.activity.localdesired;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.nd.tq.home.R;

public class MyLocationListener implements BDLocationListener
{
	final BaiduMapActivity activity;

	public MyLocationListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location)
	{
		if (location != null)
		{
			activity.confirmButton.setEnabled(true);
			if (activity.locatingDialog != null)
			{
				activity.locatingDialog.dismiss();
			}
			// This runs only while nothing is selected, so later fixes never move the map away
			// from a chosen place.
			if (activity.selectedPoi == null)
			{
				activity.selectedPoi = new PoiInfo();
				activity.baiduMap.clear();
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				// The selected place keeps the raw fix; only the marker position is offset and
				// converted.
				activity.selectedPoi.location = ll;
				activity.selectedPoi.address = location.getAddrStr();
				activity.selectedPoi.name = "[位置]";

				// 将标记位置略微往下移
				ll = new LatLng(location.getLatitude() - 0.0002, location.getLongitude());
				// 从通用坐标转换
				CoordinateConverter converter = new CoordinateConverter();
				converter.coord(ll);
				// Converting from COMMON gives map coordinates, which both the marker and the
				// camera use.
				converter.from(CoordinateConverter.CoordType.COMMON);
				LatLng convertLatLng = converter.convert();
				OverlayOptions ooA = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locating)).zIndex(4).draggable(true);
				activity.baiduMap.addOverlay(ooA);

				// The update is kept on the activity so that the confirm button can animate back
				// to this point later.
				activity.centerUpdate = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 17);
				activity.baiduMap.animateMapStatus(activity.centerUpdate);
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location)
	{
	}
}
