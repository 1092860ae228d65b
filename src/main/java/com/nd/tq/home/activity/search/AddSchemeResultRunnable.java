/*
 * UI-thread step run after AddSchemeThread finishes. It closes the progress dialog. On status 0 it
 * shows a success toast, flags SchemeActivity and the detail activity for reloading, and switches
 * the fav icon to the collected image.
 */
package com.nd.tq.home.activity.search;

import android.widget.ImageView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class AddSchemeResultRunnable implements Runnable {
	final AddSchemeThread thread;
	private final int code;
	
	AddSchemeResultRunnable(AddSchemeThread thread, int code) {
		this.thread = thread;
		this.code = code;
	}
	
	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		if (code == 0) {
			ToastUtil.showToast(thread.activity.activity, "成功添加到我的方案");
			SchemeActivity.isRefreshing = true;
			thread.activity.isLoading = true;
			((ImageView)thread.activity.findViewById(R.id.house_type_detail_fav)).setImageResource(R.drawable.detail_collection);
		} else if(code == 404) {
			ToastUtil.showToast(thread.activity.activity, "添加到我的方案失败");
		}
	}
}
