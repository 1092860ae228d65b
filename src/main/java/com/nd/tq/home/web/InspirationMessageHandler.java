/*
 * Runs the inspiration page's queued requests: a finished reload (1), closing the screen (1001),
 * sharing (1002), opening the keyboard on the comment box (1003) and the result of posting a
 * comment (4). Sharing and reloading work together through activity.needsRefresh. While it is set,
 * 1002 shares nothing. The next code-1 message with CODE 200 clears the flag and shares the
 * freshly loaded bean.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.nd.tq.home.R;
import com.nd.tq.home.im.ImDialogs;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

/**
 * 消息处理
 * 
 */
class InspirationMessageHandler extends Handler {

	final InspirationWebViewActivity activity;

	InspirationMessageHandler(InspirationWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int code = msg.getData().getInt("CODE");
			if (code == 200) {
				// A share that waited for the reload goes out with the loaded bean.
				if (activity.needsRefresh == true) {
					activity.needsRefresh = false;
					ShareUtils.share(activity, ShareType.Inspiration, activity.bean, false, null, null);
				}
			}

			break;
		case 1001:
			activity.finish();
			break;
		case 1002:
			if (!activity.needsRefresh) {
				ShareUtils.share(activity, ShareType.Inspiration, activity.bean, false, null, null);
			}
			break;

		case 1003:

			activity.commentInput.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
			inputManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);

			break;
		case 4:
			// The send button is made usable again whatever the result, so the user can retry.
			activity.actionView.setTextColor(activity.context.getResources()
					.getColor(R.color.comment_send));
			activity.actionView.setClickable(true);
			code = msg.getData().getInt("CODE");

			if (code == 200) {

				activity.webView.loadUrl("javascript:mobileComment()");
				activity.commentInput.setText("");
				InspirationWebViewActivity.autoPlay = true;
				ImDialogs.showToast(activity, "评论成功!");

			} else if (code == 400) {
				// nothing

			} else {
				// Any result code other than 200 or 400 counts as a failed comment.
				ImDialogs.showToast(activity, "评论失败!");
			}
			break;

		}
	}

}
