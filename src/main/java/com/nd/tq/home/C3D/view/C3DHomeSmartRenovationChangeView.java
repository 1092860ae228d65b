/*
 * Puts a confirmation for one renovation problem onto the controller's current top view. The title
 * text wraps the problem title in two string resources. The "more" button opens a new
 * C3DHomeSmartRenovationView for the same guid, and the house button queues DecorateHouse with the
 * problem code. The constructor only stores its arguments, and add2RootView must run before any
 * click because it sets mContext and mCurrentView, which initBtnEvent needs.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DViewControler;

/**
 * 3D、2D室内界面看房固定视角下室内改造的查看页面
 * 
 * 
 */
public class C3DHomeSmartRenovationChangeView {

	private Context mContext;
	private View mCurrentView;
	private int mLayout = R.layout.c3dhome_smart_change_layout;
	C3DViewControler mControler;
	/**
	 * The guid is passed on to the "more" page; the type is the problem code given to
	 * DecorateHouse.
	 */
	String mGuid, mType;
	private String mTitle;

	/**
	 * 创建房间改造实体页面
	 * 
	 * @param controler
	 *            页面管理器
	 * @param guid
	 *            方案guid
	 * @param title
	 *            问题标题
	 * @param type
	 *            问题code
	 */
	public C3DHomeSmartRenovationChangeView(C3DViewControler controler, String guid, String title, String type) {
		mControler = controler;
		mGuid = guid;
		mTitle = title;
		mType = type;
	}

	private View.OnClickListener mC3DSmartChangeClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.c3dhome_layout_button_change_more:
				new C3DHomeSmartRenovationView(mControler, mGuid).add2RootView();
				break;
			case R.id.c3dhome_layout_button_change_house:
				decorateHouse(mType);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 整屋改造
	 * 
	 * @param type
	 *            改造问题code
	 */
	final void decorateHouse(final String type) {
		// The renderer call runs on the GL thread through the activity's queue, not on the UI
		// thread that handles the click.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			public void run() {
				C3DHomeRenderer.DecorateHouse(type);
			}
		});
	}

	/**
	 * 绑定控件事件
	 */
	private void initBtnEvent() {
		mCurrentView.findViewById(R.id.c3dhome_layout_button_change_more).setOnClickListener(
				mC3DSmartChangeClickListener);
		mCurrentView.findViewById(R.id.c3dhome_layout_button_change_house).setOnClickListener(
				mC3DSmartChangeClickListener);
		TextView title = (TextView) mCurrentView.findViewById(R.id.c3dhome_question_tile);
		title.setText(mContext.getString(R.string.c3dhome_all_double) + mTitle + mContext.getString(R.string.c3dhome_ensure));
	}

	/**
	 * 添加子页切换到当前页
	 */
	public void add2RootView() {
		mContext = mControler.getContext();
		mCurrentView = mControler.getTopView();
		// Touches that no child button takes are consumed here instead of reaching the views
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
