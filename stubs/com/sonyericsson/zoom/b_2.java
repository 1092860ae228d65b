// Stand-in for the zoom library's controller mode, under the short name b_2 the app uses: what a
// drag on the image does.
package com.sonyericsson.zoom;

public enum b_2 {
    UNDEFINED, PAN, ZOOM
}
