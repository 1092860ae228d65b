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
        // Touch down pauses and stops auto scroll; release clears the pause flag and restarts it
        // when there is more than one page.
        case MotionEvent.ACTION_DOWN:
        	TopicCarousel.setTouchPaused(true);
            host.stopAutoScroll();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        	TopicCarousel.setTouchPaused(false);
            if (host.pageCount > 1) {
                host.startAutoScroll();
            }
            break;
        default:
            break;
        }
    }
}
