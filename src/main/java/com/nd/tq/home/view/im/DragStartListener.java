/*
 * Long-press handler that starts a drag from the goods image in the pressed row. All its
 * coordinates come from the down event captured when the handler was created.
 */
package com.nd.tq.home.view.im;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.tq.home.R;

class DragStartListener implements AdapterView.OnItemLongClickListener
{
	private final MotionEvent downEvent;

	final DragListView dragList;

	DragStartListener(DragListView dragList, MotionEvent event)
	{
		this.dragList = dragList;
		this.downEvent = event;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		int x = (int) downEvent.getX();
		int y = (int) downEvent.getY();

		dragList.dragPosition = position;

		// Child views exist only for visible rows, so position 12 with first visible position 10
		// is child 2.
		int childIndex = position - dragList.getFirstVisiblePosition();
		ViewGroup itemView = (ViewGroup) dragList.getChildAt(childIndex);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.goods_image);
		imageView.setDrawingCacheEnabled(true);
		imageView.setSelected(true);
		imageView.setEnabled(false);
		boolean started = false;
		if ((dragList.dragPosition != -1))
		{
			// These offsets relate the touch to the row's corner and the list's local coordinates
			// to the screen; touchX and touchY are set by DragEventDispatcher.onDragStart.
			dragList.itemOffsetX = dragList.touchX - itemView.getLeft();
			dragList.itemOffsetY = dragList.touchY - itemView.getTop();
			dragList.windowOffsetX = (int) (downEvent.getRawX() - x);
			dragList.windowOffsetY = (int) (downEvent.getRawY() - y);

			itemView.destroyDrawingCache();
			itemView.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(imageView.getDrawingCache());
			imageView.destroyDrawingCache();
			dragList.vibrator.vibrate(50L);
			dragList.showDragView(bm, (int) downEvent.getRawX(), (int) downEvent.getRawY());
			dragList.stopDragMode();
			// The original image is hidden while its snapshot floats, and the list is told not to
			// intercept the moves that follow.
			imageView.setVisibility(View.INVISIBLE);
			dragList.requestDisallowInterceptTouchEvent(true);
			started = true;
		}
		imageView.setSelected(false);
		imageView.setEnabled(true);
		// Tells the list whether the long click was consumed.
		return started;
	}
}
