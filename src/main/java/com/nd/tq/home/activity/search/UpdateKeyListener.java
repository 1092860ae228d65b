/*
 * Consumes the back key so the update dialog cannot be dismissed that way; every other key returns
 * false and is handled normally.
 */
package com.nd.tq.home.activity.search;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateKeyListener implements DialogInterface.OnKeyListener
{
	final UpdateActivity activity;
	
			
	UpdateKeyListener(UpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return false;
	}	
}
