/*
 * Click handler that cancels its loading dialog, which also fires the dialog's cancel listener.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener
{
	final LoadingDialog dialog;

	DialogCancelClickListener(LoadingDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.cancel();
	}
}
