/*
 * Draws every room polygon from the given C3DRoom array as a filled overlay with a stroked border,
 * and writes the room name near the centre of its bounding box. A touch-down queues a task that
 * stores the touch position in probeXY and asks the renderer to leave the top view. getProbeXY
 * returns that same array, so a reader sees the new coordinates only after the queued task has
 * run. Null entries in the array are skipped.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;

/**绘制房间区域视图**/
public class C3DHomeRoomDrawerView extends View {

	private C3DRoom[] mRoomArr;

	public C3DHomeRoomDrawerView(Context context, C3DRoom[] roomArr) {
		super(context);
		mRoomArr = roomArr;
	}

	/**
	 * Written inside the queued Runnable and handed out as-is by getProbeXY, so callers share this
	 * instance rather than a copy.
	 */
	float[] probeXY = new float[2];

	private void probeRoom(final float x, final float y) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				probeXY[0] = x;
				probeXY[1] = y;
				C3DHomeRenderer
						.QuitTopEyes(100);
			}
		});
	}

	public float[] getProbeXY() {
		return probeXY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		for (int i = 0; i < mRoomArr.length; i++) {
			paint.reset();
			paint.setColor(this.getResources().getColor(R.color.perspective_room_overlay_deap));
			paint.setStyle(Style.FILL);
			C3DRoom currentRegion = mRoomArr[i];
			if (null != currentRegion) {
				Path path = new Path();
				// Two identical paths are built: path is filled with the overlay colour and
				// tempPath is stroked with the border colour.
				Path tempPath = new Path();
				C3DPoint[] points = currentRegion.pointArr;
				// pointArr must hold at least one point, since the first vertex is read before the
				// loop.
				path.moveTo(points[0].x, points[0].y);
				tempPath.moveTo(points[0].x, points[0].y);
				// The bounding box starts at the first vertex and grows in the loop; it only
				// serves to place the label.
				float right = points[0].x, bottom = points[0].y, left = points[0].x, top = points[0].y;
				for (int j = 1; j < points.length; j++) {
					// 寻找边界
					path.lineTo(points[j].x, points[j].y);
					tempPath.lineTo(points[j].x, points[j].y);
					if (right < points[j].x) {
						right = points[j].x;
					}
					if (bottom < points[j].y) {
						bottom = points[j].y;
					}
					if (left > points[j].x) {
						left = points[j].x;
					}
					if (top > points[j].y) {
						top = points[j].y;
					}
				}
				path.close();
				tempPath.close();
				canvas.drawPath(path, paint);
				paint.reset();
				paint.setColor(this.getResources().getColor(R.color.perspective_room_border));
				paint.setStyle(Style.STROKE);
				canvas.drawPath(tempPath, paint);
				
				paint.reset();
				paint.setTextSize(20);
				paint.setColor(Color.WHITE);
				// name is used as a string resource id, not as text.
				String roomString = this.getResources().getString(currentRegion.name);
				// The label is shifted 20 px left and 5 px down from the box centre; for left 100,
				// right 300, top 50, bottom 150 it lands at (180, 105) instead of (200, 100).
				canvas.drawText(roomString,
						(left + right - 40) / 2,
						(top + bottom + 10) / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Looks up the pointer whose id is 0; -1 means it is not in this event, and then
			// nothing is probed.
			final int index = event.findPointerIndex(0);
			if (-1 != index) {
				probeRoom(event.getX(index), event.getY(index));
			}
		}
		// Returning true for every event keeps the gesture coming to this view, though only
		// ACTION_DOWN acts on it.
		return true;
	}

}
