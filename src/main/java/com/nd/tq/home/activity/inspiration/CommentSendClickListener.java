/*
 * Submits the comment box's text when send is clicked, hiding the soft keyboard before
 * submitComment runs.
 */
package com.nd.tq.home.activity.inspiration;

import android.text.TextUtils;
import android.view.View;

class CommentSendClickListener implements View.OnClickListener {

	CommentSendClickListener(InspirationCommentActivity host) {
		this.host = host;
	}

	final InspirationCommentActivity host;

	@Override
	public void onClick(View v) {

		String content = host.commentInput.getText().toString();
		// An empty box sends the input's hint text as the comment.
		if (TextUtils.isEmpty(content)) {
			content = host.commentInput.getHint().toString();
		}

		host.hideSoftInput(host.commentInput);
		host.submitComment(content);
	}
}
