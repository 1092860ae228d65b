/*
 * Turns a vertical drag into at most one togglePanel call per gesture on ExperienceCaseActivity.
 * It keeps the gesture state in the activity's touchDownY and panelOpen fields.
 */
package com.nd.tq.home.activity.search;

import android.view.MotionEvent;
import android.view.View;

class ExperienceScrollTouchListener implements View.OnTouchListener{

    final ExperienceCaseActivity activity;

    ExperienceScrollTouchListener(ExperienceCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The raw screen Y of the press is the baseline for the move distance. Clearing
                // panelOpen lets this new gesture toggle.
                activity.touchDownY = (int) event.getRawY();
                activity.panelOpen=false;
                break;
            case MotionEvent.ACTION_MOVE:
                // only one toggle per gesture
                if(activity.panelOpen)break;
                int dis = (int) event.getRawY() - activity.touchDownY;
                // Drags of 20 pixels or less are ignored. A press at 500 that moves to 530 gives
                // dis 30, so togglePanel(false) runs; a move to 470 gives -30 and
                // togglePanel(true).
                if (Math.abs(dis) > 20) {
                    if (dis > 0) {
                        activity.togglePanel(false);
                    } else {
                        activity.togglePanel(true);
                    }
                    activity.panelOpen=true;
                }
                break;
        }
          // Returning true consumes every event, so the view keeps receiving this gesture's MOVE
          // events.
          return true;
    }

}
