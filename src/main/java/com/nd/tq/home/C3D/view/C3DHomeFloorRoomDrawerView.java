/*
 * Draws each room of a floor plan as a filled polygon with an optional outline and a name label,
 * and lets the user select rooms by touch. onDraw rebuilds one Region per room in mRegionList, in
 * the same order as mRoomArr, and onTouchEvent hit-tests a touch against those regions, so a draw
 * must happen before any touch can be matched. Selection state lives in mCheckMap, keyed by room
 * index. With a listener attached, a tap selects a single room; without one, taps toggle rooms
 * independently.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class C3DHomeFloorRoomDrawerView extends View {

	private C3DRoom[] mRoomArr;
	/**
	 * Maps room index to its selected flag; initCheckMap puts false for every index, so each
	 * lookup by index finds a value.
	 */
	private Map mCheckMap= new HashMap();
	private int[] mRoomChecked;
	private boolean[] mRoomCheck;
	/**
	 * Room chosen in single-selection mode, which checkAllRooms(false) keeps checked; starts at 0
	 * and is set to -1 by resetRoomCheck.
	 */
	private int checkRoom;
	/**
	 * Hit regions in room order; a null room gets an empty region so later positions stay aligned
	 * with mRoomArr.
	 */
	private ArrayList mRegionList = new ArrayList();
	private boolean needBorder = true;
	private int defaultBg;
	private int checkBg;
	private boolean checkEnableFlag = true;
	private RoomCheckedListener mListener;
	
	public C3DHomeFloorRoomDrawerView(Context context, C3DRoom[] roomArr){
		super(context);
		mRoomArr = roomArr;
		initCheckMap(mRoomArr.length);
		defaultBg = this.getResources().getColor(R.color.c874_bg);
		checkBg = this.getResources().getColor(R.color.c874_bg_checked);
	}
	
	private boolean getCheckEnable(){
		return checkEnableFlag;
	}
	
	public void setCheckEnable(boolean flag){
		checkEnableFlag = flag;
	}
	
	public void setCheckColor(int defaultColor, int checkedColor){
		defaultBg = defaultColor;
		checkBg = checkedColor;
	}
	
	public void setNeedBorder(boolean flag){
		needBorder = flag;
	}

	public void setRoomCheckedListener(RoomCheckedListener listener){
		mListener = listener;
	}
	
	private void initCheckMap(int size){
		for (int i = 0; i < size; i ++)
			mCheckMap.put(i, false);
		mRoomChecked = new int[size];
		for (int i = 0; i < size; i ++)
			mRoomChecked[i] = -1;
	}
	
    /**
     * Runs the probe on the GL thread through the activity's queue; when the renderer returns 0 it
     * posts a toast message to the activity handler.
     */
    private void probeRoom(final float x, final float y){
    	C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){
			@Override	
			public void run(){
				int index = C3DHomeRenderer.ProbeRoom(x, y);
				if (0 == index)
				{
					Message msg = new Message();
					msg.what = C3DMessage.TOAST_TIP;
					msg.arg1 = R.string.floor_room_not_found;
					C3DHomeShowActivity.mHandler.sendMessage(msg);
				}
			}
		});
    }
	
	/**
	 * Acts only on the first region that contains the point, then breaks. Rooms of type 9 only
	 * produce a toast. With a listener, the tapped room becomes checkRoom and every other room is
	 * cleared; without one, the tapped room's flag flips and the view redraws.
	 */
	private void updateCheckMap(int x, int y){
		for (int i = 0; i < mCheckMap.size();i ++){
			Region r = (Region)mRegionList.get(i);
			if (r != null && r.contains(x, y)){
				if(mRoomArr[i].type == 9)
				{
					Message msg = new Message();
					msg.what = C3DMessage.TOAST_TIP;
					msg.arg1 = R.string.default_room_toast;
					C3DHomeShowActivity.mHandler.sendMessage(msg);
					
				}
				else {
					if (null != mListener){
						this.checkRoom = i;
						mListener.check(true);
						checkAllRooms(false);
					} else {
						if (!(boolean)mCheckMap.get(i)){
							mCheckMap.put(i, true);
						} else {
							mCheckMap.put(i, false);
						}
						this.invalidate();
					}
				}
				break;
			}
		}
	}
	
	/**
	 * True checks every room, and false leaves only checkRoom checked: with three rooms and
	 * checkRoom 1, false gives {false, true, false}.
	 */
	public void checkAllRooms(boolean check){
		for (int i = 0; i < mRoomArr.length; i ++){
			if (this.checkRoom == i || check)
				mCheckMap.put(i, true);
			else 
				mCheckMap.put(i, false);
		}
        this.invalidate();
	}
	
	/**
	 * No invalidate here, so the change shows on the next draw; unchecking leaves checkRoom
	 * unchanged.
	 */
	public void checkRoom(int index, boolean check){
		mCheckMap.put(index, check);
		if (check)
			this.checkRoom = index;
	}
	
	public boolean[] getCheckRoom(){
		return mRoomCheck;
	}
	
	public int getCheckRoomIndex(){
		return this.checkRoom;
	}
	
	/**
	 * Returns null when checkRoom is outside the array, such as -1 after resetRoomCheck.
	 */
	public String getCheckRoomType(){
		if (checkRoom < mRoomArr.length && checkRoom > -1)
			return this.getResources().getString(this.mRoomArr[checkRoom].name);
		return null;
	}
	
	/**
	 * Refills the shared buffer with -1, then packs the checked indices at its front in the map's
	 * iteration order. With four rooms and rooms 1 and 3 checked, the result holds 1 and 3
	 * followed by two -1 entries. The same array is returned on every call, so each call
	 * overwrites the last result.
	 */
	public int[] getCheckedRoom(){
		for (int i = 0; i < mRoomChecked.length; i ++)
			mRoomChecked[i] = -1;
		int index = 0;
		for ( Iterator<Map.Entry<Integer, Boolean>>  it = mCheckMap.entrySet().iterator(); it.hasNext();){
			Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>)it.next();
			if (entry.getValue()){
				mRoomChecked[index] = entry.getKey();
				index++;
			}
		}
		return mRoomChecked;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mRegionList.clear();
		Paint paint = new Paint();
		for (int index = 0; index < mRoomArr.length; index ++){
			paint.reset();
			paint.setStyle(Style.FILL);
			C3DRoom room = mRoomArr[index];
			Region region = new Region();
			if (null == room)
			{
				region.setEmpty();
				mRegionList.add(index, region);
				continue;
			}
			Path p = new Path();
			Path borderp = new Path();
			C3DPoint[] point = room.pointArr;
			p.moveTo(point[0].x, point[0].y);
			if (needBorder)
				borderp.moveTo(point[0].x, point[0].y);
			float maxX = point[0].x;
			float maxY = point[0].y;
			float minX = point[0].x;
			float minY = point[0].y;
			for (int j = 1; j < point.length; j++){
				p.lineTo(point[j].x, point[j].y);
				if (needBorder)
					borderp.lineTo(point[j].x, point[j].y);
				if (maxX < point[j].x)
					maxX = point[j].x;
				if (maxY < point[j].y)
					maxY = point[j].y;
				if (minX > point[j].x)
					minX = point[j].x;
				if (minY > point[j].y)
					minY = point[j].y;
			}
			p.close();
			if (needBorder)
				borderp.close();
			if (mRegionList != null){
				RectF bounds = new RectF();
				p.computeBounds(bounds, true);
				// The clip region is the path's bounding box cut to int, so the region covers the
				// polygon's interior.
				region.setPath(p, new Region(
					(int) bounds.left,
					(int) bounds.top,
					(int) bounds.right,
					(int) bounds.bottom));
				mRegionList.add(index, region);
			}
			if (mCheckMap != null && (boolean)mCheckMap.get(index))
				paint.setColor(checkBg);
			else
				paint.setColor(defaultBg);
			canvas.drawPath(p, paint);
			
			if (needBorder){
				paint.reset();
				paint.setColor(this.getResources().getColor(R.color.c951_grey_line_default));
				paint.setStyle(Style.STROKE);
				canvas.drawPath(borderp, paint);
			}
			paint.reset();
			paint.setTextSize(20f);
			paint.setColor(Color.WHITE);
			String roomText = this.getResources().getString(room.name);
			// Offsets the label from the bounding-box centre by 20 left and 5 down; for x 0 to 200
			// and y 0 to 100 it starts at (80, 55).
			canvas.drawText(roomText, (maxX + minX - 40) / 2, (maxY + minY + 10) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down event is handled, and only while checking is enabled; returning true keeps
		// the rest of the gesture coming to this view.
		if ( event.getAction() == MotionEvent.ACTION_DOWN && getCheckEnable())
		{
			int p1_index = event.findPointerIndex(0);
			if ( p1_index != -1 )
			{
				float lastTouchX_p1 = event.getX(p1_index); 
				float lastTouchY_p1 = event.getY(p1_index);
				updateCheckMap((int) lastTouchX_p1, (int) lastTouchY_p1);
			}
		}
		return true;
	}

	/**
	 * Clearing checkRoom first makes checkAllRooms(false) uncheck every room.
	 */
	public void resetRoomCheck(){
		this.checkRoom = -1;
		checkAllRooms(false);
	}

	public interface RoomCheckedListener {

		public void check(boolean checked);
	}
}
