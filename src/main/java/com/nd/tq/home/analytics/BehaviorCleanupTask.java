/*
 * Runs on the analytics thread. It sends the city to ChatApi.syncMessages and, when the status is
 * 0, deletes every local action row whose id matches a returned BehaviorBean's field id. All
 * deletes share one transaction.
 */
package com.nd.tq.home.analytics;

import android.database.sqlite.SQLiteDatabase;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ChatApi;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.BehaviorBean;
import com.nd.tq.home.im.store.AnalyticsDbManager;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.List;

class BehaviorCleanupTask implements Runnable {

	private final String city;

	BehaviorCleanupTask(String city) {
		this.city = city;
	}

	@Override
	public void run() {
		ApiResult result = ChatApi.getInstance().syncMessages(city);
		// Any non-zero status leaves the local rows untouched.
		if (result.getStatus() == 0) {
			List<BehaviorBean> behaviors = (List<BehaviorBean>) result.getData();
			AnalyticsDbManager.getInstance(HomeApplication.initApp());
			SQLiteDatabase db = AnalyticsDbManager.getDatabase(true);
			// The transaction covers the DAO deletes only if the action DAO writes to this same
			// database.
			db.beginTransaction();
			try {
				for (BehaviorBean behavior : behaviors) {
					DaoFactory.getInstance().getActionDao()
							.deleteById(behavior.getFieldId());
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				db.endTransaction();
			}
		}
	}
}
