/*
 * Takes the picture once autofocus reports, whether or not focus succeeded, and hands the JPEG
 * data to a PictureTakenCallback for the listener's activity.
 */
package com.nd.tq.home.activity.search;

import android.hardware.Camera;

class FocusCallback implements Camera.AutoFocusCallback
{
	final TakePhotosClickListener clickListener;

	FocusCallback(TakePhotosClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onAutoFocus(boolean arg0, Camera arg1) 
	{
		//捕捉到画面
		arg1.takePicture(null, null, new PictureTakenCallback(clickListener.activity));
	}
}
