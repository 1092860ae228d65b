/*
 * Receives nearby-place search results and appends any returned places to the activity's list. It
 * then resets the selection to the first entry and marks the search side as loaded before
 * refreshing the list.
 */
package com.nd.tq.home.activity.localdesired;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchListener implements OnGetPoiSearchResultListener
{
	final BaiduMapActivity activity;

	PoiSearchListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(PoiResult result)
	{
		// With a null place list nothing is added, but loading is still marked finished.
		if (result.getAllPoi() != null)
			activity.pois.addAll(result.getAllPoi());
		activity.selectedIndex = 0;// 刷新列表时默认选中的项，固定为第一项
		activity.poiLoaded = true;
		activity.refreshPoiList();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result)
	{
	}
}
