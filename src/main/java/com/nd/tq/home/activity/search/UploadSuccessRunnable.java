/*
 * Runs after a successful upload. It toasts a confirmation, closes the progress dialog and starts
 * FetchScoreThread for earned points. Then it finishes the search, result and scheme activities in
 * the stack, and finally the upload activity.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.util.ActivityStack;

class UploadSuccessRunnable implements Runnable {
	final UploadThread thread;

	UploadSuccessRunnable(UploadThread thread) {
		this.thread = thread;
	}

	public void run() {
		Toast.makeText(thread.activity.activity,
				"户型上传成功，设计师将为您画户型图，两周后再回来看看", Toast.LENGTH_SHORT).show();
		thread.activity.dismissProgressDialog();
		(new FetchScoreThread(this)).start();
        ActivityStack.getInstance().finishActivitiesOf(SearchHouseResultLandActivity.class);
        ActivityStack.getInstance().finishActivitiesOf(SearchHouseActivity1.class);
        ActivityStack.getInstance().finishActivitiesOf(SchemeLandActivity.class);
		thread.activity.finish();
	}

}
