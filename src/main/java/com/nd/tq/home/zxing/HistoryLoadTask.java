package com.nd.tq.home.zxing;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.store.DaoFactory;

/**
 * Reads the current user's scan history off the main thread and shows it in the list.
 */
class HistoryLoadTask extends AsyncTask<Void, Void, Cursor> {

	private final Context context;
	final ScanHistoryActivity activity;

	HistoryLoadTask(Context context, ScanHistoryActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected Cursor doInBackground(Void... params) {
		return DaoFactory.getInstance().getScanGoodsDao()
				.queryByUid(String.valueOf(GlobalVariable.getInstance().getCurrentUserId()));
	}

	@Override
	protected void onPostExecute(Cursor cursor) {
		activity.historyAdapter.changeCursor(cursor);
	}
}
