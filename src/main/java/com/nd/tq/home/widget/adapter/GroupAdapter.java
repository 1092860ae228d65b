/*
 * Lists group names with at most one highlighted row, tracked by index. setGroups resets that
 * index and setSelected moves it, and both redraw. In mode 1 the selected row also shows a check
 * icon.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.GroupBean;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
	
	private Context context;
	private List groups;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selected = -1;
	// 为 1 时在选中项上显示勾选图标
	private int mode = 0;
	
	public GroupAdapter(Context context) {
		this.context = context;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setGroups(List groups) {
		this.groups = groups;
		// Reset so an old index does not highlight a row in the new list.
		selected = -1;
		notifyDataSetChanged();
	}
	
	public void setSelected(int pos) {
		this.selected = pos;
		notifyDataSetChanged();
	}
	
	public GroupBean getGroup(int position){
		// A null list gives null; otherwise an out-of-range index throws from List.get.
		return this.groups != null ? (GroupBean) groups.get(position) : null;
	}

	@Override
	public int getCount() {
		return this.groups != null ? groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.groups_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.groups_item_name_text);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.groups_item_container);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.groups_item_check_icon);
			// Hidden at creation, so in mode 0 the icon never appears.
			holder.checkIcon.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else
			holder = (GroupViewHolder) convertView.getTag();
		if (this.groups != null && this.groups.get(position) != null) {
			holder.nameText.setText(((GroupBean) this.groups.get(position)).getName());
			// Both branches set colour and background because a recycled row may carry the other
			// state.
			if (position == this.selected) {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.group_text_in_self));
				holder.container.setBackgroundColor(Color.WHITE);
				// Outside mode 1 the icon's visibility is left as it is.
				if (this.mode == 1)
					holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.group_text_not_self));
				holder.container.setBackgroundColor(Color.TRANSPARENT);
				if (this.mode == 1)
					holder.checkIcon.setVisibility(View.GONE);
			}
			return convertView;
		} else {
			return null;
		}
	}

}
