/*
 * Cancel listener for the BaiduMapActivity progress dialog: on cancel it dismisses the activity's
 * progressDialog if that dialog is still showing.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnCancelListener
{
	final BaiduMapActivity activity;
	
	ProgressDismissListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
    {
      if (activity.progressDialog.isShowing())
    	  activity.progressDialog.dismiss();
    }
}
