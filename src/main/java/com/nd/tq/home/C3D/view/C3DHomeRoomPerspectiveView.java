/*
 * Shows the button panel used inside a room, like the general perspective panel but with a camera
 * button that cycles through the room's viewpoints. setCurrentRoomPerspective stores the floor,
 * room and viewpoint count in static fields, resets the index to 0 and sends
 * SHOW_ROOM_PERSPECTIVE_PANEL to the activity's handler. primeCamera then advances the index
 * inside a queued task. Because the state is static, every instance shares the same room.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;

/**房间视角**/
public class C3DHomeRoomPerspectiveView extends C3DHomeBaseView {
	
	private int mLayout = R.layout.activity_home_3dshow_room_perspective;

	public C3DHomeRoomPerspectiveView(Context context){
		super(context);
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
		
		// These lookups go through this view, so they only find the buttons after add2RootView has
		// added the inflated layout.
		findViewById(R.id.btn_to_main_panel).setOnClickListener(mClickListener);
		findViewById(R.id.btn_depart_into_room).setOnClickListener(mClickListener);
		findViewById(R.id.btn_change_perspective).setOnClickListener(mClickListener);
	}

	final void primeCamera() {

		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

			@Override
			public void run() {
				// Wraps around: with 3 viewpoints the index goes 0, 1, 2, 0; the first click after
				// setCurrentRoomPerspective shows viewpoint 1, and a count of 0 keeps the index at
				// 0.
				currentPerspective++;
				if (currentPerspective >= roomPerspectiveAmount) {
					currentPerspective = 0;
				}
				C3DHomeRenderer.PrimeCameraInRoom(floor, room,
						currentPerspective);
			}
		});

	}

	public static void setCurrentRoomPerspective(int floorCopy, int roomCopy,
			int roomPerspectiveAmountCopy) {
		floor = floorCopy;
		room = roomCopy;
		roomPerspectiveAmount = roomPerspectiveAmountCopy;
		currentPerspective = 0;
		C3DHomeShowActivity.mHandler
				.sendEmptyMessage(C3DMessage.SHOW_ROOM_PERSPECTIVE_PANEL);
	}

	/**
	 * Static and shared by all instances; set only through setCurrentRoomPerspective and advanced
	 * only by the queued task in primeCamera.
	 */
	static int currentPerspective;
	static int floor, room, roomPerspectiveAmount;

	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_to_main_panel:
				new C3DHomeMainPanelView(C3DHomeShowActivity.gAppContext).add2RootView();
				break;
			case R.id.btn_depart_into_room:
				gen2DRoomGraph();
				new C3DHomeChooseRoomView(C3DHomeShowActivity.gAppContext).add2RootView();
				break;
			case R.id.btn_change_perspective:
				primeCamera();
				break;
			default:
				break;
			}
		}
	};
	
	public void add2RootView() {
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this, 2);
		initBtnEvent();
	}

}
