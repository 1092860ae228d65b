/*
 * Draws a 200 by 240 colour picker: a hue ring around a disc showing the current colour, and a bar
 * below that shades that colour from black to white. onTouchEvent writes each picked colour into
 * centerPaint and invalidates, and onDraw reads it back to fill the disc and, while gradientDirty
 * is set, to rebuild the bar gradient. Pressing the disc and lifting inside it reports the colour
 * through the SelectCallback.
 */
package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.u.chat.callback.SelectCallback;
import com.nd.android.u.chat.model.ValueType;

public class ColorWheelView extends View {
	private Paint barPaint;
	private Paint centerPaint;
	private Paint ringPaint;
	/**
	 * Red sits at both ends so the sweep gradient and colorAt close the ring without a seam at
	 * angle zero.
	 */
	private final int[] hueColors;
	private int[] centerColors;
	/**
	 * When true, the next onDraw rebuilds the bar around the current colour; a pick on the bar
	 * clears it so the bar keeps its previous middle colour.
	 */
	private boolean gradientDirty;
	private SelectCallback colorListener;
	
	private boolean pressed;

	public ColorWheelView(Context context, SelectCallback selectCallback,
			int color) {
		super(context);
		setBackgroundColor(0xFFCCCCCC);
		this.colorListener = selectCallback;

		hueColors = new int[] { 
				0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
				0xFF00FF00, 0xFFFFFF00, 0xFFFF0000
		};
		SweepGradient sweepGradient = new SweepGradient(0.0F, 0.0F, hueColors, null);
		ringPaint = new Paint(1);
		ringPaint.setShader(sweepGradient);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(55.0F);
		centerPaint = new Paint(1);
		centerPaint.setColor(color);
		centerPaint.setStrokeWidth(5.0F);
		centerColors = new int[] { 
				0xFF000000, color, 
				0xFFFFFFFF 
		};
		barPaint = new Paint(1);
		barPaint.setStrokeWidth(10.0F);
		gradientDirty = true;
	}

	/**
	 * Linear blend of one channel, rounded; for example 0 to 255 at 0.5 gives 0 + round(127.5) =
	 * 128.
	 */
	private int interpolate(int color1, int color2, float percent) {
		return color1 + Math.round(percent * (color2 - color1));
	}

	/**
	 * Spreads position 0..1 over the six gaps between stops: 0.25 scales to 1.5, blending stops 1
	 * and 2 by half, so red is 255 + round(-127.5) = 128, green 0, blue 255.
	 */
	private int colorAt(int[] hueColors, float position) {
		int result;
		if (position <= 0.0F)
			result = hueColors[0];
		else if (position >= 1.0F)
			result = hueColors[(hueColors.length - 1)];
		else {
			float scaled = (hueColors.length - 1) * position;
			int index = (int) scaled;
			position = scaled - index;
			int color1 = hueColors[index];
			int color2 = hueColors[(index + 1)];
			result = Color.argb(
								interpolate(Color.alpha(color1), Color.alpha(color2), position), 
								interpolate(Color.red(color1), Color.red(color2), position), 
								interpolate(Color.green(color1), Color.green(color2), position), 
								interpolate(Color.blue(color1), Color.blue(color2), position));
		}
		return result;
	}

	public int getColor() {
		return centerPaint.getColor();
	}

	protected void onDraw(Canvas canvas) {
		// Radius 100 - 27.5 = 72.5 with a 55-wide stroke puts the ring between 45 and 100 from the
		// centre, matching the 100 touch limit.
		float radius = 100.0F - 0.5F * ringPaint.getStrokeWidth();
		canvas.translate(100.0F, 100.0F);
		int color = centerPaint.getColor();
		if (gradientDirty) {
			centerColors[1] = color;
			LinearGradient linearGradient = new LinearGradient(-100.0F, 0.0F,
					100.0F, 0.0F, centerColors, null, Shader.TileMode.CLAMP);
			barPaint.setShader(linearGradient);
		}
		canvas.drawOval(new RectF(-radius, -radius, radius, radius), ringPaint);
		canvas.drawCircle(0.0F, 0.0F, 30.0F, centerPaint);
		canvas.drawRect(new RectF(-100.0F, 110.0F, 100.0F, 130.0F), barPaint);
		// A 35-radius outline shows the press: full alpha while the finger is in the disc, half
		// outside; style and colour are restored because setAlpha changed the paint's colour.
		if (pressed) {
			centerPaint.setStyle(Paint.Style.STROKE);
			if (this.inCenter)
				centerPaint.setAlpha(255);
			else
				centerPaint.setAlpha(128);
			canvas.drawCircle(0.0F, 0.0F,
					centerPaint.getStrokeWidth() + 30.0F, centerPaint);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(color);
		}
		gradientDirty = true;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(200, 240);
	}

	private boolean inCenter;

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - 100.0F;
		float y = event.getY() - 100.0F;
		double distance = Math.sqrt(x * x + y * y);
		boolean isCircle = distance <= 30.0D;
		boolean isRing = distance <= 100.0D;
		// Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP; a down outside the disc
		// falls through to the move case.
		switch (event.getAction()) {
		case 0:
			this.pressed = isCircle;
			if (pressed) {
				inCenter = true;
				invalidate();
				break;
			}
			// 未按中中心圆时，按移动处理
		case 2:
			if (this.pressed) {
				if (inCenter != isCircle) {					
					inCenter = isCircle;
					invalidate();
				}
			} else if (((x >= -100.0F) && (x <= 100.0F) && (y <= 130.0F) && (y >= 110.0F))) {
				int centerColors1;
				int centerColors2;
				float position;
				if (x < 0.0F) {
					centerColors1 = centerColors[0];
					centerColors2 = centerColors[1];
					position = x + 100.0F;
				} else {
					centerColors1 = centerColors[1];
					centerColors2 = centerColors[2];
					position = x;
				}
				int alpha = interpolate(Color.alpha(centerColors1), Color.alpha(centerColors2), position / 100.0F);
				int red = interpolate(Color.red(centerColors1), Color.red(centerColors2), position / 100.0F);
				int green = interpolate(Color.green(centerColors1), Color.green(centerColors2), position / 100.0F);
				int blue = interpolate(Color.blue(centerColors1), Color.blue(centerColors2), position / 100.0F);
				int color = Color.argb(alpha, red, green, blue);
				centerPaint.setColor(color);
				gradientDirty = false;
				invalidate();
			} else if (isRing) {
				// atan2 over 2π gives -0.5..0.5, shifted into 0..1; a point with y = x > 0 gives
				// π/4, so 0.125.
				float angle = (float) Math.atan2(y, x) / 6.283185F;
				if (angle < 0.0F)
					angle += 1.0F;
				int color = colorAt(hueColors, angle);
				centerPaint.setColor(color);
				invalidate();
			}
			break;
		case 1:
			if (this.pressed) {
				// The colour is reported only when the finger lifts inside the disc; pressed is
				// cleared either way.
				if ((isCircle) && (colorListener != null)) {
					colorListener.onSelect(this, ValueType.TYPE_TWO, centerPaint.getColor());
				}
				pressed = false;
				invalidate();
			}
			break;
		}
		return true;
	}

	public void setColor(int color) {
		centerPaint.setColor(color);
	}
}
