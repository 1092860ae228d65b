/*
 * Shows an animated loading screen while the renderer decorates a house automatically, then hands
 * over to C3DHomeSmartMutualView. add2RootView inflates the layout, registers it with flag 2,
 * starts the animation and, for loadType 1, loads the shared home. Renderer events arrive through
 * the dispatch overrides, which post messages to mHandler so the view work runs on the handler's
 * thread. Decorate end opens the mutual view; a load error stops the animation, shows a toast and
 * goes back. dispatchLoadBeginEvent starts decoration from the enter parameters' smartHouse only
 * when the home has not been modified.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.im.codec.ToastUtil;

public class C3DHomeSmartLoadingView extends C3DHomeBaseView
{
	private int mLayout = R.layout.c3d_home_smart_loading;
	private ImageView loadingImg;
	private final int MSG_LOAD_ERROR = 0;
	private final int MSG_SMART_MUTUAL = 1;
	private final int MGS_SMART_ERROR = 2;
	
	public C3DHomeSmartLoadingView(Context context)
	{
		super(context);
	}
	
	public void add2RootView(int loadType)
	{
		mCurrentView = mInflater.inflate(mLayout, null);
		this.addView(mCurrentView);
		

		mControler.addViewWithFlag(this, 2);
		// Must be looked up before startSmartLoading, which reads its background.
		loadingImg = (ImageView) mCurrentView.findViewById(R.id.loadingImg);
		startSmartLoading();
		
		if (loadType == 1)
		{
			loadShareHome(C3DHomeShowActivity.gAppContext.guid);
		}
		
		mCurrentView.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return true;
			}
		});
	}
	
	
	/**
	 * A Handler built with no arguments uses the Looper of the thread that creates this view.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case MSG_SMART_MUTUAL:
				new C3DHomeSmartMutualView(C3DHomeShowActivity.gAppContext).add2RootView();
				break;
			case MSG_LOAD_ERROR:
				stopSmartLoading();
				ToastUtil.showToastText(mContext, "加载Home失败，请重试。");

				// Clears the backup guid before leaving after a failed load.
				C3DHomeShowActivity.gAppContext.guid_bak = "";
				C3DHomeShowActivity.gAppContext.activityGoBack();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean dispatchLoadBeginEvent()
	{
		// A modified home skips decoration; the event is reported handled in either case.
		if(C3DHomeRenderer.IsHomeModify() == false)
		{
			getEnterParam().setAction(null);
			
			C3DHomeRenderer.DecorateEnableModelResDown();
			C3DHomeRenderer.SetCameraMode(2);
			enterTopEyes();
			
			// Passes allCheck, the room index and the single flag from smartHouse, so smartHouse
			// must be set at this point.
			C3DHomeRenderer.decorateHouse(getEnterParam().smartHouse.allCheck, getEnterParam().smartHouse.getRoomIndex(), getEnterParam().smartHouse.isSingle());
		}
		return true;
			
	}
	
	@Override
	public boolean dispatchLoadErrorEvent()
	{
		mHandler.sendEmptyMessage(MSG_LOAD_ERROR);
		return true;
	}
	@Override
	public boolean dispatchOnDecorateEndEvent(int state)
	{
		mHandler.sendEmptyMessage(MSG_SMART_MUTUAL);
		return true;
	}
	
	public void startSmartLoading()
	{
		// Asks the activity to dismiss its own loading indicator before this one starts.
		C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.LOADING_DISMISS);
		AnimationDrawable animaition = (AnimationDrawable) loadingImg.getBackground();
        // An existing animation is stopped and restarted from its beginning; with no background,
        // the loading animation resource is set first.
        if(animaition != null)
        {
            if(animaition.isRunning())
                animaition.stop();
        }
        else
        {
        	loadingImg.setBackgroundResource(R.drawable.c3d_guide_gif_loading);
        	animaition = (AnimationDrawable) loadingImg.getBackground();
        }
        // Loops the animation until stopSmartLoading is called.
        animaition.setOneShot(false);
        animaition.start();
        
	}
	
	public void stopSmartLoading()
	{
		AnimationDrawable drawable = (AnimationDrawable) loadingImg.getBackground();
		if(drawable != null)
		{
			drawable.stop();
			// Removing the background means a later startSmartLoading sets the animation resource
			// again.
			loadingImg.setBackgroundDrawable(null);
		}
	}

}
