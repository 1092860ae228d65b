/*
 * Click handler that starts an activity by the implicit action in setAction, passing the stored
 * LocationInfo as the serializable extra "locate".
 */
package com.nd.android.chat.ui.widge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.u.chat.model.LocationInfo;

class LocateClickListener implements View.OnClickListener {
	final ChatItemView owner;
	private final LocationInfo locateData;

	LocateClickListener(ChatItemView owner, LocationInfo locateData) {
		this.owner = owner;
		this.locateData = locateData;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("locate", locateData);
		intent.putExtras(bundle);
		intent.setAction("com.nd.tq.home.intent.action.LOCATE");
		// Launches from the owner's context; startActivity throws if no activity handles the
		// action.
		owner.context.startActivity(intent);
	}
}
