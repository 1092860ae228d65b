/*
 * A vertical A–Z index bar whose selected letter is drawn twice as large, in red, across two row
 * slots, so the height is split into letters.length + 1 equal slots. A touch-down maps its y back
 * to a letter with indexForY, stores it as currentIndex, redraws and reports the index and letter
 * to the listener. setPosition selects the same way but does not redraw or notify. itemHeight
 * stays 0 until the first size change.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CharSideBar extends View {

	private char[] letters = null;

	private Paint paint = null;

	/**
	 * Starts at 5, so 'F' is highlighted before any touch.
	 */
	private int currentIndex = 5;
	
	private int width = 0;

	private int itemHeight = 0;
	
	private int textSize = 30;

	private KeyInputListener itemClickListener = null;

	public CharSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(1.0f, 1, 1, 0xff000000);
		
		this.initLetters();

	}

	/**
	 * 通过Y坐标得到当前的索引
	 * 
	 * @param y
	 *            Y坐标
	 * @return 当前索引
	 */
	private int indexForY(float y) {
		if (itemHeight == 0 || y < 0) {
			return -1;
		}
		// Slots below the enlarged letter are shifted by one. With itemHeight 20 and currentIndex
		// 5, y 130 is slot 6 and maps to 5, y 150 is slot 7 and maps to 6, and y 30 stays 1.
		int index = (int) (y / itemHeight);
		System.out.println(y+"/"+itemHeight+" = "+index);
		if(index == currentIndex || index == currentIndex + 1){//当前选中的字母占两行
			index = currentIndex;
		}else if (index >= currentIndex) {
			if(index > currentIndex + 1)
				index = index - 1;
			else
				index = currentIndex;
		}
		// Integer division can leave spare pixels below the last slot. With h 545, itemHeight is
		// 20, and y 542 gives slot 27, then 26, then is clamped to 25.
		if (index >= letters.length)
			index = letters.length - 1;
		return index;
	}

	private int getTextHeight(Paint paint) {
		Rect rect = new Rect();
		paint.getTextBounds("正", 0, 1, rect);
		return rect.height();
	}

	private void initLetters() {
		letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z' };
	}

	public char getChar() {
		return letters[currentIndex];
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int j = 0;
		// j counts slots, not letters. It skips an extra slot after the highlighted letter so
		// later letters sit one slot lower, which matches indexForY.
		for (int i = 0; i < letters.length; i++) {
			if(j == currentIndex){
				paint.setTextSize(textSize*2);
				paint.setColor(Color.RED);
				// Putting the baseline at the bottom of slot j plus half the glyph height centres
				// the large letter on the border between its two slots. The paint then goes back
				// to white and the normal size.
				canvas.drawText(String.valueOf(letters[i]), width/2f - paint.getTextSize()/3, (itemHeight * j)+itemHeight + getTextHeight(paint)/2f, paint);
				paint.setTextSize(textSize);
				paint.setColor(Color.WHITE);
				j++;	
			}else{
				canvas.drawText(String.valueOf(letters[i]), width/2f - paint.getTextSize()/2, (itemHeight * j)+itemHeight/2f + getTextHeight(paint)/2f, paint);
			}
			j++;
		}
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		// The spare slot holds the double-height letter.
		itemHeight = h / (letters.length+1);
		paint.setTextSize(textSize);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			currentIndex = indexForY(event.getY());
			this.invalidate();
			if (itemClickListener != null) {
				itemClickListener.onCharInput(currentIndex,
						letters[currentIndex]);
			}
			System.out.println("currentIndex =" + currentIndex);
		}
		return true;
	}

	public void setOnItemClicklistener(KeyInputListener listener) {
		itemClickListener = listener;
	}

	public void setPosition(int y) {
		currentIndex = indexForY(y);
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
}
