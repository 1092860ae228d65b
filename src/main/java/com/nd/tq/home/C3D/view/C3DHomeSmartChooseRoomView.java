/*
 * Lets the user choose either the whole house or one room on a 2D plan, then starts
 * IntelligentActivity with a C3DSmartHouse describing that choice. add2RootView inflates the
 * layout, registers it with flag 1 and wires the buttons; draw2DRoomsPlan puts a
 * C3DHomeFloorRoomDrawerView for mC3DRoom into the container. allCheck is shared state: the
 * select-all button toggles it, the drawer's room-checked callback clears it, and the begin button
 * reads it to pick between whole-house and single-room extras. The begin button starts disabled
 * and is enabled only when select-all turns on or a room is checked.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.search.IntelligentActivity;

public class C3DHomeSmartChooseRoomView extends C3DHomeBaseView
{
	private int mLayout = R.layout.c3d_home_choose_room_view;
	C3DHomeFloorRoomDrawerView mChooseRoomview;
	public RelativeLayout mDraw2DRoomContainer;
	C3DRoom[] mC3DRoom;
	

	
	/**
	 * True only while select-all is on; checking a single room in the drawer sets it back to
	 * false.
	 */
	boolean allCheck = false;
	
	/**
	 * Whole-house area, sent as the area when all rooms are chosen.
	 */
	float houseArea ;
	TextView tvBegin;
	public C3DHomeSmartChooseRoomView(Context context)
	{
		super(context);
	}
	
	/**
	 * The one-argument constructor leaves mC3DRoom null, and draw2DRoomsPlan hands that value to
	 * the drawer unchanged.
	 */
	public C3DHomeSmartChooseRoomView(Context context,C3DRoom[] c3dRoom,float area)
	{
		super(context);
		mC3DRoom = c3dRoom ;
		houseArea = area;
	}
	 
	
	private OnClickListener mClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.iv_close:
				mControler.showNextAfterClearTop();

				break;
			case R.id.tv_select_all:
				// If all rooms are already selected, the click clears every room check and
				// disables begin. Otherwise it checks all rooms and enables begin.
				if (allCheck) 
				{
					((ImageView)mCurrentView.findViewById(R.id.iv_select_all)).setImageResource(R.drawable.radio_black);
					mChooseRoomview.resetRoomCheck();
					tvBegin.setEnabled(false);
					tvBegin.setTextColor(mContext.getResources().getColor(R.color.c3d_gray_1));
				}else 
				{
					((ImageView)mCurrentView.findViewById(R.id.iv_select_all)).setImageResource(R.drawable.radio_checked);
					mChooseRoomview.checkAllRooms(true);
					tvBegin.setEnabled(true);
					tvBegin.setTextColor(mContext.getResources().getColor(R.color.c3d_mycolor));
				}
				// Flips the flag after the UI has been updated; for example, a first click moves
				// it from false to true.
				allCheck = allCheck == true ? false : true;
				break;
				
			case R.id.btn_begin:
				// A fresh C3DSmartHouse is built on every click, so no choice carries over between
				// launches.
				C3DSmartHouse s=new C3DSmartHouse();
				
				if (allCheck) 
				{
					
					Intent intent=new Intent(mContext,IntelligentActivity.class);
					intent.putExtra("houseGuid", C3DHomeShowActivity.gAppContext.guid);
					intent.putExtra("isFrom3D", true);
					intent.putExtra("enterdata", getEnterParam());
					

					s.setAllCheck(allCheck);
					s.setHouse(C3DSmartHouse.House.MUTIPLE);
					s.setArea(houseArea);
					// The house type is copied only when the enter parameters carry a smartHouse.
					if (getEnterParam().smartHouse!=null) {
						s.setHouseType(getEnterParam().smartHouse.houseType);
					}
					
					intent.putExtra("SmartHouse", s);
					intent.putExtra("ACTIVITY", C3DHomeShowActivity.gAppContext.backClass);
					mContext.startActivity(intent);
					
					
				}else 
				{

					Intent intent=new Intent(mContext,IntelligentActivity.class);
					intent.putExtra("houseGuid", C3DHomeShowActivity.gAppContext.guid);
					intent.putExtra("isFrom3D", true);
					intent.putExtra("enterdata", getEnterParam());
					
					s.setAllCheck(allCheck);
					s.setHouse(C3DSmartHouse.House.MUTIPLE);
					// The drawer's checked index selects the area as well; for example, index 1
					// sends mC3DRoom[1].roomArea.
					s.setRoomIndex(mChooseRoomview.getCheckRoomIndex());
					s.setRoomType(mChooseRoomview.getCheckRoomType());
					s.setArea(mC3DRoom[mChooseRoomview.getCheckRoomIndex()].roomArea);
					
					intent.putExtra("SmartHouse", s);
					intent.putExtra("ACTIVITY", C3DHomeShowActivity.gAppContext.backClass);
					mContext.startActivity(intent);
					
					
				}
				
				break;

			default:
				break;
			}
		}
	};

	private void decorateHouse(final boolean all ,final int roomIndex)
	{
		// The queued Runnable reads getEnterParam when it runs; all chooses whole-house decoration
		// over decorating the room at roomIndex.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				if (all) 
				{
					C3DHomeRenderer.DecorateHouse(getEnterParam().modelHouseGuid); 
				}else 
				{
					C3DHomeRenderer.DecorateRoom(getEnterParam().modelHouseGuid, roomIndex);
				}
				
			}
		});
	}
	
	private void initBtnEvent()
	{
		mCurrentView.findViewById(R.id.iv_close).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.tv_select_all).setOnClickListener(mClickListener);

		tvBegin = (TextView) mCurrentView.findViewById(R.id.btn_begin);
		tvBegin.setOnClickListener(mClickListener);
		// Begin stays disabled and gray until select-all or a room check enables it.
		tvBegin.setEnabled(false);
		tvBegin.setTextColor(mContext.getResources().getColor(R.color.c3d_gray_1));
		
		mDraw2DRoomContainer = (RelativeLayout) mCurrentView.findViewById(R.id.draw_rooms_container);
		
		
		// Called after the container lookup, because draw2DRoomsPlan adds the drawer to
		// mDraw2DRoomContainer.
		draw2DRoomsPlan();
	}
	
	public void add2RootView()
	{
		mCurrentView = mInflater.inflate(mLayout, null);
		this.addView(mCurrentView);
		 
		mControler.addViewWithFlag(this, 1);
		
		initBtnEvent();
	}
	
	public void draw2DRoomsPlan()
	{
		mChooseRoomview = new C3DHomeFloorRoomDrawerView(C3DHomeShowActivity.gAppContext, mC3DRoom);
		
		mChooseRoomview.setCheckColor(mContext.getResources().getColor(R.color.c3d_choose_room_unchecked),
				mContext.getResources().getColor(R.color.c3d_choose_room_checked));
		
		mChooseRoomview.setRoomCheckedListener(new C3DHomeFloorRoomDrawerView.RoomCheckedListener() 
		{
			
			@Override
			public void check(boolean allCheck) 
			{
				((ImageView)mCurrentView.findViewById(R.id.iv_select_all)).setImageResource(R.drawable.radio_black);
				tvBegin.setEnabled(true);
				tvBegin.setTextColor(mContext.getResources().getColor(R.color.c3d_mycolor));
				C3DHomeSmartChooseRoomView.this.allCheck = false;
			}
		});

		// Without the container, the drawer is built but never shown.
		if (mDraw2DRoomContainer != null)
		{
			mDraw2DRoomContainer.addView(mChooseRoomview);
			mDraw2DRoomContainer.setVisibility(View.VISIBLE);
		}
	}
	
	
}
