/*
 * Single-method callback that passes one boolean to homeTopViewFadeOver implementers.
 */
package com.nd.tq.home.C3D.Listener;

public interface C3DTopEyeListener {
	/**
	 * 2d/3d渐变结束事件
	 * */
	public void homeTopViewFadeOver(boolean cFadeOver);
}
