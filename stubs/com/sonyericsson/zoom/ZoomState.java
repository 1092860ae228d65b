// Stand-in for the zoom library's ZoomState: the pan (centre of the shown part, 0..1 of the image)
// and the zoom of an ImageZoomView. Observers hear of a change on notifyObservers(). c, d and e are
// the short names the app also calls the setters by.
package com.sonyericsson.zoom;

import java.util.Observable;

public class ZoomState extends Observable {

    private float panX = 0.5f;
    private float panY = 0.5f;
    private float zoom = 1f;

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public float getZoom() {
        return zoom;
    }

    public void setPanX(float panX) {
        if (panX != this.panX) {
            this.panX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != this.panY) {
            this.panY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != this.zoom) {
            this.zoom = zoom;
            setChanged();
        }
    }

    public void c(float panX) {
        setPanX(panX);
    }

    public void d(float panY) {
        setPanY(panY);
    }

    public void e(float zoom) {
        setZoom(zoom);
    }
}
