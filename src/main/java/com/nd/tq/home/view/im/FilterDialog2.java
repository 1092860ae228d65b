/*
 * Full-screen dialog that lists filter groups, each as a title over a grid of choices. The
 * constructor builds all views at once from the list it is given, so later changes to that list
 * are not shown. Tapping a choice writes it into that group's FilterInfo.currentItem through
 * FilterItemSelectListener. The confirm button calls the ConfirmListener and closes the dialog,
 * and the back button only cancels. Callers read the choices back from the same FilterInfo objects
 * via getFilters.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.widget.adapter.MenuFilterGridAdapter;

import java.util.List;

public class FilterDialog2 extends Dialog {

	private View				contentView;
	/**
	 * Raw list whose elements must be FilterInfo; null gives a dialog with no groups.
	 */
	private List				filters;
	/**
	 * Package-private so ConfirmClickListener can read it; it may be null.
	 */
	ConfirmListener				listener;
	private LinearLayout		filterContainer;
	private Context				context;

    public FilterDialog2(Context context, List filters) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.context = context;
		this.filters = filters;
		initViews();
		getWindow().setWindowAnimations(R.style.pop_anim_style);
	}

	@SuppressLint("NewApi")
	private View createFilterView(Context context, FilterInfo filter) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.menu_filter_bar2, null);
		TextView tv = (TextView) rootView.findViewById(R.id.group_name);
		tv.setText(filter.name);
		final MultiGridView grid = (MultiGridView) rootView.findViewById(R.id.grid_view);
		// Each group gets its own adapter and its own listener bound to that FilterInfo, so a
		// choice in one group never changes another.
		MenuFilterGridAdapter adapter = new MenuFilterGridAdapter(context, 4, filter.name);
		adapter.setItems(filter.filterItemList);
		adapter.setListener(new FilterItemSelectListener(this, filter));
		// A transparent ColorDrawable removes the grid's default press highlight.
		grid.setSelector(new ColorDrawable(0));
		grid.setAdapter(adapter);
		return rootView;
	}

	@SuppressLint("NewApi")
    private void initViews() {
		contentView = LayoutInflater.from(context).inflate(R.layout.filter_dialog2, null);
		contentView.findViewById(R.id.common_topbar_backBn).setOnClickListener(new CancelClickListener2(this));
		contentView.findViewById(R.id.common_topbar_rightText).setOnClickListener(new ConfirmClickListener(this));
		filterContainer = (LinearLayout) contentView.findViewById(R.id.filter_container);
		if (filters != null) {
			// Unchecked cast: a non-FilterInfo element throws ClassCastException during iteration.
			for (FilterInfo filter : (List<FilterInfo>) filters) {
				View filterView = createFilterView(getContext(), filter);
				filterContainer.addView(filterView);
			}
		}
		// Makes the content fill the dialog window in both directions.
		ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		setContentView(contentView, p);
	}
	
    public List getFilters() {
        return filters;
    }

	/**
	 * 数据更新在FilterItemSelectListener里面，这里只需要回调
	 */
	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}
}
