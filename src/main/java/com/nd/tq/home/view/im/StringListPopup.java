/*
 * Focusable popup that shows a string array in a black, padded ListView with the caller's row
 * layout, a fixed width and a content-sized height. The width is also kept in a field and returned
 * by getWidth.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

@SuppressLint("ViewConstructor")
public class StringListPopup extends PopupWindow {

	private ListView listView;

	private int width;
	public StringListPopup(Context context, String[] items, int resource,
			int textViewResourceId, int width) {
		listView = new ListView(context);
		// A cache colour hint of 0 stops the list from painting a solid background while it
		// scrolls.
		listView.setCacheColorHint(0);
		listView.setAdapter(new ArrayAdapter<String>(context, resource,
				textViewResourceId, items));
		listView.setBackgroundColor(Color.BLACK);
		listView.setPadding(3, 3, 3, 3);

		setContentView(listView);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fully transparent background drawable; PopupWindow needs a background to close on
		// outside touches on older Android versions.
		setBackgroundDrawable(new ColorDrawable(0));
		// Focusable, so the list receives key events and a back press closes the popup.
		setFocusable(true);
		this.width = width;
	}

	/**
	 * The constructor creates listView and never clears it, so the listener always reaches the
	 * rows.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener lis) {
		if (listView != null)
			listView.setOnItemClickListener(lis);
	}
	@Override
	public int getWidth() {
		return width;
	}

}
