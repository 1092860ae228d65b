/*
 * Shows the button panel of the general perspective mode over the 3D scene. Each button first
 * calls updateTipsShow, which hides the tips layout once and saves that under the "HideTips"
 * preference. The buttons then either open the main panel view, or queue a top-down camera move
 * and open the room chooser, or re-prime the camera. Renderer calls are wrapped in Runnables and
 * handed to the activity's GL surface queue helper. add2RootView must run first, because button
 * wiring looks views up in the layout it inflates.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.util.PreferenceUtils;

/**泛视角**/
public class C3DHomePerspectiveView extends C3DHomeBaseView {
	
	private int mLayout = R.layout.activity_home_3dshow_perspectivemode;
	
	/**提示文字是否已经被关闭**/
	boolean hideTips;

	public C3DHomePerspectiveView(Context context){
		super(context);
		// Read once at construction with a default of false, so the tips stay visible until a
		// button has been pressed once and the preference saved.
		hideTips = PreferenceUtils.getBoolean(mContext, "HideTips", false);
	}

	final void gen2DRoomGraph() {

		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.FitCamera();
				C3DHomeRenderer.EnterTopEyes(1000);
			}
		});
	}

	/**初始化布局控件及按钮事件**/
	private void initBtnEvent() {

		mCurrentView.findViewById(R.id.btn_to_main_panel).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.btn_depart_into_room).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.btn_change_perspective).setOnClickListener(mClickListener);

		// A dismissal saved on an earlier visit keeps the tips hidden as soon as the panel
		// appears.
		if(hideTips){
			findViewById(R.id.tipslayout_perspective).setVisibility(View.GONE);
		}
		primeCamera();
	}

	final void primeCamera() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			@Override
			public void run() {
				C3DHomeRenderer.PrimeCamera();
			}
		});			

	}

	/**
	 * Takes the current hideTips value; only when it is false are the tips hidden and the flag set
	 * and saved, so every later click leaves the preference untouched.
	 */
	final void updateTipsShow(boolean hideTipsCopy){
		if(!hideTipsCopy){
			findViewById(R.id.tipslayout_perspective).setVisibility(View.GONE);
			hideTips = true;
			PreferenceUtils.putBoolean(mContext, "HideTips", hideTips);
		}
	}

	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_to_main_panel:
				updateTipsShow(hideTips);
				new C3DHomeMainPanelView(C3DHomeShowActivity.gAppContext).add2RootView();
				break;
			case R.id.btn_depart_into_room:
				updateTipsShow(hideTips);
				gen2DRoomGraph();
				new C3DHomeChooseRoomView(C3DHomeShowActivity.gAppContext).add2RootView();
				break;
			case R.id.btn_change_perspective:
				updateTipsShow(hideTips);
				primeCamera();
				break;
			default:
				break;
			}
		}
	};

	public void add2RootView() {
		// Inflating into mCurrentView has to come before initBtnEvent, which finds the buttons
		// through mCurrentView.
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this, 2);
		initBtnEvent();
	}

}
