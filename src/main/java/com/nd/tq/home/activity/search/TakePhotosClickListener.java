/*
 * Click listener for TakePhotosActivity's views, dispatching on view id. Back returns to the 3D
 * view or just closes; the shutter autofocuses and captures; the overlay resumes live preview.
 * Upload sends photoData through SocketClient, with cameraCallback receiving results.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.camera.SocketClient;

import java.io.Serializable;

class TakePhotosClickListener implements View.OnClickListener
{
	final TakePhotosActivity activity;

	TakePhotosClickListener(TakePhotosActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		switch(arg0.getId()) 
		{
			case R.id.allowed_back_view_id:
				if(activity.getIntent().getBooleanExtra("FROM3D", false)){
					Intent intent = new Intent(activity, C3DHomeShowActivity.class);
					// With FROM3D, the current photoList, possibly null, goes back along with the
					// shared enter parameters marked floorMatch and house.
					intent.putExtra("FLOORData", (Serializable)activity.photoList);//传地板的数据
					intent.putExtra("GUID", C3DHomeShowActivity.gAppContext.guid);
					C3DHomeShowActivity.gAppContext.mEnterparam.setAction("floorMatch");
					C3DHomeShowActivity.gAppContext.mEnterparam.setModelType("house");
					intent.putExtra("enterdata", C3DHomeShowActivity.gAppContext.mEnterparam);				
					activity.startActivity(intent);
					activity.finish();
				}else{
					activity.finish();
				}
				break;

				case R.id.photo_take_view_id:
				{
					//捕捉画面
					arg0.setClickable(false);
					if(activity.camera != null)
					{
						activity.camera.autoFocus(new FocusCallback(this));
					}
				}
				break;
				
				case R.id.all_view_id:
				{
					activity.previewContainer.setVisibility(View.GONE);
					if(activity.camera != null)
					{
						activity.camera.startPreview();
					}
					
				}
				break;
				
				case R.id.photo_upload_view_id:
				{
					// photoTaken mirrors the connecting flag from TakePhotosResultListener, so no
					// upload starts while it is true.
					if(!activity.photoTaken)
					{
						if(activity.photoData != null && activity.photoData.length > 0)
						{
							activity.showLoading();
							SocketClient.setPayload(activity.photoData);
							SocketClient.setListener(activity.cameraCallback);
							SocketClient.startConnection(activity.photoCount);	
						}
						else
						{
							ToastUtil.showToast(activity,"图片出问题啦");
						}
					}
				}
				break;
		}	
	}
}
