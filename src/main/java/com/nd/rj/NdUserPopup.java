/*
 * Drop-down list of locally stored accounts, pinned under an anchor view. show() calls preShow(),
 * which reloads the list from LoginPro, sizes the window to the anchor's width and sets it up,
 * then shows it with a short fade-in. Picking a row, or a delete reported by the adapter through
 * onDelete, hands a user to IUserOper and dismisses the window. The window also closes on a touch
 * outside it or on the menu key.
 */
package com.nd.rj;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;

public class NdUserPopup extends PopupWindow implements UserAdapter.IOnOper {
	/**
	 * User selection listener interface
	 */
	public interface IUserOper {
		void onSelectUser(UserInfo user);
	}

	// ===========================================================
	// Fields
	// ===========================================================
	
	protected final View anchor;
	/**
	 * This separate PopupWindow is the one actually shown and dismissed; the superclass instance
	 * only receives the content view in initView.
	 */
	protected final PopupWindow window;
	protected View root;
	protected Drawable background = null;
	protected final WindowManager windowManager;
	
	protected final Context context;
	protected final LayoutInflater inflater;
	
	private ListView lvUserList;
	private UserAdapter mAdapter;
	private IUserOper mOper;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Constructor.
	 * @param mAnchor
	 * 				the view on which to pin the popup window
	 * @param oper
	 * 				the user selection listener
	 */
	public NdUserPopup(View mAnchor, IUserOper oper) {
		super(mAnchor);
		this.mOper = oper;
		anchor = mAnchor;
		window = new PopupWindow(anchor.getContext());
		// dismiss the popup window when touched outside
		window.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Outside touches arrive as ACTION_OUTSIDE because preShow makes the window
				// outside-touchable.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					window.dismiss();
					return true;
				}
				return false;
			}
		});
		windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
		context = mAnchor.getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	protected void initView() {
		root = (ViewGroup) inflater.inflate(R.layout.nd_user_popup, null);
		// Focusable in touch mode, together with window.setFocusable(true) in preShow, lets the
		// root view receive the menu key.
		root.setFocusableInTouchMode(true);
		root.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU && window.isShowing()) {
					window.dismiss();
					return true;
				}
				return false;
			}
		});
		
		lvUserList = (ListView) root.findViewById(R.id.lvUserList);
		setContentView(root);
		
		lvUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mAdapter is created in initData, which only runs from show(), so rows exist to
				// click only after the first show.
				UserInfo mUser = (UserInfo) mAdapter.getItem(position);
				mOper.onSelectUser(mUser);
				
				window.dismiss();
			}
		});
	}
	
	private void initData() {
		ArrayList<UserInfo> mUsers;
		
		mUsers = LoginPro.getInstance(context).getUserList();
		
		// The adapter is kept across shows; only its data is swapped, so each show reflects the
		// current stored accounts.
		if (mAdapter == null) {
			mAdapter = new UserAdapter(context, this);
		}
		
		mAdapter.setData(mUsers);
		lvUserList.setAdapter(mAdapter);
	}

	public void show(int xoffset) {
		preShow();
		
		int[] location = new int[2];
		
		anchor.getLocationOnScreen(location);

		//our fade animate
        
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A y offset of -2 pulls the list 2 pixels up so it slightly overlaps the anchor's bottom
        // edge.
        window.showAsDropDown(anchor, xoffset, -2);
        
        
        // Alpha rises from 0.1 to fully opaque over 100 ms.
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(100);
        
        root.startAnimation(aa);
	}

	protected void preShow() {
		initData();
		
		if(background == null) {
			window.setBackgroundDrawable(new BitmapDrawable());
		} else {
			window.setBackgroundDrawable(background);
		}
		
		// Uses the anchor's measured width, which is 0 if the anchor has not been measured yet.
		int width = anchor.getMeasuredWidth();
		
		window.setWidth(width);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		
		window.setContentView(root);
	}

	@Override
	public void onDelete() {
		// After a delete, the first remaining account is selected. For example, with three
		// accounts, deleting one selects the first of the other two; if none remain, null is
		// passed.
		if (mAdapter.getCount() > 0) {
			UserInfo mUser = (UserInfo) mAdapter.getItem(0);
			this.mOper.onSelectUser(mUser);
		} else {
			this.mOper.onSelectUser(null);
		}
		
		window.dismiss();
	}
}
