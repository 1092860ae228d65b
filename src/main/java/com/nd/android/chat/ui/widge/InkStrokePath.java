/*
 * Draws a freehand ink stroke. The path begins at the given point, and draw strokes it in the
 * stored color and width with round joins and caps.
 */
package com.nd.android.chat.ui.widge;

import android.graphics.Canvas;

class InkStrokePath extends StrokePath {

	InkStrokePath() {
		path = new android.graphics.Path();
		strokeWidth = 1;
	}

	InkStrokePath(float x, float y, float width, int color) {
		super(color);
		strokeWidth = width;
		path.reset();
		path.moveTo(x, y);
	}

	@Override
	public void draw(Canvas c) {
		paint.setAntiAlias(true);
		paint.setDither(false);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		c.drawPath(path, paint);
	}
}
