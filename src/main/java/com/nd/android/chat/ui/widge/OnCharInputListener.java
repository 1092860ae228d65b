/*
 * Callback interface for reporting a single input character together with an integer code.
 */
package com.nd.android.chat.ui.widge;

public interface OnCharInputListener {

	public void onCharInput(int what, char c);
	
}
