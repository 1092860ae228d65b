/*
 * An ExpandableListView that stores the colour array given to setColoArr and adds a header view
 * through setHeadView, where null is ignored.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class MyGoodListView extends ExpandableListView {
	private Context context = null;
	private int[] colors = null;

	public MyGoodListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * 设置分区 颜色
	 * @param color
	 */
	public void setColoArr(int[] color){
		colors = color;
	}

	/**
	 * 添加头部视图
	 * 
	 * @param headView
	 */
	public void setHeadView(View headView) {
		if (headView != null)
			this.addHeaderView(headView);
	}

}
