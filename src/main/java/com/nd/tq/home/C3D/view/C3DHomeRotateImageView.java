/*
 * Turns drag gestures on an image into an angle around a rotation centre given by setCenterXY,
 * which is compared with raw screen coordinates. Each move event is measured against the previous
 * touch point using the law of cosines, signed by direction, added to curDegree and held between 0
 * and 360. The angle is then mapped to a point on a circle of the radius set through setRadius.
 * The listener gets onChange with that point, updateUI(false) on touch-down, updateUI(true) on
 * release, and initViewLayout once on the first draw.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**自定义旋转ImageView**/
public class C3DHomeRotateImageView extends ImageView {
	
	
	/**
	 * Stays -1 until setRadius is called, which mirrors the point: at 0 degrees it would be (-1,
	 * 0).
	 */
	private float radius = -1;// 指针距离中心的距离
	private int[] point = new int[2];

	private float curTouchX;
	private float curTouchY;

	private float saveX;
	private float saveY;

	private float centerX;
	private float centerY;

	private float rocenterX;
	private float rocenterY;

	private float changeDegree;

	private float curDegree;

	private onDegreeChangeListener mlisten;
	private boolean init = false;
	private Matrix m = new Matrix();
	
	private static final float MIN_DEGREE = 0;
	private static final float MAX_DEGREE = 360;

	public interface onDegreeChangeListener {
		void onChange(int x, int y, float mcurDegree);

		void initViewLayout(int width, int height);

		void updateUI(boolean isStop);
	}

	public C3DHomeRotateImageView(Context context) {
		super(context, null);
	}

	public C3DHomeRotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public C3DHomeRotateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * a and b are the distances from the centre to the previous and the current touch, and c is
	 * the distance between the two touches. acos((a²+b²−c²)/2ab) gives an unsigned angle from 0 to
	 * 180. For centre (0,0), previous (10,0) and current (0,10), cos is 0 and the result is 90; no
	 * quadrant test matches, so the function returns +90.
	 */
	private double getActionDegrees(float rocenterX, float rocenterY,
			float x0, float y0, float x1, float y1) {
		double c = Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
		double b = Math.sqrt((rocenterX - x1) * (rocenterX - x1)
				+ (rocenterY - y1) * (rocenterY - y1));
		double a = Math.sqrt((x0 - rocenterX) * (x0 - rocenterX)
				+ (y0 - rocenterY) * (y0 - rocenterY));
		double cosx = (a * a + b * b - c * c) / (2 * a * b);
		double num = Math.acos(cosx);
		double degrees = num * 180 / Math.PI;
		// When both points lie on one side of a centre line and cross the other, the direction of
		// the crossing sets the sign: above the centre, moving left to right is positive.
		if (y0 < rocenterY && y1 < rocenterY) { //y0,y1在y=rocenterY上方
			if (x0 < rocenterX && x1 > rocenterX) {
				return degrees;
			} else if (x0 >= rocenterX && x1 <= rocenterX) {
				return -degrees;
			}
		}
		if (y0 > rocenterY && y1 > rocenterY) { //y0,y1在y=rocenterY下方
			if (x0 < rocenterX && x1 > rocenterX) {
				return -degrees;
			} else if (x0 > rocenterX && x1 < rocenterX) {
				return degrees;
			}
		}
		if (x0 < rocenterX && x1 < rocenterX) { //x0,x1在x=rocenterX左方
			if (y0 < rocenterY && y1 > rocenterY) {
				return -degrees;
			} else if (y0 > rocenterY && y1 < rocenterY) {
				return degrees;
			}
		}
		if (x0 > rocenterX && x1 > rocenterX) { //x0,x1在x=rocenterX右方
			if (y0 > rocenterY && y1 < rocenterY) {
				return -degrees;
			} else if (y0 < rocenterY && y1 > rocenterY) {
				return degrees;
			}
		}
		// Fallback for two points in the same quadrant: a decreasing slope from the centre (k0 >
		// k1) makes the angle negative.
		float k0 = (y0 - rocenterY) / (x0 - rocenterX);
		float k1 = (y1 - rocenterY) / (x1 - rocenterX);
		if ((x0 > rocenterX && y0 > rocenterY && x1 > rocenterX
				&& y1 > rocenterY && k0 > k1)
				|| (x0 > rocenterX && y0 < rocenterY
						&& x1 > rocenterX && y1 < rocenterY && k0 > k1)
				|| (x0 < rocenterX && y0 < rocenterY
						&& x1 < rocenterX && y1 < rocenterY && k0 > k1)
				|| (x0 < rocenterX && y0 > rocenterY
						&& x1 < rocenterX && y1 > rocenterY && k0 > k1)) {
			return -degrees;
		}
		return degrees;
	}

