/*
 * Turns touch events on a goods image into DragListView drag state. Start records the touch point
 * and begins the drag. Move either slides the floating view or hands off to dragListener once the
 * finger passes the list's right edge. End tears everything down.
 */
package com.nd.tq.home.view.im;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class DragEventDispatcher implements DragCallback
{
	final DragListView dragList;

	DragEventDispatcher(DragListView dragList)
	{
		this.dragList = dragList;
	}

	@Override
	public void onDragEnd(MotionEvent event)
	{
		dragList.removeDragView();
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (null != dragList.dragListener)
		{
			dragList.dragListener.onUp(x, y);
		}
		dragList.checkOut(x, y);
		dragList.dragging = false;
	}

	@Override
	public void onDragMove(MotionEvent event, int pos)
	{
		if (null != dragList.dragView)
		{
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (dragList.dragging)
			{
				if (null != dragList.dragListener)
				{
					int cX = (int) event.getRawX();
					int cY = (int) event.getRawY();
					// Reports movement as raw-screen deltas from the point where the drag left the
					// list; leaving at x 500 and now being at 560 gives 60.
					dragList.dragListener.onMove(cX - dragList.lastX, cY - dragList.lastY);
				}
			}
			else if ((!dragList.dragging) && (x > dragList.getWidth()))
			{
				// Without a dragListener, moves past the right edge do nothing, so the drag view
				// stays where it last was.
				if (null != dragList.dragListener)
				{
					dragList.lastX = (int) event.getRawX();
					dragList.lastY = (int) event.getRawY();
					dragList.dragListener.onDragout(pos, (int) event.getRawX(), (int) event.getRawY());
					dragList.dragView.setVisibility(View.INVISIBLE);
					dragList.dragging = true;
				}
			}
			else
			{
				dragList.moveDragView(x, y, (int) event.getRawX(), (int) event.getRawY());
			}
		}
	}

	@Override
	public void onDragStart(MotionEvent event, ImageView view)
	{
		dragList.downPosition = (int) event.getX();
		dragList.touchX = (int) event.getX();
		dragList.movePosition = (int) event.getY();
		dragList.touchY = (int) event.getY();
		dragList.dragging = false;
		dragList.startDrag(view, event);
	}
}
