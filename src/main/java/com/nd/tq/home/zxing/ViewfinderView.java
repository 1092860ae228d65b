/*
 * Draws over the camera preview. Four translucent bands cover everything outside CameraManager's
 * framing rectangle, which is outlined in green, and a dot is drawn for each possible result point
 * collected since the last draw. addPossibleResultPoint may be called from the decode thread
 * through DecodeThread's ResultPointCallback, so the list is guarded by the view's lock. onDraw
 * swaps the list for an empty one, so each batch of points is drawn once.
 */
package com.nd.tq.home.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.nd.tq.home.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Darkens the screen around the framing rectangle, outlines it and marks the points the decoder
 * has found so far.
 */
public final class ViewfinderView extends View {

	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xff00ff00;
	private static final int POINT_COLOR = 0xc0ffff00;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Before CameraManager.init, get() returns null and nothing is drawn.
		if (CameraManager.get() == null) {
			return;
		}
		Rect frame = CameraManager.get().getFramingRect();
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side and bottom bands run to frame.bottom + 1 and start at frame.right + 1; for a
		// frame (100,200,400,500) the left band covers rows 200 to 500 and the bottom band starts
		// at row 501.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		paint.setColor(FRAME_COLOR);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);

		List<ResultPoint> points;
		synchronized (this) {
			// Swapped under the lock, so points added while drawing go into the new list and show
			// on the next draw.
			points = possibleResultPoints;
			possibleResultPoints = new ArrayList<ResultPoint>();
		}
		paint.setColor(POINT_COLOR);
		for (ResultPoint point : points) {
			// Point coordinates are offset by the frame's top-left corner and drawn as 6 px dots.
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
		}
	}

	public void drawViewfinder() {
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (this) {
			possibleResultPoints.add(point);
		}
		// postInvalidate rather than invalidate, because the caller may not be on the UI thread.
		postInvalidate();
	}
}
