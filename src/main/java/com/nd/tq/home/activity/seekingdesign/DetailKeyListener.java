/*
 * Dialog key listener for the detail screen. On Back it shuts down the DesignApi client, and
 * returning false lets the dialog still handle the key.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.tq.home.api2.DesignApi;

class DetailKeyListener implements DialogInterface.OnKeyListener{
	
	
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity activity;

	DetailKeyListener(SeekingDesignDetailActivity outer){
		activity = outer;
	}
	
	public boolean onKey(DialogInterface arg0, int code, KeyEvent arg2)
	{
		if(code == KeyEvent.KEYCODE_BACK)
		{
			DesignApi.getInstance().shutdownClient();
		}
		return false;
	}

}
