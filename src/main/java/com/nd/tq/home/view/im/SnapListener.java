/*
 * QuickReturnHeaderHelper calls this only when the header's snapped state actually flips.
 */
package com.nd.tq.home.view.im;

/**
 * headerView是否完整可视的回调
 * 
 */
public interface SnapListener {
	void onSnapChanged(boolean isSnapped);
}
