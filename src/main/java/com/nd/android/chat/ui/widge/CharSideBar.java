/*
 * Draws a vertical A to Z index bar and reports the letter touched. The height is split into one
 * row more than there are letters, because the selected letter is drawn at double size across two
 * rows. Letters after it shift down one row. indexAt turns a touch y into a letter index while
 * allowing for that extra row. A touch-down stores the index, redraws, and passes the index and
 * letter to the listener.
 */
package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CharSideBar extends View {

	private Paint paint = null;
	private int textColor;
	private int selectedIndex = 5; //默认选中5
	private int viewWidth = 0;
	/**
	 * Row height in pixels; stays 0 until onSizeChanged, and indexAt returns -1 while it is 0.
	 */
	private int itemHeight = 0;
	private int textSize = 30;
	private char[] letters = null;
	private OnCharInputListener listener = null;

	public CharSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(this.textSize);
		initLetters();
	}

	/**
	 * Example with itemHeight 20 and selectedIndex 5: y=90 gives row 4 and letter 4; y=110 and
	 * y=130 give rows 5 and 6, both the selected letter's rows, so letter 5; y=150 gives row 7,
	 * which is letter 6. Results past the end are clamped to the last letter.
	 */
	private int indexAt(float y) {
		if (itemHeight == 0 || y < 0)
			return -1;

		int result = (int) (y / itemHeight);
		System.out.println(y + "/" + itemHeight + " = " + result);
		if (result == this.selectedIndex || result == (this.selectedIndex + 1))
			result = this.selectedIndex;
		else if (result >= this.selectedIndex) {
			if (result > (1 + this.selectedIndex))
				result--;
			else
				result = this.selectedIndex;
		}
		if (result >= letters.length)
			result = letters.length - 1;
		return result;
	}

	/**
	 * Measures one CJK glyph at the paint's current size, used to centre text vertically in its
	 * row.
	 */
	private int textHeight(Paint textPaint) {
		Rect bounds = new Rect();
		textPaint.getTextBounds("正", 0, 1, bounds);
		return bounds.height();
	}

	private void initLetters() {
		this.letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
				'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
				'U', 'V', 'W', 'X', 'Y', 'Z' };
	}
    public char  getChar(){
    	return letters[selectedIndex];
    }
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.rgb(7, 102, 130)); //设置文本颜色
		// Row counter, separate from the letter index i; it moves two rows past the selected
		// letter.
		int realIndex = 0;

		for (int i = 0; i < letters.length; i++) {
			if (realIndex == this.selectedIndex) {
				paint.setTextSize(textSize * 2);
				paint.setColor(Color.WHITE); //点击时选中的
				paint.setShadowLayer(1, 1, 1, Color.BLACK);
				// The enlarged letter is centred on the boundary between its two rows, then the
				// paint is reset for the letters that follow.
				canvas.drawText(
						String.valueOf(letters[i]),
						viewWidth / 2.0F - paint.getTextSize() / 3.0F,
						itemHeight * realIndex + itemHeight + textHeight(paint)
								/ 2.0F, paint);
				paint.setTextSize(textSize);
				paint.setColor(Color.rgb(7, 102, 130)); //设置文本颜色
				paint.setShadowLayer(0, 0, 0, 0xff000000);
				realIndex += 1;
			} else {
				canvas.drawText(String.valueOf(letters[i]),
						viewWidth / 2.0F - paint.getTextSize() / 2.0F,
						itemHeight * realIndex + itemHeight / 2.0F
								+ textHeight(paint) / 2.0F, paint);
			}
			realIndex += 1;
		}
	}

	protected void onSizeChanged(int w, int h, int oldw,
			int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		// Example: h=540 with 26 letters gives 540/27 = 20 px rows; textSize becomes the smaller
		// of row height and width, minus 6.
		itemHeight = (h / (1 + letters.length));
		if (itemHeight < w)
			textSize = (itemHeight - 6);
		else
			textSize = (w - 6);
		paint.setTextSize(textSize);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Action 0 is ACTION_DOWN, so only the first touch selects; returning true keeps later
		// events for this gesture coming here.
		if (event.getAction() == 0) {
			selectedIndex = indexAt(event.getY());
			invalidate();
			if (listener != null) {
				listener.onCharInput(selectedIndex, letters[selectedIndex]);
			}
			System.out.println("currentIndex =" + selectedIndex);
		}
		return true;
	}

	public void setOnItemClicklistener(OnCharInputListener listener) {
		this.listener = listener;
	}

	public void setPosition(int y) {
		// Does not redraw; the new selection shows on the next invalidate.
		this.selectedIndex = indexAt(y);
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}
	
	public void setTextSize(int textSize) {
		// Replaced again by the next onSizeChanged.
		this.textSize = textSize;
	}

}
