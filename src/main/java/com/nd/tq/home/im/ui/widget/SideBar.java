/*
 * Draws A to Z plus '#' as a vertical strip and turns touches on it into list jumps. onSizeChanged
 * splits the height into equal rows, which both drawing and hit-testing use. A press or drag shows
 * the touched letter in the linked TextView. It then scrolls the ListView to the position that its
 * adapter's SectionIndexer gives for that letter. setListView and setTextView must run before the
 * first touch, because onTouchEvent uses both without checks.
 */
package com.nd.tq.home.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.ListViewCompat;

public class SideBar extends View {

	private char[] sections;

	private ListView listView;

	private TextView textView;

	private SectionIndexer sectionIndexer = null;

	private int itemHeight = 15;

	public SideBar(Context context) {
		super(context);
		initSections();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSections();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSections();
	}

	private void initSections() {
		sections = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z', '#' };
	}

	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(0xff595c61);
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		for (int i = 0; i < sections.length; i++) {
			// Baselines fall at itemHeight times (i + 1), so each letter sits at the bottom of its
			// row: with itemHeight 20, 'A' is at y 20 and '#' at y 540.
			canvas.drawText(String.valueOf(sections[i]), widthCenter, itemHeight
					+ (i * itemHeight), paint);
		}

		super.onDraw(canvas);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		itemHeight = h / sections.length;
	}

	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		int i = (int) event.getY();
		// Rows are height / 27. For a 540 px view that is 20, so y 105 maps to row 5, 'F'. y 600
		// gives row 30 and clamps to '#', and y -30 gives row -1 and clamps to 'A'.
		int index = i / itemHeight;
		if (index >= sections.length) {
			index = sections.length - 1;
		} else if (index < 0) {
			index = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			textView.setVisibility(View.VISIBLE);
			textView.setText("" + sections[index]);

			// Fetched again here because the adapter may have been set after setListView cast a
			// null one.
			if (sectionIndexer == null) {
				sectionIndexer = (SectionIndexer) listView.getAdapter();
			}
			if (sectionIndexer != null) {
				// The char is widened to its code, so the indexer receives 65 for 'A', not an
				// index into sections.
				int selectObj = sectionIndexer.getPositionForSection(sections[index]);
				if (selectObj != -1) {
					listView.setSelection(selectObj);
				}
			}
		} else {
			textView.setVisibility(View.INVISIBLE);
		}

		// Consuming every event keeps the MOVE and UP of the same gesture coming to this view.
		return true;
	}

	public void setListView(ListView _list) {
		listView = _list;
		sectionIndexer = (SectionIndexer) listView.getAdapter();
	}
	
	public void setListView(ListViewCompat _list) {
		listView = _list;
		sectionIndexer = (SectionIndexer) listView.getAdapter();
	}

	public void setTextView(TextView mTextDialog) {
		textView = mTextDialog;
	}
}
