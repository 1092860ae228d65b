/*
 * Wires the two buttons of the controller's current top view to a listener that ignores every
 * click. add2RootView takes the context and top view from the controller given at construction.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DViewControler;

public class C3DHomeFitmentSelectedView {
	
	private C3DViewControler mControler;
	private Context mContext;
	private View mCurrentView;
	
	private int mLayout = R.layout.c3d_home_model_selected_main_layout;
	private View.OnClickListener mClickListener = new View.OnClickListener() {            
        public void onClick(View view) {
        	// The buttons have no action yet
        	switch (view.getId()) {
			default:
				break;
			}
        }
    };
	
    private void initBtnEvent() {
    	// The controller's top view must already contain model_set_btn and model_pin_btn.
    	mCurrentView = mControler.getTopView();
    	mCurrentView.findViewById(R.id.model_set_btn).setOnClickListener(mClickListener);
    	mCurrentView.findViewById(R.id.model_pin_btn).setOnClickListener(mClickListener);
    }
	
	public C3DHomeFitmentSelectedView(C3DViewControler controler) {
		mControler = controler;
	}

	public void add2RootView() {
		mContext = mControler.getContext();
		initBtnEvent();
	}

}
