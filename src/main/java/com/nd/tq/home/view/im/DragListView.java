/*
 * A ListView that drags goods images as a snapshot floating in its own window. setAdapter gives a
 * GoodsAdapter a dispatcher bound to this list, and setOnItemClickListener installs the long-click
 * listener that starts drags. startDrag copies the image, vibrates, shows the copy under the
 * finger and hides the original. moveDragView then moves the copy, removeDragView closes its
 * window and checkOut shows hidden images again. touchX and touchY must hold the list-relative
 * touch point before startDrag runs.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.tq.home.R;

@SuppressLint("NewApi")
public class DragListView extends ListView {
	public DragListView(Context context) {
		super(context);
		this.initVibrator(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initVibrator(context);
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initVibrator(context);
	}

	DragListener dragListener;
	View dragView = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;
	public int dragPosition;
	public int downPosition;
	public int movePosition;
	int lastX;
 	int lastY;
	boolean dragging;
	public int touchX;
	public int touchY;
	int windowOffsetX;
	int windowOffsetY;
	int itemOffsetX;
	int itemOffsetY;
	Vibrator vibrator;
	private double scale = 1.0;

	/**
	 * Needs a GoodsAdapter set on the list, or the cast fails. The same holds for stopDragMode.
	 */
	private void startDragMode(int x, int y) {
		GoodsAdapter adapter = (GoodsAdapter) getAdapter();
		adapter.setSelectable(true);
		adapter.clearTouchedPosition();
	}

	final void moveDragView(int oldx, int oldy, int newx, int newy) {
		if (dragView != null) {
			// Keeps the grab point under the finger. With itemOffset (40, 30) and the finger at
			// (300, 800), the copy's top-left goes to (260, 770).
			windowParams.alpha = 0.6f;
			windowParams.x = newx - itemOffsetX;
			windowParams.y = newy - itemOffsetY;
			windowManager.updateViewLayout(dragView, windowParams);
		}
	}

	void startDrag(final ImageView dragImageView, MotionEvent event) {
		dragImageView.setDrawingCacheEnabled(true);
		dragImageView.setSelected(true);
		// Offset of the touch inside the image's row, used to place the copy with the grab point
		// under the finger.
		itemOffsetX = this.touchX - ((View)dragImageView.getParent()).getLeft();
		itemOffsetY = this.touchY - ((View)dragImageView.getParent()).getTop();
		// Screen position of the view that got the event, found as raw minus local coordinates.
		windowOffsetX = (int) (event.getRawX() - (int) event.getX());
		windowOffsetY = (int) (event.getRawY() - (int) event.getY());
		// 视图截图  
        Bitmap bitmap = Bitmap.createBitmap(dragImageView.getDrawingCache());  
        //清除画图缓存  
        dragImageView.destroyDrawingCache();  
        // The image is selected only while the snapshot is taken, so the copy keeps the selected
        // look and the row does not.
        dragImageView.setSelected(false);
        vibrator.vibrate(50);
        
        showDragView(bitmap, (int) event.getRawX(), (int) event.getRawY());
        this.stopDragMode();
        // Hidden after the copy appears, so the row looks empty during the drag. checkOut makes it
        // visible again.
        dragImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Ends a drag dropped at (x, y), inside the list or dragged out of it: the image hidden while
	 * its floating copy moved shows again in its row.
	 */
	final void checkOut(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View image = getChildAt(i).findViewById(R.id.goods_image);
			if (image != null && image.getVisibility() == View.INVISIBLE) {
				image.setVisibility(View.VISIBLE);
			}
		}
	}

	final void stopDragMode() {
		GoodsAdapter adapter = (GoodsAdapter) getAdapter();
		adapter.setSelectable(false);
	}

	public void removeDragView() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	public void initVibrator(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void showDragView(Bitmap bitmap, int x, int y) {
		// Removes any earlier window first, so at most one floating copy exists.
		removeDragView();

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = x - itemOffsetX;
		windowParams.y = y - itemOffsetY;

		windowParams.width = (int) (scale * bitmap.getWidth());
		windowParams.height = (int) (scale * bitmap.getHeight());

		// Not focusable or touchable, so touches still reach the list under the copy. Laying out
		// in screen with top-left gravity makes x and y screen coordinates.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;

		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bitmap);
		// Set here, before dragView, so moveDragView and removeDragView, which act only while
		// dragView is set, always have a window manager.
		windowManager = (WindowManager) getContext().getSystemService("window");
		windowManager.addView(iv, windowParams);
		dragView = iv;
	}
	public DragListener getListener() {
		return dragListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ev.getAction();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof GoodsAdapter) {
			((GoodsAdapter) adapter).setDragCallback(new DragEventDispatcher(this));
		}
	}

	public void setListener(DragListener l) {
		dragListener = l;
	}

	public void setOnItemClickListener(MotionEvent event) {
		setOnItemLongClickListener(new DragStartListener(DragListView.this, event));
	}

}
