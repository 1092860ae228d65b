/*
 * Recognition callback for TakePhotosActivity. A result list is stored in photoList before 200
 * goes to photoHandler, and errors send 404. A single result is kept in resultData, and the
 * connecting flag is copied into photoTaken, which gates uploads.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.ResultData;
import com.nd.tq.home.camera.ResultListener;

import java.util.List;

class TakePhotosResultListener implements ResultListener
{
	final TakePhotosActivity activity;
	
	TakePhotosResultListener(TakePhotosActivity activity)
	{
		this.activity = activity; 
	}
	
	@Override
	public void onError(int code) 
	{
		activity.photoHandler.sendEmptyMessage(404);
	}

	@Override
	public void onResult(ResultData result) 
	{
		activity.resultData = result;
		
	}

	@Override
	public void onResultList(List list) 
	{
		activity.photoList = list;
		activity.photoHandler.sendEmptyMessage(200);
	}

	@Override
	public void onConnecting(boolean connected) 
	{
		activity.photoTaken = connected;
	}

}
