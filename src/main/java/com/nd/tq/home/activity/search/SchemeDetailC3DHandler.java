/*
 * Opens C3DHomeShowActivity for SchemeDetailActivity's current scheme whenever any message
 * arrives, passing msg.what as the orientation. It builds a C3DEnterParam from the scheme and the
 * activity's isSave flag and sends it as the enterdata extra.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;

class SchemeDetailC3DHandler extends Handler {
	final SchemeDetailActivity activity;

	SchemeDetailC3DHandler(SchemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent(this.activity, C3DHomeShowActivity.class);
		intent.putExtra("GUID", this.activity.scheme.getGuid());
		intent.putExtra("ORIENTATION", msg.what);
		intent.putExtra("ACTIVITY", SchemeDetailActivity.class);
		C3DEnterParam enterData = new C3DEnterParam();
		enterData.modelType = "house";
		enterData.load = "";
		enterData.is_save = this.activity.isSave;
		// A saved scheme opens as a plan; any other scheme opens as a collection and carries the
		// favourite flag as 1 or 0.
		if (enterData.is_save) {
			enterData.type = "et.m.plan";
		} else {
			enterData.type = "et.m.collect";
			enterData.is_fav = (this.activity.scheme.isFav() ? 1 : 0);
		}

		if (this.activity.scheme.getIsSingleRoom() == 1) {
			enterData.width = this.activity.scheme.getWidth();
			enterData.length = this.activity.scheme.getLenght();

			String m_formDataLocalPath = this.activity.scheme.getFile();

			m_formDataLocalPath = m_formDataLocalPath.toLowerCase();

			// A single-room scheme whose file name, lower-cased, lacks the .home extension opens
			// in createRoom mode with is_save forced to true. For example, ROOM.HOME keeps load
			// empty, while room.dat switches to createRoom.
			if (!m_formDataLocalPath.endsWith(".home")) {
				enterData.load = "createRoom";
				enterData.is_save = true;
			}
		}

		enterData.scheme = this.activity.scheme;
		enterData.Lgid = this.activity.scheme.getLgid();
		enterData.title = this.activity.scheme.getTitle();
		intent.putExtra("enterdata", enterData);
		this.activity.startActivity(intent);
	}
}
