/*
 * Finishes UpdateActivity when the dialog this is set on is cancelled, whether by the user or by a
 * cancel() call.
 */
package com.nd.tq.home.activity.search;

import android.content.DialogInterface;

/**
 * 取消事件
 *
 */
class UpdateCancelListener implements DialogInterface.OnCancelListener
{
	final UpdateActivity activity;
	
	UpdateCancelListener(UpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		activity.finish();
	}
}
