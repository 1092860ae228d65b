/*
 * Forwards touches on the touched row's image to the adapter's dragCallback, mapping down, move
 * and up or cancel to drag start, move and end.
 */
package com.nd.tq.home.view.im;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class TouchDispatchListener implements View.OnTouchListener
{
    final GoodsAdapter adapter;

    TouchDispatchListener(GoodsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            // Stops the parent from intercepting so the list does not scroll away with the
            // gesture; this is released again on up or cancel.
            case MotionEvent.ACTION_DOWN:
                ((ViewGroup) v.getParent()).requestDisallowInterceptTouchEvent(true);
                if (adapter.dragCallback != null)
                {
                    adapter.dragCallback.onDragStart(event, (ImageView) v);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The position comes from the tag that GoodsAdapter.getView sets on the image.
                int i = (Integer) v.getTag();
                if (adapter.dragCallback != null)
                {
                    adapter.dragCallback.onDragMove(event, i);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (adapter.dragCallback != null)
                {
                    adapter.dragCallback.onDragEnd(event);
                }
                ((ViewGroup) v.getParent()).requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }
}
