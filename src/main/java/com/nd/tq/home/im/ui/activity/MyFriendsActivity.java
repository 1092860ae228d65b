/*
 * Contact list screen with search, an alphabet side bar and friend actions. onCreate builds the
 * title bar, whose add button opens the search panel, and calls initViews. If FriendManager
 * already holds friendInfos, they are shown at once and reloaded quietly; otherwise the reload
 * shows a progress dialog. Loading, searching, adding and deleting friends each run on their own
 * Thread subclass, started from the matching method here. The FriendManager listener is set in
 * onCreate and cleared in onDestroy, which also removes the floating letter overlay window.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.ListViewCompat;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.friend.FriendResultListener;
import com.nd.tq.home.im.ui.widget.SideBar;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 联系人列表
 */
@SuppressLint("DefaultLocale")
public class MyFriendsActivity extends BaseActivity {
	public static ArrayList friends = null;
	ListViewCompat listView;
	RelativeLayout searchLayout;
	Button clearButton;
	EditText searchInput;
	
	User currentUser ;
	FriendsAdapter adapter = null;
	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * activity.
	 */
	Handler handler = new Handler();
	private FriendResultListener dataListener = new MyFriendsStateListener(this);
	Handler updateHandler =new MyFriendsHandler(this);
	
	private View.OnClickListener clickListener = new FriendsActionClickListener(this);
	
	
	/**
	 * 显示接受推荐窗口
	 */
	void showShareDialog(final long loadBizId, final String loadBizData) {
		// The window feature is requested before show(), because Android only accepts feature
		// requests before the content is created. The custom layout is set after show(), so it
		// replaces the default alert content.
		final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		confirmDialog.show();
		confirmDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		confirmDialog.getWindow().setContentView(R.layout.share_dialog);
		try {
			// Drops the first 15 characters, the length of the marker, and parses the rest as
			// JSON. For example, "#99_share_info#{"name":"Lamp"}" yields {"name":"Lamp"}. A short
			// or malformed string ends up in the empty catch, and the dialog keeps its layout's
			// default texts.
			String bizData = loadBizData.substring("#99_share_info#".length());
			JSONObject jsonData = new JSONObject(bizData);
			TextView nameText = (TextView) confirmDialog.getWindow().getDecorView()
					.findViewById(R.id.nameText);
			// Each of name, price and image_url is optional and is filled in only if present.
			if (jsonData.has("name")) {
				nameText.setText(jsonData.getString("name"));
			}

			TextView priceText = (TextView) confirmDialog.getWindow().getDecorView()
					.findViewById(R.id.priceText);
			if (jsonData.has("price")) {
				priceText.setText(jsonData.getString("price"));
			}

			ImageView goodsImage = (ImageView) confirmDialog.getWindow().getDecorView()
					.findViewById(R.id.goodsImage);
			if (jsonData.has("image_url")) {
				ImageDisplay.displayImage2(goodsImage, jsonData.getString("image_url"));
			}
		} catch (Exception ex) {

		}

		// The buttons are wired outside the try block, so they still work when parsing fails.
		TextView shareButton = (TextView) confirmDialog.getWindow().getDecorView()
				.findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new ShareDialogClickListener(this,confirmDialog,loadBizId,loadBizData));

