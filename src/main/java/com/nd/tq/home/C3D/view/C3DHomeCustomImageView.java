/*
 * Turns touches on an image into down, move, click and up callbacks with raw screen coordinates.
 * onTouchEvent always returns true, so the view keeps getting the rest of each gesture after the
 * down. mTransformState links the steps: down clears it, a move after the first 60 ms sets it, and
 * up reports a click only if it is still clear.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class C3DHomeCustomImageView extends ImageView {
	private ImageStateListener mlisten;
	private float curTouchX;
	private float curTouchY;
	private float mDuring;
	private int mTransformState;	//0：按下后未移动，1：已移动

	public C3DHomeCustomImageView(Context context) {
		super(context, null);
	}

	public C3DHomeCustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public C3DHomeCustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void handleTouch(MotionEvent ev) {
		curTouchX = ev.getRawX();
		curTouchY = ev.getRawY();

		// Only down, move and up are handled; cancel and other actions send no callback.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTransformState = 0;
			mDuring = SystemClock.elapsedRealtime();
			if (mlisten != null) {
				mlisten.onImageDown(curTouchX, curTouchY);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves within 60 ms of the down are dropped, so a small early jitter still counts as
			// a click.
			if (ev.getEventTime() - ev.getDownTime() < 60) {
				return;
			} else {
				mTransformState = 1;
				if (mlisten != null) {
					mlisten.onImageMove(curTouchX, curTouchY);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTransformState == 0) {
				Log.e("devuser", "onclick");
				if (mlisten != null) {
					mlisten.onImageClick();
				}
			}
			
			if (mlisten != null) {
				mlisten.onImageUp();
			}
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return true;
	}

	public void setImageStateListener(ImageStateListener listen) {
		this.mlisten = listen;
	}

	public static interface ImageStateListener {
		public void onImageDown(float x, float y);

		public void onImageUp();

		public void onImageMove(float x, float y);

		public void onImageClick();
	}

}
