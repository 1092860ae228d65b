/*
 * Shows the panel for choosing a direction for the whole house or for one room. add2RootView
 * inflates the layout, registers the view with the controller and binds the buttons. A finished
 * view switch (dispatchTopEyeFadeOverEvent with true) loads the rooms of the last floor and
 * queries the starting direction. It posts that result to mHandler with what 1, which highlights a
 * direction button and then builds the room plan in draw2DRoomsPlan. Each direction press
 * highlights its button and queues a renderer call on the GL thread, and renderer queries come
 * back through mHandler.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.analytics.Analytics;

/**
 * 智能装修中调整整屋或房间朝向的页面
 */
public class C3DHomeSmartOrientationAdjustView extends C3DHomeBaseView {
	private int mLayout = R.layout.c3dhome_smart_orientation_layout;
	Button tvEnsure;
	C3DHomeFloorRoomDrawerView mChooseRoomview;
	/**
	 * Bundle key that carries a direction code from the render thread to mHandler: 0 right, 1 top,
	 * 2 left, 3 back, and -1 for none.
	 */
	protected static final String DIR = "dir";
	/**
	 * 朝向按钮
	 */
	Button btnL, btnR, btnT, btnB;
	/**
	 * initBtnEvent fills this in the order left, right, top, back. That order differs from the
	 * direction codes, so buttons are matched to directions by name, not by index.
	 */
	private Button btns[] = new Button[4];
	public RelativeLayout mDraw2DRoomContainer;
	/**
	 * True while the whole house is selected, and it decides whether a press changes the house or
	 * the checked room. draw2DRoomsPlan sets it, the show-all button flips it and checking a room
	 * clears it.
	 */
	boolean allCheck;
	/**
	 * Rooms of the last floor, captured in dispatchTopEyeFadeOverEvent and handed to the room
	 * drawer in draw2DRoomsPlan.
	 */
	private C3DRoom[] mC3DRoom;

	public C3DHomeSmartOrientationAdjustView(Context context) {
		super(context);
	}

