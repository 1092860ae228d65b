/*
 * Single-choice filter list in which each row is a TextView showing a MenuFilterItem title, and
 * selectedPosition decides which row is drawn white on the theme colour. Every getView call
 * attaches a MenuFilterClickListener for that row's position. The listener toggles
 * selectedPosition, reports the chosen title or null to the OnFilterSelectedListener, and redraws
 * the list. setItems and clearSelection also trigger a redraw.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.MenuFilterItem;

import java.util.List;

public class MenuFilterAdapter extends BaseAdapter {
	private Context context;

	/**
	 * -1 means no row is selected; MenuFilterClickListener writes this field directly.
	 */
	int selectedPosition = -1;

	List items;

	OnFilterSelectedListener listener;

	public MenuFilterAdapter(Context context) {
		this.context = context;
	}

	public MenuFilterItem getSelectedItem() {
		// Position 0 is treated the same as no selection, so this returns null when the first row
		// is selected, even though that row is drawn highlighted.
		if (items != null && selectedPosition != -1 && selectedPosition != 0) {
			return (MenuFilterItem) items.get(selectedPosition);
		} else {
			return null;
		}
	}

	public MenuFilterItem getMenuItem(int position) {
		if (items != null) {
			return (MenuFilterItem) items.get(position);
		} else {
			return null;
		}
	}

	public void setListener(OnFilterSelectedListener listener) {
		this.listener = listener;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void clearSelection() {
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		// With no list set, ten placeholder rows are reported; getView labels each of them with a
		// fixed word followed by its position.
		return items != null ? items.size() : 10;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView titleView = null;

		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.filter_item, null);
			titleView = (TextView) view.findViewById(R.id.filter_item);
			titleView.setLongClickable(true);
			// The TextView itself serves as the tag, so a recycled row returns its label directly.
			view.setTag(titleView);
		} else {
			view = convertView;
			titleView = (TextView) view.getTag();
		}
		if (items != null && items.get(position) != null) {
			titleView.setText(((MenuFilterItem) items.get(position)).getTitle());
		} else {
			titleView.setText("标题" + position);
		}

		// Both branches set text and background colours, so a recycled row never keeps the
		// highlight of its previous position.
		if (position == selectedPosition) {
			titleView.setTextColor(Color.WHITE);
			titleView.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
		} else {
			titleView.setTextColor(context.getResources().getColor(R.color.filter_item_color_default));
			titleView.setBackgroundColor(Color.TRANSPARENT);
		}
		// A new listener on every bind keeps each click tied to the row's current position after
		// views are recycled.
		titleView.setOnClickListener(new MenuFilterClickListener(this, position));

		return view;
	}
}
