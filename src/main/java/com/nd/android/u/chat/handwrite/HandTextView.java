package com.nd.android.u.chat.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Stack;

/**
 * The handwritten text: the characters written on the OverlayInputView, spaces and line breaks,
 * laid out in rows of square cells over an optional background picture, with a cursor after the
 * last entry. An entry that no longer fits is refused. Each append tells the handler (what 10).
 */
public class HandTextView extends View {
	private static final int CELL = 48;

	private final Stack<HandwriteData> mStack = new Stack<HandwriteData>();
	private final Paint paint = new Paint();
	private Bitmap bgBitmap;
	private Handler handler;
	private int cursorColor = Color.BLACK;

	public HandTextView(Context context) {
		this(context, null);
	}

	public HandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Stack<HandwriteData> getmStack() {
		return mStack;
	}

	public int getCursorColor() {
		return cursorColor;
	}

	public void setCursorColor(int color) {
		cursorColor = color;
		invalidate();
	}

	public void setBgBitmap(Bitmap bitmap) {
		bgBitmap = bitmap;
		invalidate();
	}

	/** false when the entry would run past the last row. */
	public boolean append(HandwriteData data) {
		mStack.push(data);
		if (layout(null) > rows()) {
			mStack.pop();
			return false;
		}
		invalidate();
		if (handler != null) {
			handler.sendEmptyMessage(10);
		}
		return true;
	}

	public void deleteLast() {
		if (!mStack.isEmpty()) {
			HandwriteData data = mStack.pop();
			if (data.bitmap != null) {
				data.bitmap.recycle();
			}
			invalidate();
		}
	}

	public void clear() {
		while (!mStack.isEmpty()) {
			deleteLast();
		}
	}

	public void release() {
		clear();
		bgBitmap = null;
	}

	/** The text as a picture of the view's size; null before the view is laid out or when empty. */
	public Bitmap getBitmap() {
		if (mStack.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		drawContent(canvas);
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawContent(canvas);
		// The cursor stands in the cell after the last entry.
		int[] next = new int[2];
		layout(next);
		paint.setColor(cursorColor);
		canvas.drawRect(next[0] * CELL + 2, next[1] * CELL + 4, next[0] * CELL + 5, (next[1] + 1) * CELL - 4, paint);
	}

	private void drawContent(Canvas canvas) {
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}
		int col = 0;
		int row = 0;
		int cols = cols();
		for (HandwriteData data : mStack) {
			if (data.type == 2) {
				col = 0;
				row++;
				continue;
			}
			if (col >= cols) {
				col = 0;
				row++;
			}
			if (data.type == 0 && data.bitmap != null && !data.bitmap.isRecycled()) {
				canvas.drawBitmap(data.bitmap, null, new Rect(col * CELL, row * CELL, (col + 1) * CELL, (row + 1) * CELL), paint);
			}
			col++;
		}
	}

	/** The number of rows the entries take; next (if given) gets the cursor's column and row. */
	private int layout(int[] next) {
		int col = 0;
		int row = 0;
		int cols = cols();
		for (HandwriteData data : mStack) {
			if (data.type == 2) {
				col = 0;
				row++;
				continue;
			}
			if (col >= cols) {
				col = 0;
				row++;
			}
			col++;
		}
		if (col >= cols) {
			col = 0;
			row++;
		}
		if (next != null) {
			next[0] = col;
			next[1] = row;
		}
		return row + 1;
	}

	private int cols() {
		return Math.max(1, getWidth() / CELL);
	}

	/** Before layout the view counts as unbounded, so nothing is refused. */
	private int rows() {
		return getHeight() <= 0 ? Integer.MAX_VALUE : Math.max(1, getHeight() / CELL);
	}
}
