// Stand-in for the zoom library's touch controller, under the short name a_2 the app uses. In PAN
// mode a drag moves the shown part of the image with the finger; in ZOOM mode a drag up zooms in
// and a drag down zooms out.
package com.sonyericsson.zoom;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

public class a_2 implements View.OnTouchListener {

    private ZoomState state;
    private b_2 mode = b_2.UNDEFINED;
    private float lastX;
    private float lastY;

    /** Sets the state the drags change. */
    public void a(ZoomState state) {
        this.state = state;
    }

    /** Sets what a drag does. */
    public void a(b_2 mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (state == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The size of the whole image on screen at zoom 1: a drag across it pans by 1.
                float width = v.getWidth();
                float height = v.getHeight();
                Bitmap image = v instanceof ImageZoomView ? ((ImageZoomView) v).getImage() : null;
                if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
                    float fit = Math.min(width / image.getWidth(), height / image.getHeight());
                    width = fit * image.getWidth();
                    height = fit * image.getHeight();
                }
                float dx = (x - lastX) / Math.max(1, width);
                float dy = (y - lastY) / Math.max(1, height);
                if (mode == b_2.PAN) {
                    state.setPanX(state.getPanX() - dx / state.getZoom());
                    state.setPanY(state.getPanY() - dy / state.getZoom());
                    state.notifyObservers();
                } else if (mode == b_2.ZOOM) {
                    state.setZoom(state.getZoom() * (float) Math.pow(20, -dy));
                    state.notifyObservers();
                }
                lastX = x;
                lastY = y;
                return true;
            default:
                return true;
        }
    }
}
