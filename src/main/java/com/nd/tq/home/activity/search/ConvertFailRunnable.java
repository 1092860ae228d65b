/*
 * TicketConvertThread posts this to the activity's handler when the server answered 200 with a
 * non-zero status; it closes the progress dialog and toasts the server's own message.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;

/**
 * 兑换失败回调
 *
 */
class ConvertFailRunnable implements Runnable
{
	final TicketConvertThread task;
	private final ApiResult result;
	
	ConvertFailRunnable(TicketConvertThread task,ApiResult result)
	{
		this.task = task;
		this.result = result;
	}
	
	@Override
	public void run() 
	{
		//关闭对话框
		task.activity.dismissProgressDialog();
		//展示失败消息
		Toast.makeText(task.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
