/*
 * Handles the reply to a copy request by reading the int stored under CODE in the message bundle,
 * and it hides the progress dialog in every branch.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class CopyResultHandler extends Handler
{
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	CopyResultHandler(SeekingDesignDetailActivity1 outer)
	{
		activity = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int iCode = msg.getData().getInt("CODE");
		// CODE 20000 takes priority over msg.what and shows a string resource instead of the copy
		// result.
		if(iCode == 20000) {
			activity.dismissProgressDialog();
			ToastUtil.showRes(activity.activity, R.string.job_exception_not_sure);
		}else{
			switch(msg.what)
			{
			case 5:				
					activity.dismissProgressDialog();
					// getInt returns 0 for a missing key, so a what-5 message without CODE is
					// reported as success; any non-zero code is reported as failure.
					if (iCode == 0) {
						ToastUtil.show(activity.activity, "复制成功!");
						
					} else {
						ToastUtil.show(activity.activity, "复制失败!");
					}
				break;
			
			default:		
					activity.dismissProgressDialog();
				
				break;
			}
		}
	}

}
