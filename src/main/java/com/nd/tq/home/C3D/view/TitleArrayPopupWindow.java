/*
 * Shows a drop-down of strings under the title: a 1-pixel line above a list, sized to the width it
 * was given. Setting a background, focus and outside touch lets a tap outside the window dismiss
 * it, which triggers the owner's dismiss listener. Item clicks go to the listener passed to
 * setOnItemClickListener.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;

public class TitleArrayPopupWindow extends PopupWindow {
    final C3DHomeSelectedGoodsReplaceView owner;
	private ListView list;
    private int w;

	public TitleArrayPopupWindow(C3DHomeSelectedGoodsReplaceView re,Context context, String[] strArray, int itemLayoutId, int textViewId,
			int width) {
        owner = re;
		LinearLayout frame = new LinearLayout(context);
		// The frame and the line take the caller's width, which the owner sets to the title
		// container's width.
		frame.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
		frame.setOrientation(LinearLayout.VERTICAL);

		View view = new View(context);
		view.setLayoutParams(new RelativeLayout.LayoutParams(width, 1));
		view.setBackgroundResource(R.drawable.simple_customer_filter2);
		frame.addView(view);

		list = new ListView(context);
		// A cache colour hint of 0 keeps the list transparent while it scrolls over the
		// background.
		list.setCacheColorHint(0);
		list.setAdapter(new ArrayAdapter<String>(context, itemLayoutId, textViewId, strArray));
		list.setBackgroundResource(R.drawable.simple_customer_filter1_i);
        list.setSelector(re.mContext.getResources().getDrawable(R.drawable.filter_selector_i));
        list.setDivider(re.mContext.getResources().getDrawable(R.drawable.simple_customer_filter2));
        list.setDividerHeight(1);
		frame.addView(list);
		setContentView(frame);

		setWidth(width);
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A transparent background lets touches outside the window dismiss it, while the list
		// keeps its own background.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
        setOutsideTouchable(true);
        this.w = width;
	}
	
	@Override
	public int getWidth() {
		return w;
	}
	
	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		// list is always set by the constructor, so the listener is always attached.
		if (list != null)
			list.setOnItemClickListener(listener);
	}
}
