/*
 * Posted through the activity's handler after a failed goods load, it clears the progress dialog,
 * ends both pull-refresh animations on the list and shows a network-error toast.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

class GoodsLoadFailRunnable implements Runnable {

	final GoodsLoadThread task;

	GoodsLoadFailRunnable(GoodsLoadThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.activity.dismissProgressDialog();
		task.activity.listView.onPullDownRefreshComplete();
		task.activity.listView.onPullUpRefreshComplete();
		Toast.makeText(task.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
