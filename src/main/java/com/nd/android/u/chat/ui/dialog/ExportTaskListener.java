/*
 * Ties the export task's life cycle to the dialog. It opens the progress dialog when the task
 * starts. On any result it closes that dialog, cancels the task if it still reports running, and
 * shows a success or failure toast.
 */
package com.nd.android.u.chat.ui.dialog;

import android.os.AsyncTask;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.BaseTaskListener;
import com.nd.android.net.task.ResultCode;
import com.nd.android.u.chat.util.ToastUtil;

class ExportTaskListener extends BaseTaskListener {

	final ExportChatDialog dialog;
	
	ExportTaskListener(ExportChatDialog dialog ) {
		this.dialog=dialog;
	}

	@Override
	public void onTaskStart(ApiTask task)
	{
		super.onTaskStart(task);
		// super.onTaskStart runs first, before the progress dialog is shown.
		dialog.showProgress();
	}
	
	@Override
	public void onTaskResult(ApiTask task, ResultCode result)
	{
		if ( dialog.progressDialog != null )
		{
			dialog.progressDialog.dismiss();
		}
		
		if ( dialog.exportTask != null && dialog.exportTask.getStatus() == AsyncTask.Status.RUNNING )
		{
			dialog.exportTask.cancel(true);
		}
		
		if ( ResultCode.OK == result )
		{
			ToastUtil.show(dialog.context, "导出聊天记录成功!");
		}
		else
		{
			ToastUtil.show(dialog.context, "导出聊天记录失败!");
		}
	}
}
