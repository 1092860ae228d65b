/*
 * Opens the scheme detail screen for a tapped row of SchemeManager's schemes. It logs an analytics
 * action and passes the index, a SAVE flag, the GUID and the scheme.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.analytics.Analytics;

import java.io.Serializable;

class SchemeItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final SchemeActivity activity;
	
	SchemeItemClickListener2(SchemeActivity activity){
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (SchemeManager.getInstance().getSchemes() != null) {
			// Rows outside the manager's list are ignored; the list is fetched again from
			// SchemeManager at each use and not held locally.
			if (position < SchemeManager.getInstance().getSchemes().size()) {
				Analytics.logAction("12201003000","");
				Intent intent = new Intent(activity.context, SchemeDetailActivity.class);
				intent.putExtra("Index", position);
				intent.putExtra("SAVE", true);
				intent.putExtra("GUID", ((SchemeBean) SchemeManager.getInstance().getSchemes().get(position)).getGuid());
				intent.putExtra("Scheme", (Serializable) SchemeManager.getInstance().getSchemes().get(position));
				activity.startActivity(intent);
			}
		}
	}
}
