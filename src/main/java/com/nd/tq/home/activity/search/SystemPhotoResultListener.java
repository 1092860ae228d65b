/*
 * Routes recognition callbacks to SystemPhotoHandler. A result list is stored in activity.items
 * before 200 is sent, so the handler reads it; an error sends 404; single results and connection
 * changes are ignored.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.ResultData;
import com.nd.tq.home.camera.ResultListener;

import java.util.List;

class SystemPhotoResultListener implements ResultListener
{
	final TakePhotosBySystemActivity activity;
	
	SystemPhotoResultListener(TakePhotosBySystemActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(int arg0) 
	{
		activity.photoHandler.sendEmptyMessage(404);
	}

	@Override
	public void onResult(ResultData resultData) 
	{
	}

	@Override
	public void onResultList(List items) 
	{
		activity.items = items;	
		activity.photoHandler.sendEmptyMessage(200);
	}

	@Override
	public void onConnecting(boolean arg0) 
	{
		
	}
}
