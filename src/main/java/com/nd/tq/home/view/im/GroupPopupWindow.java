/*
 * Full-screen two-level picker: the left list shows the store's groups and the right list shows
 * the children of the tapped group. GroupItemClickListener and ChildItemClickListener share this
 * window's package-private fields: the selection index, selected group, adapters and child panel.
 * They report the final pick to the GroupSelectListener, which may be unset.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.GroupBean;
import com.nd.tq.home.bean.Store;
import com.nd.tq.home.widget.adapter.GroupAdapter;

public class GroupPopupWindow extends PopupWindow {

	GroupAdapter groupAdapter;
	GroupAdapter childAdapter;
	ListView groupList;
	private ListView childList;
	RelativeLayout childContainer;
	/**
	 * -1 means no group has been tapped yet.
	 */
	int selectedIndex = -1;
	/**
	 * Set on each parent tap; ChildItemClickListener pairs it with the tapped child.
	 */
	GroupBean selectedGroup;
	GroupSelectListener listener;
	@SuppressLint("HandlerLeak")
	private Handler handler = new GroupPopupHandler(this);

	public GroupPopupWindow(Context context, Store store) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.group_popup_window, null);
		groupList = (ListView) rootView.findViewById(R.id.group_list);
		groupList.setDivider(context.getResources().getDrawable(R.drawable.bg_list_divider));
		groupList.setDividerHeight(1);
		childList = (ListView) rootView.findViewById(R.id.child_list);
		childList.setDivider(context.getResources().getDrawable(R.drawable.bg_list_divider));
		childList.setDividerHeight(1);
		childContainer = (RelativeLayout) rootView.findViewById(R.id.list_container);
		groupAdapter = new GroupAdapter(context);
		childAdapter = new GroupAdapter(context);
		// Only the child adapter is switched to mode 1; the parent adapter keeps its default mode.
		childAdapter.setMode(1);
		// store must be non-null, because its groups are read during construction.
		groupAdapter.setGroups(store.getGroup());
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(new GroupItemClickListener(this, context));

		childList.setOnItemClickListener(new ChildItemClickListener(this));
		childList.setAdapter(childAdapter);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable colorDrawable = new ColorDrawable(0x0);
		this.setBackgroundDrawable(colorDrawable);
		// Focusable so the popup takes key input, including back, while it is shown.
		this.setFocusable(true);
	}

	public void setListener(GroupSelectListener groupSelectListener) {
		this.listener = groupSelectListener;
	}

}
