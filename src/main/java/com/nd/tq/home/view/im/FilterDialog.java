/*
 * Full-screen dialog that builds one collapsible row per FilterInfo in filters, each row holding a
 * grid of choices backed by a MenuFilterAdapter. Rows are added in list order, so child i of
 * filterContainer matches filters.get(i), and FilterResetListener relies on this to clear rows and
 * data together. Picking a choice updates the row label and its FilterInfo through
 * FilterSelectListener. The reset and OK buttons share one listener that closes the dialog and
 * calls confirmCallback. setFilters rebuilds every row, while the other setters only adjust the
 * title and button bar.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.widget.adapter.MenuFilterAdapter;

import java.util.List;

public class FilterDialog extends Dialog {
	
	/**
	 * Raw list whose elements are cast to FilterInfo while rows are built, so any other element
	 * type throws ClassCastException.
	 */
	List filters;
	private View contentView;
	/**
	 * Default visibility for the reset button and its spacer; initView applies it during
	 * construction.
	 */
	private boolean showActions = true;
	private Context context;
	LinearLayout filterContainer;
	/**
	 * A field initializer runs before the constructor body, so the listener already exists when
	 * initView attaches it to both buttons.
	 */
	private View.OnClickListener buttonListener = new FilterResetListener(this);
	/**
	 * Optional; FilterResetListener checks it for null before calling it.
	 */
	ConfirmCallback confirmCallback;

	/**
	 * filters is assigned before initView because initView reads the field to build rows; swapping
	 * the two lines would build a dialog with no rows.
	 */
	public FilterDialog(Context context, List filters) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.context = context;
		this.filters = filters;
		initView(context);
		Window window = getWindow();
		window.setWindowAnimations(R.style.MenuTaskAnim);
	}
	
	/**
	 * Inflates one row for filterInfo. A hidden row (isHide) shows only a grey header with the
	 * stored currentItem and a down arrow; it gets no adapter, grid wiring or toggle, and no view
	 * tag. Other rows get an adapter, a selection listener, a grid overlay added after layout, a
	 * header toggle, and the adapter as their tag.
	 */
	private View createFilterView(final Context context, final FilterInfo filterInfo) {
		View view = LayoutInflater.from(context).inflate(R.layout.filter_layout_item, null);

		((TextView) view.findViewById(R.id.filter_item_name)).setText(filterInfo.name);
		((TextView) view.findViewById(R.id.filter_item_tag)).setText(filterInfo.tag);

		final TextView currentItemTv = (TextView) view.findViewById(R.id.filter_item_current_item);
		final FrameLayout contentFl = (FrameLayout) view.findViewById(R.id.menu_content_container);
		final ImageView leftImg = (ImageView) view.findViewById(R.id.filter_item_left_img);
		
		if (filterInfo.isHide) {
			LinearLayout menuLinear = (LinearLayout) view.findViewById(R.id.filter_item_group);
			menuLinear.setBackgroundColor(Color.rgb(239, 239, 239));
			contentFl.setVisibility(View.GONE);
			currentItemTv.setText(filterInfo.currentItem);
			leftImg.setImageResource(R.drawable.icon_triangle_down);
		} else {
			MenuFilterAdapter filterAdapter = new MenuFilterAdapter(context);
			filterAdapter.setItems(filterInfo.filterItemList);
			// The listener captures this row's label, FilterInfo and adapter, so a selection
			// updates only this row.
			filterAdapter.setListener(new FilterSelectListener(this, currentItemTv, filterInfo, filterAdapter));
			MultiGridView content = (MultiGridView) view.findViewById(R.id.menu_content);
			// A transparent selector suppresses the grid's default press highlight.
			content.setSelector(new ColorDrawable(Color.TRANSPARENT));
			content.setAdapter(filterAdapter);
			// The grid has no width until it is laid out, so GridLayoutListener adds the overlay
			// later and unregisters itself after the first pass with a positive width.
			content.getViewTreeObserver().addOnGlobalLayoutListener(
					new GridLayoutListener(this, content, context, filterAdapter, contentFl));
			RelativeLayout header = (RelativeLayout) view.findViewById(R.id.filter_item_head);
			header.setOnClickListener(new ToggleClickListener(this, contentFl, leftImg));
			// FilterResetListener reads this tag back to clear the selection.
			view.setTag(filterAdapter);
		}
		return view;
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_filter, null);

		setActionsVisible(showActions);
		contentView.findViewById(R.id.resetButton).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.okButton).setOnClickListener(buttonListener);
		// Tapping the status-bar holder area cancels the dialog without calling confirmCallback.
		contentView.findViewById(R.id.statusBarHolderView).setOnClickListener(new CancelClickListener(this));
		filterContainer = (LinearLayout) contentView.findViewById(R.id.menu_filter_container);
		// A null list leaves the container empty.
		if (filters != null) {
			for (Object item : filters) {
				FilterInfo fColumn = (FilterInfo) item;
				filterContainer.addView(createFilterView(context, fColumn));
			}
		}
		// The content fills the window in both directions.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		setContentView(contentView, params);
	}

	public List getFilters() {
		return filters;
	}

	public void setConfirmCallback(ConfirmCallback callback) {
		this.confirmCallback = callback;
	}

	/**
	 * An empty or null title leaves the layout's existing text in place.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title))
			((TextView) contentView.findViewById(R.id.titleView)).setText(title);
	}

	/**
	 * Removes every row before swapping the list, so child index and list index stay aligned; a
	 * null list leaves no rows.
	 */
	public void setFilters(List filters) {
		filterContainer.removeAllViews();
		this.filters = filters;
		if (filters != null) {
			for (Object item : filters) {
				FilterInfo fColumn = (FilterInfo) item;
				filterContainer.addView(createFilterView(context, fColumn));
			}
		}
	}

	/**
	 * Shows or hides the reset button together with its spacer, and never touches the OK button.
	 * Unlike setShowActions, it does not update showActions.
	 */
	public void setActionsVisible(boolean show) {
		if (show) {
			contentView.findViewById(R.id.resetButton).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.buttonSpace).setVisibility(View.VISIBLE);
		} else {
			contentView.findViewById(R.id.resetButton).setVisibility(View.GONE);
			contentView.findViewById(R.id.buttonSpace).setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the dismiss button visible; tapping it closes the dialog without calling
	 * confirmCallback. An empty or null text keeps the layout's label.
	 */
	public void setDismissText(String dismissText) {
		TextView dismissView = (TextView) contentView.findViewById(R.id.dismissButton);
		dismissView.setVisibility(View.VISIBLE);
		dismissView.setOnClickListener(new DismissClickListener(this));
		if (!TextUtils.isEmpty(dismissText))
			dismissView.setText(dismissText);
	}

	/**
	 * Stores the flag and applies it at once.
	 */
	public void setShowActions(boolean showActions) {
		this.showActions = showActions;
		setActionsVisible(showActions);
	}

	/**
	 * An empty or null text keeps the default OK label.
	 */
	public void setConfirmText(String text) {
		if (!TextUtils.isEmpty(text))
			((TextView) contentView.findViewById(R.id.okButton)).setText(text);
	}
}
