/*
 * Tracks vertical finger movement on a WebViewActivity view and triggers its scroll animation,
 * keeping the reference point in scrollOffset and the moving state in flag.
 */
package com.nd.tq.home.web;

import android.view.MotionEvent;
import android.view.View;

class WebViewScrollTouchListener implements View.OnTouchListener {
    final WebViewActivity webActivity;

    WebViewScrollTouchListener(WebViewActivity activity) {
        webActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            webActivity.scrollOffset = event.getY();
            webActivity.flag = false;
            break;
        case MotionEvent.ACTION_UP:
            webActivity.flag = false;

            break;
        case MotionEvent.ACTION_MOVE:

            // Moves of 3 pixels or less are ignored. An upward move gives animation 1 and a
            // downward move gives 2; with scrollOffset 500, y 495 triggers 1 and keeps 500, while
            // y 488 passes 10 and resets the offset to 488.
            if (webActivity.scrollOffset - event.getY() > 3.0F) {

                if (webActivity.scrollOffset - event.getY() > 10.0F) {
                    webActivity.scrollOffset = event.getY();
                }

                webActivity.flag = true;
                webActivity.startScrollAnimation(1);

            } else if (webActivity.scrollOffset - event.getY() < -3.0F) {

                if (webActivity.scrollOffset - event.getY() < -10.0F) {
                    webActivity.scrollOffset = event.getY();
                }

                webActivity.flag = true;
                webActivity.startScrollAnimation(2);
            }
            break;
        default:
            break;
        }
        // Returning false leaves the event to the view's own scrolling.
        return false;
    }
}
