/*
 * Runs after a comment is accepted. It shows a toast with the points string returned by the
 * server, if there is one, and clears the input box.
 */
package com.nd.tq.home.activity.inspiration;

import android.text.TextUtils;
import android.widget.Toast;

class CommentPostSuccessRunnable implements Runnable {

	private final String points;

	CommentPostSuccessRunnable(CommentPostThread this$1, String points) {
		this.task = this$1;
		this.points = points;
	}

	final CommentPostThread task;

	@Override
	public void run() {

		// A null or empty points string skips the toast.
		if (!TextUtils.isEmpty(points)) {
			Toast.makeText(task.host, "获得" + points + "积分", Toast.LENGTH_SHORT)
					.show();
		}
		
		task.host.commentInput.setText("");
	}
}
