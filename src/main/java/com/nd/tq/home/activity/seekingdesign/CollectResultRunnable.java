/*
 * Applies a favourite request's result code on the handler's thread and always hides the progress
 * dialog first. Code 0 shows a success toast, flags SchemeActivity for refresh, marks the scheme
 * favourite and swaps in the favourited icon. Code 404 shows a failure toast, and any other code
 * only closes the dialog.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.ImageView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.SchemeActivity;

class CollectResultRunnable implements Runnable {
	/**
	 * The field including outer class instance
	 */
	final CollectThread owner;

	private final int code;

	CollectResultRunnable(CollectThread outer, final int code) {
		owner = outer;
		this.code = code;
	}

	@Override
	public void run() {
		owner.activity.dismissProgressDialog();
		if (code == 0) {
			ToastUtil.show(owner.activity.activity, "收藏成功");
			SchemeActivity.isRefreshing = true;
			owner.activity.scheme.setFav(true);
			((ImageView) owner.activity.findViewById(R.id.scheme_favorite))
					.setImageResource(R.drawable.scheme_favorited);
		} else if (code == 404) {
			ToastUtil.show(owner.activity.activity, "收藏失败");
		}
	}
}
