/*
 * Swallows the back key on the dialog only when the launching intent has FROM3D set true, so the
 * dialog stays up in that flow; every other key, and back otherwise, passes through.
 */
package com.nd.tq.home.activity.search;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener
{
	final TakePhotosBySystemActivity activity;

	BackKeyListener(TakePhotosBySystemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
				if(activity.getIntent().getBooleanExtra("FROM3D", false)){
					return true;
				}
				return false;
				
			default:
				break;
		}
		return false;
	}
	
}
