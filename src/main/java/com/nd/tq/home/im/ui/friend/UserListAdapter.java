/*
 * Adapter for the account popup's rows, each showing a username and a delete button. The list is
 * replaced wholesale by setUsers and shrunk by removeItem. Deletion starts in the shared
 * DeleteClickListener, which reads the row position from the button's tag.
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

public class UserListAdapter extends BaseAdapter{
	Context context;
	UsersChangedListener callback = null;
	ArrayList users;
	/**
	 * One listener instance serves every row's delete button and tells rows apart by the position
	 * tag.
	 */
	private View.OnClickListener itemClickListener = new DeleteClickListener(this);
	public UserListAdapter(Context context, UsersChangedListener lsn) {
		callback = lsn;
		users = new ArrayList();
		this.context = context;
	}
	
	/**
	 * A position at or past the end is ignored. notifyDataSetChanged runs in every case, so the
	 * list redraws.
	 */
	public void removeItem(int pos) {
		if(users != null && pos < users.size() ) {
			users.remove(pos);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Swaps the list reference without notifying observers; callers rebind the adapter to refresh
	 * the view.
	 */
	public void setUsers(ArrayList users) {
		this.users = users;
	}
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int pos) {
		return users.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup view) {
		ViewHolder holder;
		
		User user = (User) users.get(pos);
		
		// Rows are recycled. A row is inflated and its views cached in a ViewHolder only when
		// convertView is null; otherwise the holder is read back from the row's tag.
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_addressbook_item_view, null);
			holder = new ViewHolder(this);
			
			holder.nameText = (TextView)convertView.findViewById(R.id.textname);
			holder.deleteButton = (ImageButton)convertView.findViewById(R.id.delete_button);
			holder.deleteButton.setOnClickListener(this.itemClickListener);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The tag must be reset on every bind, because a recycled button may still carry an older
		// row's position.
		holder.deleteButton.setTag(Integer.valueOf(pos));
		// A non-focusable button lets taps elsewhere on the row still reach the list's item click
		// listener.
		holder.deleteButton.setFocusable(false);
		holder.nameText.setText(user.getUsername());
		return convertView;
	}

}
