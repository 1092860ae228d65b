/*
 * Erases along a recorded path. Draw strokes the path with an opaque paint in DST_OUT mode, so the
 * pixels under the stroke are cleared rather than painted over.
 */
package com.nd.android.chat.ui.widge;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

class EraserStrokePath extends StrokePath {

	EraserStrokePath() {
		path = new android.graphics.Path();
		strokeWidth = 1;
	}

	EraserStrokePath(float x, float y, int width, int color) {
		super(color);
		strokeWidth = width;
		path.reset();
		path.moveTo(x, y);
	}

	@Override
	public void draw(Canvas c) {
		paint.setAntiAlias(true);
		paint.setDither(false);
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		paint.setStrokeCap(android.graphics.Paint.Cap.SQUARE);
		// DST_OUT keeps the destination only where the source is transparent, and the fully opaque
		// color set above makes every covered pixel transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		c.drawPath(path, paint);
	}
}
