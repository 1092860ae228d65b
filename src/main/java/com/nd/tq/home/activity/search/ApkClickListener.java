/*
 * Click handler for one row of the game subject list: it parses the URL string stored at its
 * position and opens it with a VIEW intent.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ApkClickListener implements View.OnClickListener {
	final ApkListAdapter adapter;
	/**
	 * Fixed when the row is bound but read from dataList only on click, so the list must still
	 * hold this index then.
	 */
	private final int position;
	
	ApkClickListener(ApkListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Uri downloadUrl = Uri.parse(adapter.activity.dataList.get(position));
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");    
		intent.setData(downloadUrl); 
		adapter.activity.startActivity(intent);
	}
}
