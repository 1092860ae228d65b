/*
 * Binds scan-history cursor rows to views inflated from scan_history_item, which bindView casts to
 * ScanHistoryItem. autoRequery is off, so the shown list changes only when changeCursor swaps the
 * cursor.
 */
package com.nd.tq.home.zxing;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.nd.tq.home.R;

/**
 * Rows of the scan history cursor (ScanGoodsColumns order): name, scan time and image of each
 * scanned item.
 */
class HistoryAdapter extends CursorAdapter {

	final ScanHistoryActivity activity;

	HistoryAdapter(Context context, ScanHistoryActivity activity, Cursor cursor) {
		super(context, cursor, false);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.scan_history_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ScanHistoryItem item = (ScanHistoryItem) view;
		// The columns are read by fixed index, so a query that returns them in another order shows
		// the wrong fields.
		item.setContent(cursor.getString(4));
		item.setTimestamp(cursor.getString(6));
		item.loadIcon(cursor.getString(5));
	}
}
