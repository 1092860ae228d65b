/*
 * Opens the response screen for a tapped record and passes the record at that position as an
 * extra. Taps on tab 2 are ignored.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class RecordItemClickListener implements AdapterView.OnItemClickListener
{
	final RecordListFragment fragment;

	RecordItemClickListener(RecordListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (fragment.tabIndex == 2)
			return;
		Intent intent = new Intent(fragment.activity, ResponseActivity.class);
		// The record must be Serializable, or the cast fails.
		intent.putExtra("record", (Serializable) fragment.records.get(position));
		fragment.activity.startActivity(intent);
	}
}