		TextView cancelButton = (TextView) confirmDialog.getWindow().getDecorView()
				.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new DialogCancelListener(this,confirmDialog));
	}
		
	private void showProgress(String title, String message) {
		// Each call creates a new cancelable LoadingDialog and stores it in progressDialog,
		// replacing any earlier reference.
		progressDialog = new LoadingDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	
	/**
	 * 刷新好友列表
	 * 
	 */
	void refreshFriends(boolean isProgress) {
		// With isProgress false, the list reloads without any visible dialog; either way the work
		// runs on a LoadFriendsThread.
		if (isProgress) {
			showProgress("", "正在刷新列表...");
		}
		Thread thread = new LoadFriendsThread(this);
		thread.start();
	}
	
	
	
	void fetchFriend(String key) {
		Thread thread = new SearchUserThread(this, key);
		thread.start();	
	}

	
	/**
	 * Runs the add request with the searched key and the validation code on its own thread.
	 */
	final void syncFriend(final String key,final String validationCode) {
		Thread thread = new AddFriendThread(this, key, validationCode);
		thread.start();
	}
	
	
	

	/**
	 * 删除好友
	 */
	void deleteFriend(String uid) {
		showProgress("", "正在删除...");
		Thread thread = new DeleteFriendThread(this, uid);
		thread.start();
	}
	

	
	/**
	 * Maps the shop type to the code expected by the detail screen: user to "2", business to "1",
	 * waiter to "3". Any other type starts nothing. Unlike openShopDetailActivity, every type here
	 * opens UserInfoDetailActivity.
	 */
	final void openShopDetail(String uid, String shopType) {
		Intent intent = new Intent(this, UserInfoDetailActivity.class);
		if (shopType.equals("user")) {
			intent.putExtra("shopID", uid);
			intent.putExtra("shopType", "2");// 用户信息
			startActivity(intent);
		} else if (shopType.equals("business")) {
			intent.putExtra("shopID", uid);
			intent.putExtra("shopType", "1");// 商家信息
			startActivity(intent);
		} else if (shopType.equals("waiter")) {
			intent.putExtra("shopID", uid);
			intent.putExtra("shopType", "3");// 店员信息
			startActivity(intent);
		}
	}

	final void confirmDelete(String userName, final String uid) {
		AlertDialog confirm = new AlertDialog.Builder(this).create();
		confirm.setTitle("提示");
		confirm.setMessage("是否删除好友[" + userName + "]");
		confirm.setButton(getResources().getString(R.string.cancel),new DialogDismissListener(this));
		// The cancel text goes on the first button, which only dismisses the dialog. The confirm
		// text goes on the second, which receives the uid of the friend to delete.
		confirm.setButton2(getResources().getString(R.string.confirm),new FriendConfirmListener(this,uid));
		confirm.show();
	}
	
	private SideBar sideBar;
	private TextView letterOverlay;
	private WindowManager windowManager;
	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		listView = (ListViewCompat) findViewById(R.id.friendList);
		searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
		searchLayout.setOnClickListener(clickListener);
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.addTextChangedListener(textWatcher);
		clearButton = (Button) findViewById(R.id.clearButton);
		clearButton.setOnClickListener(clickListener);
		((Button) findViewById(R.id.closeButton)).setOnClickListener(clickListener);
		((Button) findViewById(R.id.manualButton)).setOnClickListener(clickListener);
		
		
		// 实例化滑动字母表
		sideBar = (SideBar) findViewById(R.id.sidebar);
		// The side bar is tied to the friend list, and below it also gets the letter overlay, but
		// only if that overlay could be added as a window.
		sideBar.setListView(listView);
		letterOverlay = (TextView) LayoutInflater.from(this)
				.inflate(R.layout.list_position, null);
		letterOverlay.setVisibility(View.INVISIBLE);
		try {
			windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			// The overlay is a separate wrap-content window flagged not touchable and not
			// focusable, so it floats over the list without taking touches or key focus. It starts
			// out invisible.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			windowManager.addView(letterOverlay, lp);

			// This line is reached only if addView succeeded. If addView throws, the exception is
			// swallowed and the side bar has no overlay.
			sideBar.setTextView(letterOverlay);
		} catch (Exception ex) {

		}

		// 设置列表分割符样式
		listView.setDivider(null);
		// 列表单击处理
		listView.setOnItemClickListener(new MyFriendsItemClickListener(this));

	}
	
	/**
	 * 打开详情页
	 */
	private void openShopDetailActivity(String shopId,
			String shopType) {
		// Used after a QR scan. Users and businesses open UserInfoDetailActivity with codes "2"
		// and "1", and waiters open ClerkInfoDetailActivity with "3".
		String userType="user";
		
		if (shopType.equals(userType)) {
			Intent intent = new Intent(this,UserInfoDetailActivity.class);
			intent.putExtra("shopID", shopId);
			intent.putExtra("shopType", "2");// 用户信息
			startActivity(intent);

		} else if (shopType.equals("business")) {
			Intent intent = new Intent(this,UserInfoDetailActivity.class);
			intent.putExtra("shopID", shopId);
			intent.putExtra("shopType",
					"1");// 商家信息
			startActivity(intent);

		} else if (shopType.equals("waiter")) {
			Intent intent = new Intent(this,
					ClerkInfoDetailActivity.class);
			intent.putExtra("shopID", shopId);
			intent.putExtra("shopType",
					"3");// 店员信息
			startActivity(intent);
		}
	}

	public boolean isLetterName(String name) {
		// matches() needs the whole string to fit, so the first character must be an ASCII letter.
		// "Alice" gives true, while "1abc", a name starting with a Chinese character, and "" give
		// false. A name containing a line break also fails, because "." does not match line
		// terminators.
		Pattern p = Pattern.compile("[a-zA-Z].*");
		Matcher m = p.matcher(name);
		return m.matches();

	}
	@Override
	public void onListChanged()
	{
		super.onListChanged();
		if (adapter != null) {
			adapter.refresh();
		}
	}
	
	@Override
	public void onSimpleEvent()
	{
		super.onSimpleEvent();
		 // A non-zero badge count triggers a quiet reload of the friend list, with no progress
		 // dialog.
		 if (MessageCache.getInstance().getBadgeCount() > 0) {
			 refreshFriends(false);
		 }
		if (adapter != null) {
			adapter.refresh();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			// Reads the scanned text from the SCAN_RESULT extra and parses it as URL parameters.
			// Only type 99home_contact is acted on: it opens that uid's user detail and hides the
			// search panel. Other results are ignored.
			String result = intent.getStringExtra("SCAN_RESULT");
			
			UrlParams paras = new UrlParams(result);
			String type = paras.get("type");
			if ("99home_contact".equals(type)) {
				String uid = paras.get("uid");
				openShopDetailActivity(uid, "user");
				
				searchLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication_phone_friend);
		
		TitleBar titleBar = (TitleBar) findViewById(R.id.header_bar);
		String chatTypeString = "联系人";
		titleBar.showGoIconButton(this, chatTypeString, "添加", 0,addClickListener);

		initViews();
		
		// Cached friend data lets the list appear before the background reload finishes. Without
		// it, no adapter is created here and the user sees the progress dialog instead.
		if (FriendManager.friendInfos != null) {
			adapter = new FriendsAdapter(this, this, FriendManager.friendInfos);
			listView.setAdapter(adapter);
			refreshFriends(false);
		} else {
			refreshFriends(true);
		}
		
		FriendManager.getInstance().setListener(dataListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FriendManager.getInstance().setListener(null);
		// letterOverlay has a parent only if addView succeeded, so removeView is attempted only
		// for an attached view.
		if (windowManager != null && letterOverlay.getParent() != null) {
			windowManager.removeView(letterOverlay);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 搜索栏显示时，返回键只关闭搜索栏
		if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.getVisibility() == View.VISIBLE) {
			searchLayout.setVisibility(View.GONE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onResume() {

		super.onResume();

		if (adapter != null) {
			adapter.refresh();
		}
		System.out.println("myFriends_onResume");

	}

	/**
	 * Declared after onCreate in the source, but field initializers run at construction, so it is
	 * set before onCreate passes it to the title bar. The same holds for textWatcher, which
	 * initViews uses.
	 */
	private View.OnClickListener addClickListener = new ShowSearchPanelListener(this);
	/**
	 * 搜索框事件监听
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);
}
