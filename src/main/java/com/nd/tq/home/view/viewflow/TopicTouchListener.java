package com.nd.tq.home.view.viewflow;

import android.view.MotionEvent;

class TopicTouchListener implements TouchEventListener {
    final TopicCarousel host;

    TopicTouchListener(TopicCarousel topicCarousel) {
		host = topicCarousel;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
        // Touch down pauses and stops auto scroll; release only clears the pause flag and does not
        // restart scrolling.
        case MotionEvent.ACTION_DOWN:
        	TopicCarousel.setTouchPaused(true);
            host.stopAutoScroll();
            break;
        case MotionEvent.ACTION_UP:
        	TopicCarousel.setTouchPaused(false);
            break;
        default:
            break;
        }
    }
}
