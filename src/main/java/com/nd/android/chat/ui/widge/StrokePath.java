/*
 * Base stroke: a colour, width, Paint and Path to which points are appended as straight or
 * quadratic segments.
 */
package com.nd.android.chat.ui.widge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class StrokePath {

    public int color = Color.BLACK ;
    public float strokeWidth;
    public Paint paint;
    public Path path;

    StrokePath() {
        paint = new Paint();
        path = new Path();
    }

    StrokePath(int color) {
        this.color = color;
        paint = new Paint();
        path = new Path();
    }

    public void addPoint(float x, float y)
    {
        this.path.lineTo(x, y);
    }

    public void addQuad(float controlX, float controlY, float x, float y)
    {
        this.path.quadTo(controlX, controlY, x, y);
    }

    /**
     * Empty here, so a plain StrokePath paints nothing when HandWritingView draws it.
     */
    public void draw(Canvas canvas)
    {

    }
}
