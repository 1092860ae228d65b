/*
 * Posted by TicketConvertThread when the code was redeemed (HTTP 200, status 0); it closes the
 * progress dialog, toasts success and finishes the conversion screen.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class ConvertSuccessRunnable implements Runnable
{
	final TicketConvertThread task;
	
	ConvertSuccessRunnable(TicketConvertThread task)
	{
		this.task = task;
	}
	
	@Override
	public void run() 
	{
		//关闭对话框
		task.activity.dismissProgressDialog();
		//展示兑换成功消息
		Toast.makeText(task.activity, "兑换成功", Toast.LENGTH_SHORT).show();
		
		//关闭当前界面
		task.activity.finish();
	}		
}
