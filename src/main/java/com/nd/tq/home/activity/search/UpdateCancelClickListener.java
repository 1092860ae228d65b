/*
 * Cancels the dialog on click. When exitOnConfirm is true, it also finishes
 * MainMenuActivity.instance if one is set, then calls ExitDialog.exitApplication; with the flag
 * false only the dialog closes.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.nd.tq.home.im.ui.friend.ExitDialog;

class UpdateCancelClickListener implements View.OnClickListener 
{
	final UpdateActivity activity;
	private final AlertDialog dialog;
	private final boolean exitOnConfirm;
	
	UpdateCancelClickListener(UpdateActivity activity,AlertDialog dialog,boolean exitOnConfirm)
	{
		this.activity = activity;
		this.dialog = dialog;
		this.exitOnConfirm = exitOnConfirm;
	}
	
	@Override
	public void onClick(View view) 
	{
		dialog.cancel();
		if(exitOnConfirm)
		{
			if (null != MainMenuActivity.instance) 
			{
				((Activity) MainMenuActivity.instance).finish();
			}		
			ExitDialog.exitApplication();			
		}
	}
}
