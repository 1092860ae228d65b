/*
 * Vertical A–Z index bar that draws 26 letters 15 pixels apart, maps a touch's y to a letter, and
 * scrolls the attached list to that letter's section. setListView must be called before any touch,
 * and the list's adapter must implement SectionIndexer, because both are used on touch.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class IMSideBar extends View {

	private char[] letters;
	private final int itemHeight = 15;
	private ListView listView;
	private TextView textView;
	private SectionIndexer indexer = null; 
	public IMSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLetters();
	
	}

	public IMSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLetters();
		
	}

	private void initLetters() {
		letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z' };
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Paint paint = new Paint();
		paint.setColor(0xFF595C61);
		paint.setTextSize(12);
		paint.setTextAlign(Paint.Align.CENTER);
		float x = getMeasuredWidth() / 2;
		for (int i = 0; i < letters.length; i++) {
			// The text baseline of letter i sits at (i+1)*15, so 'A' is drawn at y=15 and 'Z' at
			// y=390.
			float y = i * itemHeight + itemHeight;
			canvas.drawText(String.valueOf(letters[i]), x, y, paint);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		super.onTouchEvent(ev);
		float y = ev.getY();
		// Truncates y before dividing, so y=47.8 gives 47/15 = 3, which is 'D'; touches above the
		// first row or below the last are clamped to 'A' or 'Z'.
		int index = (int) y / itemHeight;
		if (index >= letters.length) {
			index = letters.length - 1;
		} else if (index < 0) {
			index = 0;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				|| ev.getAction() == MotionEvent.ACTION_MOVE) {
			
			if (indexer == null) {
				// Loads the indexer here when setListView ran while the list had no adapter.
				indexer = (SectionIndexer) listView.getAdapter();
			}
			
			// The letter itself is passed as the section number, so 'A' arrives as 65; a result of
			// -1 means no position, and the list is left where it is.
			int section = indexer.getPositionForSection(letters[index]);
			if (section != -1) {
				listView.setSelection(section);
			}
			
		}
		// Always consumes the event so the bar keeps receiving the gesture's move events.
		return true;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
		// The adapter is cached once; an adapter set on the list later is only picked up if this
		// value is still null.
		indexer = (SectionIndexer) listView.getAdapter();
	}
	
	public void setTextView(TextView textView){
		this.textView = textView;
	}
}
