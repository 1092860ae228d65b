/*
 * Draws the picture through drawMatrix, which is baseMatrix (fitting the drawable centred in the
 * view) followed by suppMatrix (the user's zoom and pan). Gestures change only suppMatrix, and
 * checkAndDisplayMatrix then pulls the picture back into view and sets the combined matrix on the
 * ImageView. Because the fit lives in baseMatrix, a scale of 1 read from suppMatrix means the
 * fitted size. A new drawable or a new frame rebuilds baseMatrix and drops any zoom.
 */
package com.nd.tq.home.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture fits the view and can be zoomed by pinching or double tapping, and moved
 * while zoomed. A single tap goes to the OnViewTapListener.
 */
public class PhotoView extends ImageView {

	/**
	 * Zoom levels relative to the fitted size.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;
	private static final int ZOOM_DURATION = 200;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	/**
	 * Scratch array reused by getScale.
	 */
	private final float[] matrixValues = new float[9];
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private OnViewTapListener viewTapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Goes to ImageView directly, because this class's own setScaleType ignores calls.
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Steps through the middle and largest zoom, then back to the fitted size.
				float scale = getScale();
				// Scale 1 goes to 2, 2.5 goes to 3, and 3 goes back to 1.
				float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
				ViewPostCompat.postCompat(PhotoView.this,
						new AnimatedZoomRunnable(scale, target, e.getX(), e.getY()));
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Pans only while zoomed in.
				if (getScale() > MIN_SCALE) {
					suppMatrix.postTranslate(-dx, -dy);
					checkAndDisplayMatrix();
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				if ((scale < MAX_SCALE && factor > 1f) || (scale > MIN_SCALE && factor < 1f)) {
					// The factor is clamped so the new scale stays between 1 and 3: at scale 2.5 a
					// factor of 1.5 becomes 1.2, giving exactly 3.
					factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
					suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					checkAndDisplayMatrix();
				}
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	/**
	 * The picture always fits the view centred; other scale types are taken as that.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor may set a picture before this view's fields exist.
		if (suppMatrix != null) {
			updateBaseMatrix();
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			updateBaseMatrix();
		}
		return changed;
	}

	public float getScale() {
		suppMatrix.getValues(matrixValues);
		// suppMatrix only ever gets equal x and y scale factors, so the x scale stands for both
		// axes.
		return matrixValues[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return false;
		}
		// While zoomed the parent (a pager) must not take the drag.
		if (getParent() != null) {
			// At the fitted size the parent may still take horizontal drags.
			getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		// Resetting suppMatrix means a picture change or resize loses any zoom.
		suppMatrix.reset();
		baseMatrix.reset();
		// Before layout, or for a drawable without an intrinsic size, baseMatrix stays the
		// identity.
		if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0
				&& d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		checkAndDisplayMatrix();
	}

	/**
	 * Keeps the picture on screen: a side smaller than the view is centred, a larger one may not
	 * leave a gap at its edges.
	 */
	private void checkAndDisplayMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(displayRect);
			float deltaX = 0;
			float deltaY = 0;
			// A picture 600 px high in an 800 px view with its top at 50 moves by (800 - 600) / 2
			// - 50 = 50, which centres it.
			if (displayRect.height() <= getHeight()) {
				deltaY = (getHeight() - displayRect.height()) / 2 - displayRect.top;
			} else if (displayRect.top > 0) {
				deltaY = -displayRect.top;
			} else if (displayRect.bottom < getHeight()) {
				deltaY = getHeight() - displayRect.bottom;
			}
			if (displayRect.width() <= getWidth()) {
				deltaX = (getWidth() - displayRect.width()) / 2 - displayRect.left;
			} else if (displayRect.left > 0) {
				deltaX = -displayRect.left;
			} else if (displayRect.right < getWidth()) {
				deltaX = getWidth() - displayRect.right;
			}
			suppMatrix.postTranslate(deltaX, deltaY);
		}
		// Runs even without a drawable, so the ImageView still gets the current matrix.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	private class AnimatedZoomRunnable implements Runnable {
		private final float focalX;
		private final float focalY;
		private final long startTime;
		private final float zoomStart;
		private final float zoomEnd;

		AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
			this.focalX = focalX;
			this.focalY = focalY;
			// Wall-clock start time; each run measures its progress from it.
			startTime = System.currentTimeMillis();
			zoomStart = currentZoom;
			zoomEnd = targetZoom;
		}

		@Override
		public void run() {
			// Linear progress from 0 to 1 over ZOOM_DURATION milliseconds.
			float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
			float scale = zoomStart + t * (zoomEnd - zoomStart);
			// postScale multiplies the current scale, so the step is the ratio to it: going from 2
			// toward 3, t = 0.5 asks for 2.5, a factor of 1.25 from a current scale of 2.
			float deltaScale = scale / getScale();
			suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
			checkAndDisplayMatrix();
			if (t < 1f) {
				// Reposted on each frame until the end scale is reached.
				ViewPostCompat.postCompat(PhotoView.this, this);
			}
		}
	}
}
