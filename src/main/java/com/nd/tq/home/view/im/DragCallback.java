package com.nd.tq.home.view.im;

import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * GoodsAdapter dispatches the MotionEvent objects on item touch
 * to the managed DragCallback.
 *
 */
public interface DragCallback
{
  /**
   * Called once per gesture, after onDragStart and any onDragMove calls.
   */
  public abstract void onDragEnd(MotionEvent motionEvent);

  /**
   * index is the adapter position of the dragged item.
   */
  public abstract void onDragMove(MotionEvent motionEvent, int index);

  public abstract void onDragStart(MotionEvent motionEvent, ImageView imageView);
}
