/*
 * When the publish tip dialog is cancelled, stores true under the first-release preference key, so
 * PublishResultRunnable stops scheduling the tip on later publishes.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.DialogInterface;

import com.nd.tq.home.util.PreferenceUtils;

class TipCancelListener implements DialogInterface.OnCancelListener
{
	final ShowTipDialogRunnable owner;
	
	TipCancelListener(ShowTipDialogRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		PreferenceUtils.putBoolean(owner.owner.host.fragment.activity, "localdesired_release_release_first", true);
	}

}
