/*
 * Shows the choose-room screen with a 2D room plan and routes its buttons and renderer events.
 * add2RootView inflates the layout, registers the view with the controller and finds the plan
 * container, so it must run before draw2DRoom can attach anything. dispatchDraw2DRoomEvent stores
 * the rooms and posts DRAW_ROOMS to the activity handler, and draw2DRoom then builds a
 * C3DHomeRoomDrawerView from the stored rooms. A top-eye fade event either has the renderer
 * generate the room graph or probes the room at the drawer's probe point.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;

public class C3DHomeChooseRoomView extends C3DHomeBaseView {
	private int mLayout = R.layout.c3d_home_choose_room_layout;
	private RelativeLayout mDraw2DRoomContainer;
	private C3DRoom[] mC3DRoom;
	private C3DHomeRoomDrawerView mDrawerview;

	/**
	 * Both buttons leave the top view before opening the next screen: OK opens the main panel, and
	 * back returns to the perspective view.
	 */
	private OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.choose_room_ok:
				quitTopEyes();
				new C3DHomeMainPanelView(C3DHomeShowActivity.gAppContext)
						.add2RootView();
				break;
			case R.id.choose_room_back:
				quitTopEyes();
				new C3DHomePerspectiveView(mContext).add2RootView();
				break;
			}
		}
	};

	/**
	 * Converts each room's type to a name and posts DRAW_ROOMS without storing the array, so
	 * draw2DRoom uses whatever dispatchDraw2DRoomEvent stored last.
	 */
	public static void draw2DRoomGraph(C3DRoom[] _3DRoom) {
		for (int i = 0; i < _3DRoom.length; i++) {
			_3DRoom[i].type2Name();
		}
		C3DHomeShowActivity.mHandler
				.sendEmptyMessage(C3DMessage.DRAW_ROOMS);
	}

	private void initBtnEvent() {
		mCurrentView.findViewById(R.id.choose_room_ok).setOnClickListener(
				mClickListener);
		mCurrentView.findViewById(R.id.choose_room_back).setOnClickListener(
				mClickListener);
		mDraw2DRoomContainer = (RelativeLayout) findViewById(R.id.draw_2D_room_container);

	}

	public void add2RootView() {
		mCurrentView = mInflater.inflate(mLayout, null);
		this.addView(mCurrentView);
		mControler.addViewWithFlag(this, 2);
		initBtnEvent();
	}

	public C3DHomeChooseRoomView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchDraw2DRoomEvent(C3DRoom[] _3dRoom) {
		for (int i = 0; i < _3dRoom.length; i++) {
			_3dRoom[i].type2Name();
		}
		mC3DRoom = _3dRoom;
		C3DHomeShowActivity.mHandler
				.sendEmptyMessage(C3DMessage.DRAW_ROOMS);
		return true;
	}

	@Override
	public boolean dispatchTopEyeFadeOverEvent(boolean fadeOver) {
		if (fadeOver) {
			C3DHomeRenderer.Gen2DRoomGraph();
		} else {
			// Without a drawer the probe runs at (0, 0); a result of 0 or -1 posts a tip toast and
			// a request for the perspective panel.
			float[] probeXy = new float[2];
			if (null != mDrawerview) {
				probeXy = mDrawerview.getProbeXY();
			}
			int rtnVal = C3DHomeRenderer.ProbeRoom(probeXy[0], probeXy[1]);
			if (rtnVal == 0 || rtnVal == -1) {
				Message msg = new Message();
				msg.what = C3DMessage.TOAST_TIP;
				msg.arg1 = R.string.detail_room;
				C3DHomeShowActivity.mHandler.sendMessage(msg);
				Message msg2 = new Message();
				msg2.what = C3DMessage.SHOW_ROOM_PERSPECTIVE_PANEL;
				C3DHomeShowActivity.mHandler.sendMessage(msg2);
			}
		}
		return true;
	}

	public void draw2DRoom() {
		mDrawerview = new C3DHomeRoomDrawerView(
				C3DHomeShowActivity.gAppContext, mC3DRoom);
		if (null != mDraw2DRoomContainer) {
			mDraw2DRoomContainer.addView(mDrawerview);
			mDraw2DRoomContainer.setVisibility(View.VISIBLE);
		}
	}

}
