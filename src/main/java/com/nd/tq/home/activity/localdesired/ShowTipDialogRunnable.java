/*
 * Shows the publish tip as a LoadingDialog on the publishing fragment's activity, with a
 * TipCancelListener that marks the tip as seen once it is cancelled.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.R;

class ShowTipDialogRunnable implements Runnable
{
	final PublishResultRunnable owner;
	
	ShowTipDialogRunnable(PublishResultRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		new LoadingDialog(owner.host.fragment.activity, R.drawable.dialog_tip_localdesired, new TipCancelListener(this)).show();
	}

}
