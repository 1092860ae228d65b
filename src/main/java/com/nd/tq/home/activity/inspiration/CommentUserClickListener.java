/*
 * Opens a profile screen for the commenter whose avatar was clicked. The own-profile screen opens
 * when the comment's uid matches the logged-in user; otherwise the detail screen opens with that
 * uid as shopID and shopType 2.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.Comment;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ui.activity.UserInfoActivity;
import com.nd.tq.home.im.ui.activity.UserInfoDetailActivity;

class CommentUserClickListener implements View.OnClickListener {

	private final Comment comment;

	CommentUserClickListener(CommentAdapter this$1, Comment comment) {
		this.adapter = this$1;
		this.comment = comment;
	}

	final CommentAdapter adapter;

	@Override
	public void onClick(View v) {
		
		
		// Any exception while reading the current user is printed, and the click then falls
		// through to the detail screen.
		try {
			if(comment.getUid() == GlobalVariable.getInstance().getCurrentUser().getUid()){
				Intent i = new Intent(adapter.host.activity, UserInfoActivity.class);
				adapter.host.startActivity(i);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent user = new Intent(adapter.host.activity, UserInfoDetailActivity.class);
		user.putExtra("shopID", "" + comment.getUid());
		user.putExtra("shopType", "2");
		adapter.host.startActivity(user);
	}
}
