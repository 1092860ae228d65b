/*
 * Receives reverse-geocode results for the map activity. A successful result fills the selected
 * place with the returned address and location and appends it to the place list. It then marks
 * index 0 as selected, flags the geocode side as loaded and refreshes the list. Forward geocode
 * results are ignored.
 */
package com.nd.tq.home.activity.localdesired;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class GeoCoderListener implements OnGetGeoCoderResultListener
{
	final BaiduMapActivity activity;

	GeoCoderListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result)
	{
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
		// A null or errored result leaves the list, the selection and geoLoaded untouched.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
		{
			activity.selectedPoi.address = result.getAddress();
			activity.selectedPoi.location = result.getLocation();
			activity.selectedPoi.name = "[位置]";
			activity.pois.add(activity.selectedPoi);
			activity.selectedIndex = 0;
			activity.poiAdapter.setSelectedPosition(activity.selectedIndex);
			// The POI search listener also calls refreshPoiList, and each listener sets its own
			// loaded flag before doing so.
			activity.geoLoaded = true;
			activity.refreshPoiList();
		}

	}
}
