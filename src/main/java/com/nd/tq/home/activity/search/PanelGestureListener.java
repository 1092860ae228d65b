/*
 * Gesture listener that lets the user drag the store panel. onDown records the height of panelBg
 * and the current bottom margin. Each onScroll recomputes the margin from that starting point,
 * clamps it to -panelHeight..0, applies it and posts PanelSlideTask to animate from the previous
 * margin.
 */
package com.nd.tq.home.activity.search;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.tq.home.R;

/**
 * 面板手势监听器
 */
class PanelGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Height of panelBg, read at touch-down. Its negative is the lowest margin allowed, where the
     * panel is fully collapsed.
     */
    int panelHeight;
    /**
     * The panel's bottom margin at touch-down, which each scroll of the gesture starts from.
     */
    private int downMargin;
    final StoreActivity activity;

    PanelGestureListener(StoreActivity storeActivity) {
        activity = storeActivity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        panelHeight = activity.findViewById(R.id.panelBg).getHeight();
        downMargin = ((LinearLayout.LayoutParams) activity.findViewById(R.id.panelLayout).getLayoutParams()).bottomMargin;
        // onDown must return true for GestureDetector to keep delivering the scroll events of this
        // gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.findViewById(R.id.panelLayout).getLayoutParams();
        int lastMargin = lp.bottomMargin;
        // e1 is the down event, so the whole drag since touch-down is added to the margin held then.
        // Dragging upward raises the margin.
        lp.bottomMargin = downMargin + (int) (e1.getY() - e2.getY());

        // Example with height 300 and a margin of -300 at touch-down. Dragging up 120 gives -180,
        // which is kept. Dragging up 400 gives 100, which is clamped to 0 with the down icon.
        // Dragging down below -300 clamps to -300 with the up icon.
        if (lp.bottomMargin <= -panelHeight) {
            ((ImageView) activity.findViewById(R.id.panelSwitch)).setImageResource(R.drawable.up);
            lp.bottomMargin = -panelHeight;
        } else if (lp.bottomMargin > 0) {
            ((ImageView) activity.findViewById(R.id.panelSwitch)).setImageResource(R.drawable.down);
            lp.bottomMargin = 0;
        }

        int currMargin = lp.bottomMargin;
        activity.findViewById(R.id.panelLayout).setLayoutParams(lp);

        // Both the old and new margins are passed so that the task animates only this step's
        // change.
        activity.uiHandler.post(new PanelSlideTask(this, lastMargin, currMargin));
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
