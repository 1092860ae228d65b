/*
 * Callback receiving each typed character together with an int colour value.
 */
package com.nd.tq.home.view.im;

public interface KeyInputListener{
	public void onCharInput(int color,char c);
}
