/*
 * Grid of filter buttons built from MenuFilterItem titles, ending in one icon cell. With
 * showAddItem set, every item gets a cell and an add-button cell follows at index items.size().
 * Otherwise the grid is capped at maxVisible cells, and the last visible cell shows the grid-item
 * selector icon instead of a title. Each cell's layout sends clicks to a FilterItemClickListener
 * built with this adapter and that cell's position.
 */
package com.nd.tq.home.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.MenuFilterItem;

import java.util.List;

@SuppressLint("NewApi")
public class MenuFilterGridAdapter extends BaseAdapter {
	private Context context;
	
	int maxVisible;
	
	boolean showAddItem;
	
	String title;
	
	int selectedPosition = -1;
	
	List items;
	
	OnFilterSelectedListener2 listener;

	public MenuFilterGridAdapter(Context context, int maxVisible, String title) {
		this.context = context;
		this.maxVisible = maxVisible;
		this.title = title;
	}
	
	public MenuFilterItem getMenuItem(int position) {
		if (items != null) {
			return (MenuFilterItem)items.get(position);
		} else {
			return null;
		}
	}
	
	public void setListener(OnFilterSelectedListener2 listener) {
		this.listener = listener;
	}
	
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Example with showAddItem off and maxVisible 6: 3 items give 4 cells, titles at 0 to 2
		// and the icon at 3; 8 items, or exactly 6, give 6 cells, titles at 0 to 4 and the icon at
		// 5. With no list there are no cells.
		return items != null ? (showAddItem ? items.size() + 1  : (items.size() < maxVisible ? items.size() + 1 : maxVisible)) : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView titleView = null;
		int maxAvailable = 0;
		
		// The item view is inflated only when nothing is recycled, but the lookups below run on
		// every call because no holder is stored as a tag.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.filter_grid_item, null);
		} else {
			view = convertView;
		}
		
		titleView = (TextView)view.findViewById(R.id.filter_item);
		
		LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.filter_grid_item_layout);
		// index of the trailing "more" cell when the add item is hidden
		maxAvailable = items.size() < maxVisible ? items.size() : maxVisible - 1;
		
		if (items != null) {
			if (showAddItem) {
				if (position == items.size()) {
					Drawable drawable = context.getResources().getDrawable(R.drawable.bottom_button_add);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					// setCompoundDrawables uses the bounds set just above; without setBounds the
					// drawable would have empty bounds and not appear.
					titleView.setCompoundDrawables(drawable, null, null, null);
					titleView.setText("");
				} else {
					// Clearing the drawables removes the add icon if this recycled view last
					// showed the add cell.
					titleView.setCompoundDrawables(null, null, null, null);
					titleView.setText(((MenuFilterItem)items.get(position)).getTitle());
				}
			} else {
				// maxAvailable always equals the last index getCount allows in this mode, so the
				// icon always lands in the final cell.
				if (position == maxAvailable) {
					// The text is cleared so a recycled title cell shows only the icon.
					titleView.setText(null);
					titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_grid_item_selector, 0, 0, 0);
				} else {
					titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 0, 0);
					titleView.setText(((MenuFilterItem) items.get(position)).getTitle());
				}
			}
		}
		
		if (position == selectedPosition) {
			titleView.setTextColor(Color.WHITE);
			linearLayout.setBackgroundResource(R.drawable.filter_grid_selected_button);
		} else {
			titleView.setTextColor(context.getResources().getColor(R.color.filter_grid_item_color_default));
			linearLayout.setBackgroundResource(R.drawable.filter_grid_default_button);
		}
		
		// In the capped mode the icon cell never gets the selected background, even when
		// selectedPosition points at it; its text colour still follows the selection.
		if (!showAddItem) {
			if (selectedPosition == maxAvailable) {
				linearLayout.setBackgroundResource(R.drawable.filter_grid_default_button);
			}
		}
		linearLayout.setOnClickListener(new FilterItemClickListener(this, position));
		
		return view;
	}
}
