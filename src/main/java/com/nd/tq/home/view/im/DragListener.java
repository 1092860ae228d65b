/*
 * Callback that receives coordinates for a drag-out from a start point, for each move and for the
 * release.
 */
package com.nd.tq.home.view.im;

public interface DragListener{
	void onDragout(int startX,int startY,int currentX);
	void onUp(int upX,int upY);
	void onMove(int moveX,int moveY);
}
