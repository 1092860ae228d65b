/*
 * Runs on the activity handler after a rejected submission, hiding the loading indicator and
 * showing a fixed already-submitted message.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.android.u.chat.util.ToastUtil;

class DetailErrorRunnable implements Runnable
{
		/**
		 * The field including outer class instance
		 */
		final DetailLoadThread owner;
		
		DetailErrorRunnable(DetailLoadThread outer){
			owner = outer;
		}
		public void run()
		{
			owner.activity.dismissLoading();
			ToastUtil.show(owner.activity, "对不起，该账号已经提交了求设计！");
		}
}
