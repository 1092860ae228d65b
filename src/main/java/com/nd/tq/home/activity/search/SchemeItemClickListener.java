/*
 * Opens the detail screen for the tapped scheme from SchemeManager's shared list, passing its
 * position, a save flag, its GUID and the scheme object itself.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.api.SchemeManager;

import java.io.Serializable;

class SchemeItemClickListener implements OnItemClickListener {

	final MySchemeActivity activity;
	
	SchemeItemClickListener(MySchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored when no list is loaded or the position is past its end, which avoids an
		// IndexOutOfBoundsException; for example, position 5 with 5 schemes returns here.
		if (SchemeManager.getInstance().getSchemes() == null	
				|| position >= SchemeManager.getInstance().getSchemes().size()) {
			return;
		}
		Analytics.logAction("12201003000", "");
		Intent intent = new Intent(activity.activity, SchemeDetailActivity.class);
		intent.putExtra("Index", position);
		intent.putExtra("SAVE", true);
		// getSchemes() is read again on each line, so the list must not change between the bounds
		// check and these lookups.
		intent.putExtra("GUID", ((SchemeBean) SchemeManager.getInstance().getSchemes().get(position)).getGuid());
		// The scheme travels as a Serializable, so the cast fails unless the list element
		// implements it.
		intent.putExtra("Scheme", (Serializable) SchemeManager.getInstance().getSchemes().get(position));
		activity.startActivity(intent);
	}

}
