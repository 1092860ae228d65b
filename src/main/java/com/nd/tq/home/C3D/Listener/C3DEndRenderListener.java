/*
 * Single-method callback, onEndRender, taking no arguments and returning nothing.
 */
package com.nd.tq.home.C3D.Listener;

public interface C3DEndRenderListener 
{
	public void onEndRender();
}
