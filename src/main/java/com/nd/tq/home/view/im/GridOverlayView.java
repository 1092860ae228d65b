package com.nd.tq.home.view.im;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Draws the cell borders of a grid of the given size, column count and item count; placed behind
 * the grid it frames every cell.
 */
public class GridOverlayView extends View {

	private final int gridWidth;
	private final int gridHeight;
	private final int columns;
	private final int count;
	private final Paint linePaint = new Paint();

	public GridOverlayView(Context context, int width, int height, int columns, int count) {
		super(context);
		this.gridWidth = width;
		this.gridHeight = height;
		this.columns = Math.max(columns, 1);
		this.count = count;
		linePaint.setColor(Color.rgb(221, 221, 221));
		linePaint.setStrokeWidth(1);
		setLayoutParams(new FrameLayout.LayoutParams(width, height));
	}

	/**
	 * With 7 items in 3 columns there are 3 rows; the last row is framed only up to its last item.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0) {
			return;
		}
		int rows = (count + columns - 1) / columns;
		float cellWidth = gridWidth / (float) columns;
		float cellHeight = gridHeight / (float) rows;
		for (int i = 0; i < count; i++) {
			float left = (i % columns) * cellWidth;
			float top = (i / columns) * cellHeight;
			canvas.drawLine(left, top, left + cellWidth, top, linePaint);
			canvas.drawLine(left, top + cellHeight - 1, left + cellWidth, top + cellHeight - 1, linePaint);
			canvas.drawLine(left, top, left, top + cellHeight, linePaint);
			canvas.drawLine(left + cellWidth - 1, top, left + cellWidth - 1, top + cellHeight, linePaint);
		}
	}
}
