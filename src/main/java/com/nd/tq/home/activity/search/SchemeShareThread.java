/*
 * Records the detail screen's scheme as a shareinfo row in the scan-goods store, off the main
 * thread. The row is keyed by the current user id and the scheme GUID, and it carries the
 * activity's scanUrl.
 */
package com.nd.tq.home.activity.search;

import android.content.ContentValues;

import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.store.DaoFactory;

class SchemeShareThread extends Thread {
	final SchemeDetailActivity activity;

	SchemeShareThread(SchemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ContentValues values = new ContentValues();
		values.put("goodstype", "shareinfo");
		values.put("goodsname", this.activity.scheme.getNickname());
		// The cover is optional; when it is null, the imageurl column is left out of the row.
		if (this.activity.scheme.getCover() != null) {
			values.put("imageurl", this.activity.scheme.getCover());
		}
		values.put("uid",
				GlobalVariable.getInstance().getCurrentUserId());
		values.put("guid", this.activity.scheme.getGuid());
		values.put("scanurl", this.activity.scanUrl);
		// The scan time is stored as epoch milliseconds from the system clock.
		values.put("scantime", Long.valueOf(System.currentTimeMillis()));

		DaoFactory.getInstance().getScanGoodsDao().insert(values);
	}
}
