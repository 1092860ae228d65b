/*
 * Main-thread handler for TakePhotosActivity fed by TakePhotosResultListener, which always hides
 * loading first. On 404 it asks for a retake. On 200 with a non-empty photoList it opens the 3D
 * view (FROM3D) or ShowMatchActivity with FLOORData and finishes; otherwise it toasts that nothing
 * matched. Other codes only hide loading.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.C3DHomeShowActivity;

import java.io.Serializable;

class TakePhotosHandler extends Handler
{
	final TakePhotosActivity activity;

	TakePhotosHandler(TakePhotosActivity activity)
	{
		this.activity =activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		activity.dismissLoading();
		switch(msg.what)
		{
			case 404:
				{
					ToastUtil.showToast(activity,"数据匹配失败,请重新拍照!");
				}
				break;
			case 200:
				{
					if (null != activity.photoList && activity.photoList.size() != 0) 
					{
						Intent intent = null;
						if(activity.getIntent().getBooleanExtra("FROM3D", false)){
							intent = new Intent(activity, C3DHomeShowActivity.class);
							intent.putExtra("GUID", C3DHomeShowActivity.gAppContext.guid);
							C3DHomeShowActivity.gAppContext.mEnterparam.setAction("floorMatch");
							C3DHomeShowActivity.gAppContext.mEnterparam.setModelType("house");
							intent.putExtra("enterdata", C3DHomeShowActivity.gAppContext.mEnterparam);				
						}else{
							intent = new Intent(activity, ShowMatchActivity.class);
						}
						intent.putExtra("FLOORData", (Serializable)activity.photoList);//传地板的数据
						activity.startActivity(intent);
						activity.finish();
					} 
					else 
					{
						ToastUtil.showToast(activity,"无匹配地板,请重新拍照!");
					}					
				}
				break;
		}
	}		
}
