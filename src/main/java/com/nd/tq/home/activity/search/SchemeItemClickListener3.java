/*
 * Opens SchemeDetailActivity for a tapped scheme row, passing the activity's type, goods, floor
 * data and position, along with the scheme itself.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.api.SchemeManager;

import java.io.Serializable;

class SchemeItemClickListener3 implements AdapterView.OnItemClickListener {
	final SchemeListFragment fragment;
	
	SchemeItemClickListener3(SchemeListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null manager list, or a position at or past its size, makes the tap do nothing.
		if (SchemeManager.getInstance().getSchemes() != null
				&& position < SchemeManager.getInstance().getSchemes().size()) {
			Intent i = new Intent(fragment.activity, SchemeDetailActivity.class);
			i.putExtra("UTH_TYPE", fragment.floorActivity.type);
			// The GUID comes from the adapter while the Scheme comes from the manager list at the
			// same position, so both must keep the same order.
			i.putExtra("GUID", fragment.floorActivity.adapter.getSchemeGuid(position));
			i.putExtra("Data", fragment.floorActivity.goods);
			
			i.putExtra("FloorData", (Serializable)fragment.floorActivity.floorData);
			i.putExtra("Position", fragment.floorActivity.position);
			i.putExtra("SAVE", true);
			i.putExtra("Scheme", (Serializable)SchemeManager.getInstance().getSchemes().get(position));
			// modelHouseGuid is sent only for type 2.
			if (fragment.floorActivity.type == 2) {
				i.putExtra("modelHouseGuid", fragment.floorActivity.modelHouseGuid);
			}
			fragment.activity.startActivity(i);
		}
	}
}
