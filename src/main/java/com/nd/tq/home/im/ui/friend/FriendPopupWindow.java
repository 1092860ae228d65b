/*
 * Shows a drop-down list of every user from UserDao under an anchor view and reports the chosen
 * one to a FriendSelectedListener. The constructor creates an inner PopupWindow and inflates the
 * shared list layout once. Each show() call reloads the users and rebinds the adapter before the
 * window appears. Row taps, the Menu key and outside touches are handled by the FriendPopup*
 * listeners, which use the package-visible adapter, callback and popupWindow fields.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.UserDao;

import java.util.ArrayList;

public class FriendPopupWindow  extends PopupWindow implements DataChangeListener {
	protected final Context context;
	 
	protected final LayoutInflater inflater;
	 
	 
	 protected final WindowManager windowManager;
	protected final View anchorView;
	protected View contentView;
	/**
	 * The window actually shown and dismissed; the listeners all act on this instance.
	 */
	protected final PopupWindow popupWindow; 
	private ListView listView;
	UserListAdapter2 adapter;
	protected Drawable background = null;
	
	FriendSelectedListener callback;
	public FriendPopupWindow(View anchor, FriendSelectedListener lsn) {
		super(anchor);
		callback = lsn;
		anchorView = anchor; 
		
		popupWindow = new PopupWindow(anchorView.getContext());
		popupWindow.setTouchInterceptor(new FriendPopupTouchListener(this));
		windowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
		context = anchorView.getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initContent();
	}
	
	private void refreshList() {
		 
		// Reloads all users on every show. The adapter is created once, and rebinding it below
		// makes the list display the new data.
		ArrayList users = UserDao.getInstance().getAllUsers();
		if(adapter == null) {
			adapter = new UserListAdapter2(context, this);
		}
		adapter.setUsers(users);
		listView.setAdapter(adapter);
	}
	
	protected void initContent(){
		contentView = inflater.inflate(R.layout.popup_account_list, null);
		contentView.setFocusableInTouchMode(true);
		// Focusable in touch mode so the Menu key reaches FriendPopupKeyListener.
		contentView.setOnKeyListener(new FriendPopupKeyListener(this));
		listView = (ListView) contentView.findViewById(R.id.accounts_list);
		setContentView(contentView);
		listView.setOnItemClickListener(new FriendPopupItemListener(this));
	}
	
	
	
	
	public void show(int offset) {
		prepareWindow();

		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Drops the window below the anchor, raised 2 pixels, and fades it in from 10% to full
		// opacity over 100 ms.
		popupWindow.showAsDropDown(anchorView, 0, -2);
 
		AlphaAnimation animation = new  AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(100);
		contentView.startAnimation(animation);
	}
	
	protected void prepareWindow() {
		 
		refreshList();

		// A background is set in both branches; PopupWindow uses it to dismiss on outside touches
		// and the Back key.
		if(this.background == null)
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		else
			popupWindow.setBackgroundDrawable(background);
		// The width copies the anchor's last measured width, which is 0 if the anchor has not been
		// laid out yet.
		int w = anchorView.getMeasuredWidth();
		 
		popupWindow.setWidth(w);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		popupWindow.setContentView(contentView);
	}

	@Override
	public void onDataChanged() {

		if(adapter.getCount() > 0) {
			User user = (User) adapter.getItem(0);
			callback.onFriendSelected(user);
		}
		else {
			callback.onFriendSelected(null);
		}
		popupWindow.dismiss();
	}
}
