/*
 * Draws a horizontal progress bar. onDraw fills the whole width with the background colour, then
 * fills currentNum/total of lineW with the progress colour, ending in a rounded cap when the fill
 * lies strictly between half the bar height and the full width. Setters store current and total
 * and call invalidate to trigger a redraw. onSizeChanged supplies the width. After each draw, an
 * optional onAutoUpdateListener receives the current and total values.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class C3DHomeMyProgressView extends View {
	private Paint paint = null;
	private int currentPart, currentNum;
	/**
	 * lineH starts at 25 but onDraw overwrites it with the view height. xd is a horizontal margin
	 * applied to each side and is 0 here.
	 */
	private int lineH = 25, lineW = 0, xd = 0, totalPart = 0, total, w;
	private int txtSize = 40;
	private int txtColor, backColor, progressColor;

	public interface onAutoUpdateListener{
		public void updateUI(int currentNum, int total);
	}
	private onAutoUpdateListener mAutoListener;

	public C3DHomeMyProgressView(Context context) {
		super(context);
		paint = new Paint(); // 创建画笔
		paint.setAntiAlias(true); // 抗锯齿
		paint.setTextSize(txtSize); // 字体大小
		paint.setStrokeWidth(8.0f);

		backColor = Color.LTGRAY;
		progressColor = Color.BLUE;
		txtColor = Color.RED;
	}

	public C3DHomeMyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint(); // 创建画笔
		paint.setAntiAlias(true); // 抗锯齿
		paint.setTextSize(txtSize); // 字体大小
		paint.setStrokeWidth(8.0f);

		backColor = Color.LTGRAY;
		progressColor = Color.BLUE;
		txtColor = Color.RED;
	}

	/**
	 * Returns the pixel height of the bounding box of the first character of a fixed string,
	 * measured with the given paint.
	 */
	private int getFontHeight(Paint paint) {
		Rect bounds = new Rect();
		String str = "\ufffd\ufffd";
		paint.getTextBounds(str, 0, 1, bounds);
		return bounds.height();
	}

	private int getFontWidth(Paint paint, String str) {
		Rect bounds = new Rect();
		paint.getTextBounds(str, 0, str.length(), bounds);
		return bounds.width();
	}

	public int getCurrentProgress() {
		return currentNum;
	}

	public int getTotalProgress() {
		return total;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float ry = 0;
		float rx = 0;

		// The bar height follows the view height on every draw, so the bar always fills the view
		// vertically.
		lineH = this.getHeight();
		paint.setColor(backColor);
		rx = w - xd * 1;
		ry = lineH;
		canvas.drawRect(xd, 0, rx, ry, paint);

		// Both operands are cast to float, so 1 of 4 gives 0.25 instead of 0 from integer
		// division.
		float progress = (float) currentNum / (float) total;

		paint.setColor(progressColor);
		rx = lineW * progress;
		// Example with width 400, height 20 and 30 of 100: rx = 120, which is above 10 and below
		// 400. A rectangle is drawn to x 110 and a circle of radius 10 centred at 110, so the fill
		// ends at 120. At or below half the height, or at full width, a plain rectangle is drawn.
		// lineH / 2 is integer division.
		if (rx > lineH / 2 && rx < lineW) {
			ry = lineH;
			canvas.drawRect(xd, 0, xd + rx - lineH / 2, ry, paint);
			canvas.drawCircle(xd + rx - lineH / 2, lineH / 2, lineH / 2, paint);
		} else {
			ry = lineH;
			canvas.drawRect(xd, 0, rx + xd, ry, paint);
		}
		
		// Called on every redraw, not only when the values change.
		if (mAutoListener != null) {
			mAutoListener.updateUI(currentNum, total);
		}
		
	}
	
	@Override
	protected void onSizeChanged(int weight, int height, int oldw, int oldh) {
		super.onSizeChanged(weight, height, oldw, oldh);
		w = weight;
		// lineW is the drawable length, the width minus the xd margin on both sides.
		lineW = w - xd * 2;
	}

	/**
	 * 重新设置颜色
	 * 
	 * @param backColor
	 *            背景色
	 * @param progressColor
	 *            进度条颜色
	 * @param progressTxtColor
	 *            百分比颜色
	 */
	public void setColors(int backColor, int progressColor, int progressTxtColor) {
		// An argument of 0 leaves that colour unchanged, so this method cannot set a colour whose
		// int value is 0.
		if (backColor != 0) {
			this.backColor = backColor;
		}
		if (progressColor != 0) {
			this.progressColor = progressColor;
		}
		if (progressTxtColor != 0) {
			txtColor = progressTxtColor;
		}
		this.invalidate();
	}

	/**
	 * 设置当前进度
	 * 
	 * @param c
	 *            当前进度
	 */
	public void setCurrentProgress(int c) {
		this.currentNum = c;
		this.invalidate();
	}

	/**
	 * 设置当前进度Part
	 * 
	 * @param part
	 *            当前进度的总分份数
	 * @param c
	 *            当前进度
	 */
	public void setCurrentProgress(int part, int c) {
		this.currentPart = part;
		this.currentNum = c;
		this.invalidate();
	}
	
	public void setDisplayAutoListener(onAutoUpdateListener l) {
		mAutoListener = l;
	}

	/**
	 * 设置文本大小
	 */
	public void setTextSize(int textSize_) {
		this.txtSize = textSize_;
	}

	/**
	 * 设置总进度
	 * 
	 * @param s
	 *            总进度
	 */
	public void setTotalProgress(int s) {
		this.total = s;
		this.invalidate();
	}

	/**
	 * 设置总进度Part
	 * 
	 * @param part
	 *            总进度的总分份数
	 * @param s
	 *            总进度
	 */
	public void setTotalProgress(int part, int s) {
		this.totalPart = part;
		this.total = s;
		this.invalidate();
	}

}
