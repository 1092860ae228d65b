package com.nd.tq.home.zxing;

import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.store.DaoFactory;

/**
 * The overlay's buttons: the right one clears the current user's scan history, both close it.
 */
class HistoryClickListener implements View.OnClickListener {

	final ScanHistoryActivity activity;

	HistoryClickListener(ScanHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right) {
			DaoFactory.getInstance().getScanGoodsDao()
					.deleteByUid(String.valueOf(GlobalVariable.getInstance().getCurrentUserId()));
			activity.historyAdapter.changeCursor(null);
		}
		activity.overlayLayout.setVisibility(View.GONE);
	}
}
