/*
 * Shows a drop-down list of stored accounts under an anchor view and reports the chosen one to an
 * AccountSelectedListener. The constructor creates an inner PopupWindow and inflates the list
 * layout once. Each show() call reloads the accounts from AccountDao, converts them to User
 * objects and rebinds the adapter before the window appears. Row taps, the Menu key and outside
 * touches are handled by the AccountPopup* listeners, which reach back into the package-visible
 * adapter, callback and popupWindow fields. After a row is deleted, onUsersChanged selects the
 * first remaining account, or null, and closes the window.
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
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.AccountDao;
import com.nd.tq.home.im.codec.UserConverter;

import java.util.ArrayList;
import java.util.List;

public class AccountPopupWindow extends PopupWindow implements UsersChangedListener {
	protected final Context context;
	 
	protected final LayoutInflater inflater;
	 
	 
	 protected final WindowManager windowManager;
	protected final View anchorView;
	protected View contentView;
	/**
	 * The window actually shown and dismissed; every listener in this package acts on this
	 * instance rather than on the superclass.
	 */
	protected final PopupWindow popupWindow; 
	private ListView listView;
	UserListAdapter adapter;
	protected Drawable background = null;
	
	AccountSelectedListener callback;
	public AccountPopupWindow(View anchor, AccountSelectedListener lsn) {
		super(anchor);
		callback = lsn;
		anchorView = anchor; 
		
		// Outside touches on this window go to AccountPopupTouchListener, which dismisses it.
		popupWindow = new PopupWindow(anchorView.getContext());
		popupWindow.setTouchInterceptor(new AccountPopupTouchListener(this));
		windowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
		context = anchorView.getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initContent();
	}
	
	/**
	 * Rebuilds the user list from the database on every call. A null account list yields an empty
	 * list. The adapter is created once and reused, and only its data is replaced.
	 */
	private void refreshList() {
		AccountDao accountDao = new AccountDao();
		List accounts = accountDao.getAccountsWithUsername();
		ArrayList users = new ArrayList();
		if (accounts != null) {
			for (AccountBean account : (List<AccountBean>) accounts)
				users.add(UserConverter.toUser(account));
		}
		if(adapter == null) {
			adapter = new UserListAdapter(context, this);
		}
		adapter.setUsers(users);
		// Setting the adapter again makes the ListView show the new list, because setUsers only
		// swaps the reference and does not notify observers.
		listView.setAdapter(adapter);
	}
	
	protected void initContent(){
		contentView = inflater.inflate(R.layout.popup_account_list, null);
		// Focusable in touch mode so the content view can receive the Menu key that
		// AccountPopupKeyListener handles.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new AccountPopupKeyListener(this));
		listView = (ListView) contentView.findViewById(R.id.accounts_list);
		setContentView(contentView);
		listView.setOnItemClickListener(new AccountPopupItemListener(this));
	}
	
	
	
	
	/**
	 * Reloads and sizes the window, then drops it below the anchor, raised 2 pixels so it overlaps
	 * the anchor's bottom edge. It fades in from 10% to full opacity over 100 ms.
	 */
	public void show(int offset) {
		prepareWindow();

		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
		// The width copies the anchor's last measured width, so the anchor must already be laid
		// out; before layout this is 0.
		int w = anchorView.getMeasuredWidth();
		 
		popupWindow.setWidth(w);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setTouchable(true);
		// Focusable so the list and the content view's key listener receive input while the popup
		// is open.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		popupWindow.setContentView(contentView);
	}
	 

	@Override
	public void onUsersChanged() {
		if(adapter.getCount() > 0) {
			User user = (User) adapter.getItem(0);
			callback.onAccountSelected(user);
		}
		else {
			callback.onAccountSelected(null);
		}
		popupWindow.dismiss();
	}
}
