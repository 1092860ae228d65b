/*
 * Opens the scheme detail screen for a tapped row of the activity's schemeList, passing its GUID,
 * the scheme object and a FROM value of 1.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SchemeHistoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final SchemeActivity activity;
	
	SchemeHistoryItemClickListener(SchemeActivity activity){
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.schemeList != null) {
			// A position at or past the end of the list is ignored, and so is a null list.
			if (position < activity.schemeList.size()) {
				Intent intent = new Intent(activity.context,
						SchemeDetailActivity.class);
				intent.putExtra("GUID", activity.schemeList.get(position).getGuid());
				intent.putExtra("Scheme", (Serializable) activity.schemeList.get(position));
				intent.putExtra("FROM", 1);
				activity.startActivity(intent);
			}
		}
	}
}
