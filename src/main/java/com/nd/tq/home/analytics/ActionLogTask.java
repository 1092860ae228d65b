/*
 * Writes one row to the action table when run. The uid comes from Analytics.userId at run time,
 * not when the task is built, and one timestamp is shared by the action, begin and end times.
 */
package com.nd.tq.home.analytics;

import android.content.ContentValues;

import com.nd.tq.home.im.store.DaoFactory;

class ActionLogTask implements Runnable {

	private final String action;
	private final String content;

	ActionLogTask(String action, String content) {
		this.action = action;
		this.content = content;
	}

	@Override
	public void run() {
		ContentValues values = new ContentValues();
		values.put("action", action);
		values.put("content", content);
		values.put("uid", Analytics.userId);

		// Milliseconds since the epoch, stored as a decimal string; reading the clock once keeps
		// all three time columns equal.
		String now = String.valueOf(System.currentTimeMillis());
		values.put("actiontime", now);
		values.put("begintime", now);
		values.put("endtime", now);
		DaoFactory.getInstance().getActionDao().insert(values);

	}

}
