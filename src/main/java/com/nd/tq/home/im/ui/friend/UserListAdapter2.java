/*
 * Adapter for a list of User entries, each with a delete button. One shared DeleteClickListener2
 * serves every row, and getView stores each row's position in its button tag. A confirmed delete
 * comes back through removeItem and then the DataChangeListener callback.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;

import java.util.ArrayList;

public class UserListAdapter2 extends BaseAdapter {

	DataChangeListener callback = null;
	/**
	 * Raw list of User objects and must be non-null, since getCount and getView read it without a
	 * check.
	 */
	ArrayList users;
	Context context;
	private View.OnClickListener deleteListener = new DeleteClickListener2(this);

	public UserListAdapter2(Context context, DataChangeListener callback) {
		this.callback = callback;
		this.users = new ArrayList();
		this.context = context;
	}

	/**
	 * 删除本地列表中的一个条目
	 */
	public void removeItem(int position) {
		// A position equal to or above the size is ignored, yet the list is still told to redraw.
		if (this.users != null && position < this.users.size()) {
			this.users.remove(position);
		}
		notifyDataSetChanged();
	}

	public void setUsers(ArrayList users) {
		// Replaces the list without notifying; the caller must call notifyDataSetChanged
		// afterwards.
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell entries apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder2 holder;
		User qtu = (User) users.get(position);
		// Row views are inflated once and reused through the ViewHolder2 kept in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.drft_box_item, null);
			holder = new ViewHolder2(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.draft_destination);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.draftDeleteBtn);
			holder.deleteButton.setOnClickListener(this.deleteListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// Set on every bind because a reused row may now show another position.
		holder.deleteButton.setTag(position);// 按钮标识row位置
		// A focusable button inside a row stops the ListView from receiving row clicks.
		holder.deleteButton.setFocusable(false);
		
		holder.nameView.setText(qtu.getUsername());
		return convertView;

	}

}
