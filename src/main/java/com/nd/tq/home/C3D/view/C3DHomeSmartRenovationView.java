/*
 * Shows a menu of renovation problems on the controller's current top view and opens the matching
 * page when one is clicked. Each of four problem buttons creates a
 * C3DHomeSmartRenovationChangeView with this guid, a fixed problem code and a title from the
 * button's content description, or from a string resource when that is null. Button 5 opens a
 * C3DHomeOpenPanelView instead. add2RootView must run first, since it sets the context and view
 * that the bindings and listener use.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DViewControler;

/**
 * 通过智能问题反馈快速定位改造方案的页面
 * 
 * 
 */
public class C3DHomeSmartRenovationView {

	private View mCurrentView;
	private int mLayout = R.layout.c3dhome_smart_renovation_layout;

	Context mContext;
	C3DViewControler mControler;
	/**
	 * Scheme guid passed through to every change page this menu opens.
	 */
	String mGuid;

	/**
	 * 跳转页面起点
	 * 
	 * @param controler
	 *            页面管理器
	 * @param guid
	 *            方案guid
	 */
	public C3DHomeSmartRenovationView(C3DViewControler controler, String guid) {
		mControler = controler;
		mGuid = guid;
	}

	private View.OnClickListener mC3DSmartClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The title comes from the clicked button's content description, and each problem case
			// below falls back to its own string resource when that is null.
			String title = (String) v.getContentDescription();
			switch (v.getId()) {
			case R.id.c3dhome_layout_button_0:
				if (title == null) {
					title = mContext.getString(R.string.c3dhome_obscure);
				}
				// The new page is shown as soon as it is created. The code string is passed
				// unchanged as the problem type that its house button sends to DecorateHouse.
				new C3DHomeSmartRenovationChangeView(mControler, mGuid, title,
						"A2D7AB2248DFA7BCDCD0A5334FF5848E").add2RootView();
				break;
			case R.id.c3dhome_layout_button_1:
				if (title == null) {
					title = mContext.getString(R.string.c3dhome_bright);
				}
				new C3DHomeSmartRenovationChangeView(mControler, mGuid, title,
						"B5442194498C3B8E4F844EA1D55C0030").add2RootView();
				break;
			case R.id.c3dhome_layout_button_2:
				if (title == null) {
					title = mContext.getString(R.string.c3dhome_sticky);
				}
				new C3DHomeSmartRenovationChangeView(mControler, mGuid, title,
						"156DE9DE00434B7C8588BDF7B2FFF28B").add2RootView();
				break;
			case R.id.c3dhome_layout_button_3:
				if (title == null) {
					title = mContext.getString(R.string.c3dhome_dark);
				}
				new C3DHomeSmartRenovationChangeView(mControler, mGuid, title,
						"A1310E549C49450AD2CCE897CE30F5B0").add2RootView();
				break;
			case R.id.c3dhome_layout_button_5:
				// This case ignores the title and opens a panel built from the context alone.
				new C3DHomeOpenPanelView(mContext).add2RootView();
				break;
			}
		}
	};

	/**
	 * 绑定控件事件
	 */
	private void initBtnEvent() {
		mCurrentView.findViewById(R.id.c3dhome_layout_button_0).setOnClickListener(mC3DSmartClickListener);
		mCurrentView.findViewById(R.id.c3dhome_layout_button_1).setOnClickListener(mC3DSmartClickListener);
		mCurrentView.findViewById(R.id.c3dhome_layout_button_2).setOnClickListener(mC3DSmartClickListener);
		mCurrentView.findViewById(R.id.c3dhome_layout_button_3).setOnClickListener(mC3DSmartClickListener);
		mCurrentView.findViewById(R.id.c3dhome_layout_button_0).setOnClickListener(mC3DSmartClickListener);
		mCurrentView.findViewById(R.id.c3dhome_layout_button_5).setOnClickListener(mC3DSmartClickListener);
	}

	/**
	 * 追加子页面
	 */
	public void add2RootView() {
		mContext = mControler.getContext();
		mCurrentView = mControler.getTopView();
		// Touches that no child button takes are consumed here, so they do not reach the views
		// beneath.
		mCurrentView.setOnTouchListener(new View.OnTouchListener() {
			/**
			 * 用来拦截用户操作的OnTouch操作
			 */
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		initBtnEvent();
	}
}
