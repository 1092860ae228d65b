package com.nd.android.u.chat.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pad a character is written on with the finger. When the finger has stayed up for a moment,
 * the strokes are cut to their bounds and handed to the HandTextView as one written character.
 */
public class OverlayInputView extends View {
	private static final long COMMIT_DELAY = 800;

	private final Path path = new Path();
	private final Paint paint = new Paint();
	private final RectF bounds = new RectF();
	private HandTextView handTextView;
	private boolean written = false;
	private final Runnable commit = new Runnable() {
		@Override
		public void run() {
			commitCharacter();
		}
	};

	public OverlayInputView(Context context) {
		this(context, null);
	}

	public OverlayInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(8.0F);
	}

	public void setHandTextView(HandTextView handTextView) {
		this.handTextView = handTextView;
		handTextView.setCursorColor(paint.getColor());
	}

	public void setColor(int color) {
		paint.setColor(color);
		if (handTextView != null) {
			handTextView.setCursorColor(color);
		}
		invalidate();
	}

	/** The width of the strokes. */
	public void setSeize(float size) {
		paint.setStrokeWidth(size);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(commit);
			path.moveTo(x, y);
			path.lineTo(x + 0.1F, y);
			written = true;
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			postDelayed(commit, COMMIT_DELAY);
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	/** Hands the strokes written so far to the text as one character and clears the pad. */
	void commitCharacter() {
		if (!written || handTextView == null) {
			return;
		}
		path.computeBounds(bounds, true);
		float pad = paint.getStrokeWidth();
		int left = (int) Math.max(0, bounds.left - pad);
		int top = (int) Math.max(0, bounds.top - pad);
		int width = Math.max(1, (int) (bounds.right + pad) - left);
		int height = Math.max(1, (int) (bounds.bottom + pad) - top);
		// A character keeps its place in a square, so a short stroke is not blown up to full size.
		int side = Math.max(Math.max(width, height), Math.max(getWidth(), getHeight()) / 2);
		Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-left + (side - width) / 2F, -top + (side - height) / 2F);
		canvas.drawPath(path, paint);
		HandwriteData data = new HandwriteData();
		data.bitmap = bitmap;
		handTextView.append(data);
		path.reset();
		written = false;
		invalidate();
	}
}
