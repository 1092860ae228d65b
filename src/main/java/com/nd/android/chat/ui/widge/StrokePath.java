package com.nd.android.chat.ui.widge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds the paint, colour and path of one stroke. The colour defaults to black unless given.
 */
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

    public void addPoint(float paramFloat1, float paramFloat2)
    {
        this.path.lineTo(paramFloat1, paramFloat2);
    }

    public void addQuad(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
    {
        // Extends the path from its current point to the second pair, using the first pair as the
        // control point.
        this.path.quadTo(paramFloat1, paramFloat2, paramFloat3, paramFloat4);
    }

    public void draw(Canvas paramCanvas)
    {

    }
}