	private void handleTouch(MotionEvent event) {
		curTouchX = event.getRawX();
		curTouchY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			saveTouchPoint();
			if (mlisten != null) {
				mlisten.updateUI(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mlisten != null) {
				mlisten.updateUI(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			handleTouchchangeMove();
			break;
		}
	}

	private void handleTouchchangeMove() {
		changeDegree = (float) getActionDegrees(rocenterX, rocenterY, saveX,
				saveY, curTouchX, curTouchY);
		//  判断当前的进度以及按下位置
		float calculationDegree = curDegree + changeDegree;
		// Movement is applied only while curDegree is within 0..360.
		if ((curDegree >= MIN_DEGREE) && (curDegree <= MAX_DEGREE)) {
		
			// Dragging downward at 360 wraps to 0, and dragging upward at 0 continues from 360: a
			// change of −5 gives 355.
			if (((curDegree >= MAX_DEGREE) && (curTouchY > saveY))) {
				curDegree = 0;
				changeDegree = 0;
				calculationDegree = 0;
			} else if (((curDegree <= MIN_DEGREE) && (curTouchY < saveY))) {
				
				calculationDegree = 360 + changeDegree;
			}
			optimize(calculationDegree);
			setlocationpoint();
		}
		// The touch point is saved on every move, so each angle is measured from the previous move
		// event, not from the touch-down point.
		saveTouchPoint();
	}

	/**
	 * Clamps and snaps the angle: 359.5 becomes 360, 0.7 becomes 0, and 180.2 is kept.
	 */
	private void optimize(float calculationDegree) {
		if (calculationDegree > 359)
			curDegree = 360;
		else if (calculationDegree < 1)
			curDegree = 0;
		else
			curDegree = calculationDegree;
	}

	
	private void saveTouchPoint() {
		saveX = curTouchX;
		saveY = curTouchY;
	}

	
	private void setlocationpoint() {
		// The point is relative to the centre and truncated to int: a radius of 100 at 90 degrees
		// gives (0, 100).
		point[1] = (int) (radius * Math.sin(curDegree * Math.PI / 180));
		point[0] = (int) (radius * Math.cos(curDegree * Math.PI / 180));
		if (null != mlisten)
			mlisten.onChange(point[0], point[1], curDegree);
	}

	public float getCurDegree() {
		return curDegree;
	}

	
	public int[] getpoint() {
		return point;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// initViewLayout fires once, on the first draw that happens after a listener is set.
		if (mlisten != null && !init) {
			mlisten.initViewLayout(getWidth(), getHeight());
			init = true;
		}
		// Halves the integer size before converting to float, so a width of 101 gives 50.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		return true;
	}

	
	public void setCenterXY(float rocenterX, float rocenterY) {
		this.rocenterX = rocenterX;
		this.rocenterY = rocenterY;
	}

	public void setCurDegree(float curdegree) {
		// Values outside 0..360 are ignored without an error, and the previous angle is kept.
		if ((curdegree >= MIN_DEGREE) && (curdegree <= MAX_DEGREE))
			this.curDegree = curdegree;
	}

	
	public void setOnChangeListener(onDegreeChangeListener l) {
		mlisten = l;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

}
