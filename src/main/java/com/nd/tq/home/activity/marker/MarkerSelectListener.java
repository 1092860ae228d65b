/*
 * Marks one list row as selected by recording its position and icon view on MyMarkerActivity,
 * showing the operation panel, and switching the icon to the selected image. The activity's copy,
 * delete and rename buttons then read these fields.
 */
package com.nd.tq.home.activity.marker;

import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;

class MarkerSelectListener implements View.OnClickListener {
	final MarkerListAdapter adapter;
	private final ImageView checkIcon;
	private final int position;

	MarkerSelectListener(MarkerListAdapter adapter, int index, ImageView iconView){
		this.adapter = adapter;
		this.position = index;
		this.checkIcon = iconView;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.selectedPosition = position;
		adapter.activity.operationPanel.setVisibility(View.VISIBLE);
		adapter.activity.selectedIcon = checkIcon;
		checkIcon.setBackgroundResource(R.drawable.selected_icon);
	}
}
