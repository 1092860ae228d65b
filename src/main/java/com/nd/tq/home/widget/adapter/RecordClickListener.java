/*
 * Opens ResponseActivity for the record at this listener's fixed position in RecordAdapter's list.
 * The record goes in as the "record" extra, and the Serializable cast throws ClassCastException
 * for a record that does not implement it.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.localdesired.ResponseActivity;

import java.io.Serializable;

class RecordClickListener implements View.OnClickListener {
	final RecordAdapter owner;
	private final int position;

	RecordClickListener(RecordAdapter adap, int pos) {
		owner = adap;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ResponseActivity.class);
		intent.putExtra("record", (Serializable)owner.records.get(position));
		owner.context.startActivity(intent);
	}
}
