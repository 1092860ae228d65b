/*
 * Main-thread handler for TakePhotosBySystemActivity that acts on 200 (match list stored) and 404
 * (recognition error). Every path dismisses loadingDialog and finishes the activity. The FROM3D
 * extra decides whether matches go into the shared 3D enter parameters or to ShowMatchActivity.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.C3DHomeShowActivity;

import java.io.Serializable;
import java.util.LinkedList;

class SystemPhotoHandler extends Handler
{
	final TakePhotosBySystemActivity activity;
	
	SystemPhotoHandler(TakePhotosBySystemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		Intent in = null;
		switch(msg.what)
		{ 
			case 200:
			case 404:
				if(null == activity.items || activity.items.size() == 0)
				{
					ToastUtil.showToast(activity.context,"无匹配地板,请重新拍照!");
					// Without FROM3D, an empty or missing result stops here; with FROM3D the 3D
					// view is still brought back with no matches.
					if(!activity.getIntent().getBooleanExtra("FROM3D", false)){
						break;
					}
				}
				if(activity.getIntent().getBooleanExtra("FROM3D", false)){
					
					if(null != activity.items){
						// The shared mMatList is cleared or created, then tagged floorMatch and
						// filled; a null items list leaves both untouched.
						if(null != C3DHomeShowActivity.gAppContext.mEnterparam.mMatList){
							C3DHomeShowActivity.gAppContext.mEnterparam.mMatList.clear();
						}else{
							C3DHomeShowActivity.gAppContext.mEnterparam.mMatList = new LinkedList<>();
						}
						C3DHomeShowActivity.gAppContext.mEnterparam.action = "floorMatch";
						C3DHomeShowActivity.gAppContext.mEnterparam.mMatList.addAll(activity.items);
					}
					activity.bringC3DTaskToFront();
					activity.loadingDialog.dismiss();
					activity.finish();
					// Returns because dismiss and finish were already done above.
					return;					
				}
				in = new Intent(activity.context, ShowMatchActivity.class);
				if(null != activity.items){
					in.putExtra("FLOORData", (Serializable) (activity.items));
				}
				activity.startActivity(in);
				break;
			}
		activity.loadingDialog.dismiss();
		activity.finish();
	}
}
