/*
 * Single-method callback that hands a raw MotionEvent to implementers, returning nothing.
 */
package com.nd.tq.home.C3D.Listener;

import android.view.MotionEvent;

public interface C3DViewOnTouchListener
{
	public void onTouch(MotionEvent event);
}