	private int mGlobalOriention = -1;
	/**
	 * 切换朝向操作监听
	 */
	final private View.OnTouchListener mOrientationListener = new View.OnTouchListener() {

		public boolean onTouch(View v, final MotionEvent event) {
			// Only ACTION_DOWN acts, and returning true consumes the gesture. A press therefore
			// applies the direction at once instead of waiting for a click.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				switch (v.getId()) {
				case R.id.c3dhome_btn_dir_right:
					setPressedBtn(btnR);
					adjustOrientation(0);
					break;
				case R.id.c3dhome_btn_dir_top:
					setPressedBtn(btnT);
					adjustOrientation(1);
					break;
				case R.id.c3dhome_btn_dir_left:
					setPressedBtn(btnL);
					adjustOrientation(2);
					break;
				case R.id.c3dhome_btn_dir_back:
					setPressedBtn(btnB);
					adjustOrientation(3);
					break;
				}
			}
			return true;
		}
	};

	final void adjustOrientation(final int orientation) {
		Analytics.logAction("12600028000", "");
		// Copies the selection into finals on the UI thread so the queued runnable uses the state
		// at the moment of the press. The index is 0 and unused in house mode. Example: with room
		// 2 checked, pressing left queues DecorateRoomChangeDir(2, 2).
		final boolean houseCheck = allCheck;
		final int checkIndex = houseCheck ? 0 : mChooseRoomview.getCheckRoomIndex();

		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			public void run() {
				if (houseCheck) {
					C3DHomeRenderer.DecorateHouseChangeDir(orientation);
				} else {
					C3DHomeRenderer.DecorateRoomChangeDir(checkIndex, orientation);
				}
			}
		});
	}

	/**
	 * 清除朝向按钮的点选状态，相当于取消点选
	 */
	final void clearPressedSate() {
		// Alpha 0 is the unselected look, the same one setPressedBtn gives every button except the
		// chosen one.
		for (Button item : btns) {
			item.setAlpha(0f);
		}
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.c3dhome_layout_button_back:
				mControler.showNextAfterClearTop();
				break;

			case R.id.c3dhome_layout_button_showall:
				// Tests the value before the toggle at the end of this case: true deselects
				// everything, false selects the whole house.
				if (allCheck) {
					// 取消全选
					Analytics.logAction("12600026000", "");
					((ImageView) mCurrentView.findViewById(R.id.c3dhome_layout_button_showall_image_showall))
							.setImageResource(R.drawable.smart_decorate_single_check_uncheck);
					mChooseRoomview.resetRoomCheck();
					tvEnsure.setEnabled(false);
					clearPressedSate();
				} else {
					// 全选
					Analytics.logAction("12600027000", "");
					((ImageView) mCurrentView.findViewById(R.id.c3dhome_layout_button_showall_image_showall))
							.setImageResource(R.drawable.smart_decorate_single_check_checked);
					mChooseRoomview.checkAllRooms(true);
					tvEnsure.setEnabled(true);
					tvEnsure.setTextColor(mContext.getResources().getColor(R.color.all_statue_select));
					// Queries the house direction on the GL thread. A result of -1 sends a message
					// with no data, which the handler reads as -1 and so clears every highlight.
					// The message has what 0, so the plan is not redrawn.
					C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

						public void run() {
							int dir = C3DHomeRenderer.DecorateGetHouseDir();
							Message msg = mHandler.obtainMessage();
							if (dir != -1) {
								Bundle b = new Bundle();
								b.putInt(DIR, dir);
								msg.setData(b);
							}
							mHandler.sendMessage(msg);
						}

					});
				}
				allCheck = !allCheck;
				break;
			case R.id.c3dhome_layout_button_ensure:
				mControler.showNextAfterClearTop();
				break;
			}
		};
	};
	/**
	 * 根据朝向刷新按钮点选状态，what 为 1 时绘制房间平面图
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		// Highlights the button for the direction in the message data, or clears all highlights
		// when the key is missing or -1. It draws the room plan only for what 1, which only the
		// view-switch event sends.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			final int dir = msg.getData().getInt(DIR, -1);
			if (dir != -1) {
				switch (dir) {
				case 0:
					setPressedBtn(btnR);
					break;
				case 1:
					setPressedBtn(btnT);
					break;
				case 2:
					setPressedBtn(btnL);
					break;
				case 3:
					setPressedBtn(btnB);
					break;
				}
			} else {// 清除状态
				clearPressedSate();
			}
			switch (msg.what) {
			case 1:
				draw2DRoomsPlan();
				break;
			}

		};
	};

	/**
	 * 绑定按钮事件
	 */
	private void initBtnEvent() {
		mCurrentView.findViewById(R.id.c3dhome_layout_button_back).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3dhome_layout_button_showall).setOnClickListener(mClickListener);
		tvEnsure = (Button) mCurrentView.findViewById(R.id.c3dhome_layout_button_ensure);
		tvEnsure.setOnClickListener(mClickListener);
		tvEnsure.setEnabled(false);
		// These lookups go through this view and succeed because add2RootView has already added
		// mCurrentView as a child.
		btns[0] = btnL = (Button) findViewById(R.id.c3dhome_btn_dir_left);
		btns[1] = btnR = (Button) findViewById(R.id.c3dhome_btn_dir_right);
		btns[2] = btnT = (Button) findViewById(R.id.c3dhome_btn_dir_top);
		btns[3] = btnB = (Button) findViewById(R.id.c3dhome_btn_dir_back);

		mDraw2DRoomContainer = (RelativeLayout) mCurrentView
				.findViewById(R.id.c3dhome_layout_room2dview_container);
	}

	/**
	 * 设置点选状态
	 * 
	 * @param btn
	 *            要点选的朝向按钮
	 */
	final void setPressedBtn(Button btn) {
		for (Button item : btns) {
			if (item == btn) {
				if (item.getAlpha() != 1f) {
					item.setAlpha(1f);
				}
			} else {
				item.setAlpha(0f);
			}
		}
	}

	/**
	 * 添加视图
	 */
	public void add2RootView() {
		// The layout is inflated with no parent and then attached. initBtnEvent must come after
		// addView, since its lookups search the attached view.
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this, 1);
		initBtnEvent();
	}

	/**
	 * A false event means the view switch is still running and is ignored. True starts the setup,
	 * and the plan is drawn later, on the handler.
	 */
	@Override
	public boolean dispatchTopEyeFadeOverEvent(boolean event) {
		if (!event) {
			return true;// 视角切换的过程
		} else {
			C3DHouse curHouse = C3DHomeRenderer.GetCurHouse();
			// Reads the last floor, for example floorArr[2] when floorAmount is 3.
			C3DRoom[] rooms = curHouse.floorArr[curHouse.floorAmount - 1].roomArr;
			int roomsSize = rooms.length;
			for (int k = 0; k < roomsSize; k++) {
				rooms[k].type2Name();
			}
			mC3DRoom = rooms;
			int dir = -1;
			// Uses the house direction when there is one room, no smart house parameter, or the
			// parameter has all rooms checked. Otherwise it uses the direction of the room the
			// parameter names.
			if (mC3DRoom.length == 1 || getEnterParam().smartHouse == null
					|| getEnterParam().smartHouse.isAllCheck()) {
				dir = C3DHomeRenderer.DecorateGetHouseDir();
			} else if (getEnterParam().smartHouse != null && !getEnterParam().smartHouse.isAllCheck()) {
				dir = C3DHomeRenderer.DecorateGetRoomDir(getEnterParam().smartHouse.getRoomIndex());
			}
			Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt(DIR, dir);
			msg.setData(b);
			msg.what = 1;
			mHandler.sendMessage(msg);
			return true;
		}
	}
	/**
	 * 按层显示2D房间平面图，并且根据需要是否全选
	 */
	public void draw2DRoomsPlan() {
		// A new drawer is built on each call. The direction buttons get their touch listener only
		// here, so presses before the plan exists do nothing.
		mChooseRoomview = new C3DHomeFloorRoomDrawerView(C3DHomeShowActivity.gAppContext, mC3DRoom);
		mChooseRoomview.setCheckColor(mContext.getResources().getColor(R.color.roomChecked),
				mContext.getResources().getColor(R.color.roomUnChecked));
		mChooseRoomview.setNeedBorder(false);
		btnL.setOnTouchListener(mOrientationListener);
		btnR.setOnTouchListener(mOrientationListener);
		btnT.setOnTouchListener(mOrientationListener);
		btnB.setOnTouchListener(mOrientationListener);
		mChooseRoomview.setRoomCheckedListener(new C3DHomeFloorRoomDrawerView.RoomCheckedListener() {

			// Any room check switches to single-room mode: the show-all icon shows unchecked,
			// allCheck becomes false, and the checked room's direction is fetched to refresh the
			// highlight.
			public void check(boolean hasCheck) {
				Analytics.logAction("12600026000", "");
				((ImageView) mCurrentView.findViewById(R.id.c3dhome_layout_button_showall_image_showall))
						.setImageResource(R.drawable.smart_decorate_single_check_uncheck);
				tvEnsure.setEnabled(true);
				C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

					public void run() {
						int dir = C3DHomeRenderer.DecorateGetRoomDir(mChooseRoomview.getCheckRoomIndex());
						Message msg = mHandler.obtainMessage();
						if (dir != -1) {
							Bundle b = new Bundle();
							b.putInt(DIR, dir);
							msg.setData(b);
						}
						mHandler.sendMessage(msg);
					}

				});
				allCheck = false;
			}
		});

		// There are three starting states. A lone room is checked and locked. A room preset by the
		// parameter is checked and locked with show-all disabled. Otherwise all rooms are checked
		// and allCheck is set, while the first two states leave allCheck unchanged.
		if (mC3DRoom.length == 1) {
			mCurrentView.findViewById(R.id.c3dhome_layout_button_showall).setEnabled(false);
			mChooseRoomview.setCheckEnable(false);
			mChooseRoomview.checkAllRooms(true);
			tvEnsure.setEnabled(true);
		} else if (getEnterParam().smartHouse != null && !getEnterParam().smartHouse.isAllCheck()) {
			int roomIndex = getEnterParam().smartHouse.getRoomIndex();
			mChooseRoomview.checkRoom(roomIndex, true);
			mCurrentView.findViewById(R.id.c3dhome_layout_button_showall).setEnabled(false);
			mChooseRoomview.setCheckEnable(false);
			tvEnsure.setEnabled(true);
		} else {
			((ImageView) mCurrentView.findViewById(R.id.c3dhome_layout_button_showall_image_showall))
					.setImageResource(R.drawable.smart_decorate_single_check_checked);
			mChooseRoomview.checkAllRooms(true);
			tvEnsure.setEnabled(true);
			allCheck = true;
		}

		// Without a container in the layout, the drawer is built but never shown.
		if (mDraw2DRoomContainer != null) {
			mDraw2DRoomContainer.addView(mChooseRoomview);
			mDraw2DRoomContainer.setVisibility(View.VISIBLE);
		}
	}

}
