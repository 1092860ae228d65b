/*
 * UI-thread step after PublishTask finishes. It always dismisses the progress dialog first. On
 * status 0 it attaches the uploaded file list to the returned Record, opens ResponseActivity with
 * it and toasts success; otherwise it toasts the server message.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.Intent;
import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.Record;
import com.nd.tq.home.util.PreferenceUtils;

import java.util.List;

class PublishResultRunnable implements Runnable
{
	final PublishTask host;
	private final ApiResult result;
	private final List files;
	
	PublishResultRunnable(PublishTask host, ApiResult result, List files)
	{
		this.host = host;
		this.result = result;
		this.files = files;
	}
	
	@Override
	public void run()
	{
		host.fragment.activity.dismissProgressDialog();
		if (result.getStatus() == 0)
		{
			Record record = (Record)result.getData();

			// The files are set on the record before it is put into the intent, so
			// ResponseActivity receives them together with the record.
			record.setFiles(files);
			Intent intent = new Intent(host.fragment.activity, ResponseActivity.class)
					.putExtra("record", record);
			host.fragment.startActivity(intent);
			Toast.makeText(host.fragment.activity, "发布需求成功", Toast.LENGTH_SHORT).show();

			// The tip is scheduled one second later on every successful publish until
			// TipCancelListener stores true under this same key.
			if(!PreferenceUtils.getBoolean(host.fragment.activity, "localdesired_release_release_first", false))
			{
				host.fragment.activity.handler.postDelayed(new ShowTipDialogRunnable(this), 1000);
			}
		}
		else
		{
			Toast.makeText(host.fragment.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}

}
