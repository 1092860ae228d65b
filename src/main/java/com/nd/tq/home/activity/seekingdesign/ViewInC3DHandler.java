/*
 * Opens C3DHomeShowActivity for the current scheme when a message arrives. The intent carries the
 * scheme guid, msg.what as the orientation, this activity's class and a C3DEnterParam filled from
 * the scheme.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;

class ViewInC3DHandler extends Handler {
		/**
		 * The field including outer class instance
		 */
		final SeekingDesignDetailActivity1 activity;

		ViewInC3DHandler(SeekingDesignDetailActivity1 outer) {
			activity = outer;
		}
		
		public void handleMessage(Message msg) {
			Intent intent = new Intent(activity.activity, C3DHomeShowActivity.class);
			intent.putExtra("GUID", activity.scheme.getGuid());
			intent.putExtra("ORIENTATION", msg.what);
			intent.putExtra("ACTIVITY", SeekingDesignDetailActivity1.class);

			C3DEnterParam enterdata = new C3DEnterParam();
			enterdata.modelType = "house";
			enterdata.load = "";
			enterdata.is_save = false;

			// is_save is still false at this point, so the type becomes et.m.collect, and is_fav
			// is 1 for a favourited scheme and 0 otherwise.
			if (enterdata.is_save) {
				enterdata.type = "et.m.plan";
			} else {
				enterdata.type = "et.m.collect";
				enterdata.is_fav = activity.scheme.isFav() ? 1 : 0;
			}

			// For a single room, a file whose lower-cased name lacks .home (for example room.json)
			// sets load to createRoom and is_save to true; ROOM.HOME matches after lower-casing
			// and keeps load empty.
			if (activity.scheme.getIsSingleRoom() == 1) {
				enterdata.width = activity.scheme.getWidth();
				enterdata.length = activity.scheme.getLenght();
				String filename = activity.scheme.getFile();
				filename = filename.toLowerCase();
				if (!filename.endsWith(".home")) {
					enterdata.load = "createRoom";
					enterdata.is_save = true;
				}
			}
			
			enterdata.scheme = activity.scheme;
			enterdata.Lgid = activity.scheme.getLgid();
			enterdata.title = activity.scheme.getTitle();
			// Putting enterdata in as an extra compiles only because C3DEnterParam is Serializable
			// or Parcelable.
			intent.putExtra("enterdata", enterdata);
			activity.startActivity(intent);
		}
	}
