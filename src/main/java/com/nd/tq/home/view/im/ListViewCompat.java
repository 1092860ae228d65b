/*
 * List view that forwards each touch event to the SlideView of the row last pressed, taken from
 * the ShopItem at the touched position, before doing its normal list handling. A press outside any
 * row keeps the previously chosen SlideView, which then also receives that gesture.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.tq.home.activity.search.ShopItem;

public class ListViewCompat extends ListView {
           /**
            * Stays null until the first press on a row; after that it always points to some row's
            * SlideView.
            */
           private SlideView activeSlideItem;
           public ListViewCompat(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
                     super(context, attrs, defStyleAttr);
           }

           public ListViewCompat(Context context, AttributeSet attrs) {
                     super(context, attrs);
           }

           @Override
           public boolean onTouchEvent(MotionEvent event) {
                     int action = event.getAction();
                     switch(action) {
                     case MotionEvent.ACTION_DOWN:
                               int i = pointToPosition((int)event.getX(), (int)event.getY());
                               Log.e("ListViewCompat", "postion="+i);
                               if (i != INVALID_POSITION) {
                                    // Every adapter item must be a ShopItem, or this cast throws.
                                    ShopItem data = (ShopItem) getItemAtPosition(i);
                                    activeSlideItem = data.slideView;
                                    Log.e("ListViewCompat", "FocusedItemView="+activeSlideItem);
                               }
                    }

                     // Every action of the gesture is forwarded here, not only the press that
                     // chose the view.
                     if(activeSlideItem != null) {
                    	 activeSlideItem.handleTouchEvent(event);
                     }
                     return super.onTouchEvent(event);
           }

          
}
