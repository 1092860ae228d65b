/*
 * Ties the camera's lifetime to TakePhotosActivity's preview surface. Creation opens the camera
 * into activity.camera and starts the preview, a change turns the flash on, and destruction stops,
 * releases and clears it. If open fails, the field stays null, which the click listener checks
 * before use.
 */
package com.nd.tq.home.activity.search;

import android.hardware.Camera;
import android.view.SurfaceHolder;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback
{
	final TakePhotosActivity activity;
	
	PreviewSurfaceCallback(TakePhotosActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1,int arg2, int arg3) 
	{
		if(activity.camera == null)
		{
			return;
		}
		activity.cameraParams = activity.camera.getParameters();
		activity.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
		activity.camera.setParameters(activity.cameraParams);
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) 
	{
		try
		{
			activity.camera = Camera.open();
			activity.camera.setPreviewDisplay(arg0);
			activity.camera.setDisplayOrientation(TakePhotosActivity.getDisplayRotation(activity));
			activity.camera.startPreview();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) 
	{
		if(activity.camera != null)
		{
			activity.camera.stopPreview();
			activity.camera.release();
			activity.camera = null;
		}
	}
}
