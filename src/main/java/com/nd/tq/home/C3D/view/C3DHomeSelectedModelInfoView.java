/*
 * Shows an info panel for one Goods as a layer on the controller and wires its preview, match and
 * close actions. add2RootView inflates the layout, registers it with flag 2, and then initBtnEvent
 * fills the container from mGoods. Preview opens a single-item preview view and queues renderer
 * calls through C3DHomeShowActivity; match starts MatchGoodsActivity with the goods; close opens
 * the fitment panel when a selected guid exists and the main panel otherwise.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.search.MatchGoodsActivity;
import com.nd.tq.home.bean.Goods;

@SuppressLint("NewApi")
public class C3DHomeSelectedModelInfoView extends C3DHomeBaseView
{
	private int mLayout = R.layout.c3d_home_selected_model_info_view;
	Goods mGoods;
	
	public C3DHomeSelectedModelInfoView(Context context,Goods mGoods)
	{
		super(context);
		this.mGoods = mGoods;
	}

	final void fitmentSinglePreview()
	{
		// With no goods, preview does nothing.
		if (mGoods != null)
		{
			new C3DHomeGoodsSinglePreviewHandleView(mContext, mGoods.getGuid()).add2RootView();
			C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					// These four calls run in one queued Runnable: back up the camera, hide the
					// house, stop auto-select, then load the single fitment.
					C3DHomeRenderer.CameraPosBackup();
					C3DHomeRenderer.HouseSetVisible(false);
					C3DHomeRenderer.SetAutoSelect(false);
					C3DHomeRenderer.LoadFitmentByGUID(mGoods.getGuid());
				}
			});
		}
	}
	private void initBtnEvent()
	{
			C3DHomeGoodsInfoContainer container = (C3DHomeGoodsInfoContainer) 
					mCurrentView.findViewById(R.id.ll_goods_info);
			container.setPrevieVisible();
			container.setViewClickListener(new C3DHomeGoodsInfoContainer.ViewClickListener()
			{
				@Override
				public void preview()
				{
					fitmentSinglePreview();
				}
				
				@Override
				public void match()
				{
					Intent intent = new Intent(mContext, MatchGoodsActivity.class);
					intent.putExtra("GOODS", mGoods);
					mContext.startActivity(intent);
				}
				
				@Override
				public void close()
				{
					// Both a null and an empty selected guid lead to the main panel.
					if(C3DHomeShowActivity.getSelectedGuid() != null && !C3DHomeShowActivity.getSelectedGuid().isEmpty())
					{
						new C3DHomeFitmentSelectedPanelView(mContext).add2RootView();
					}else {
						new C3DHomeMainPanelView(mContext).add2RootView();
					}
					
				}
			});
			container.updateInfo(mGoods);
			// Consumes touches on the panel so they do not reach views under it.
			container.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) {					
					return true;
				}
			});
	}	  
	
	public void add2RootView()
	{
		mCurrentView = mInflater.inflate(mLayout, null);
		this.addView(mCurrentView);
		 
		mControler.addViewWithFlag(this, 2);
		
		// Runs after inflation, since the container is looked up in mCurrentView.
		initBtnEvent();
	}

}
