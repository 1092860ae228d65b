/*
 * Handles a tap on a place in the list. It moves the selection icon from the previous row to the
 * tapped one, makes that place the selected one and animates the map to it at zoom 17, without
 * reloading the list.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.PoiInfo;
import com.nd.tq.home.R;

class PoiItemClickListener implements AdapterView.OnItemClickListener
{
	final BaiduMapActivity activity;

	PoiItemClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Tapping the row that is already selected does nothing.
		if (activity.selectedIndex == position)
			return;
		activity.poiAdapter.setSelectedPosition(position);
		// Subtracting the first visible position turns the adapter index into a child index. A
		// null child means the old row is off screen, so only the adapter's selected position
		// changes.
		View selectedView = activity.poiListView.getChildAt(activity.selectedIndex - activity.poiListView.getFirstVisiblePosition());
		if (selectedView != null)
		{
			((ImageView) selectedView.findViewById(R.id.icon)).setVisibility(View.GONE);
		}

		activity.selectedIndex = position;
		// Disabling move handling stops the map status listener from clearing the list and
		// searching again during this animation.
		activity.moveEnabled = false;

		PoiInfo poi = (PoiInfo) activity.pois.get(position);
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(poi.location, 17);
		activity.baiduMap.animateMapStatus(status);
		activity.selectedPoi = poi;
		((ImageView) view.findViewById(R.id.icon)).setVisibility(View.VISIBLE);
	}
}
