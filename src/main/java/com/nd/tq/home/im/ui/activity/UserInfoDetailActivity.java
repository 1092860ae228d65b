/*
 * Profile detail screen built on UserInfoBaseActivity that chooses one of two layouts from the
 * shop type read in onCreate. Type 1, which every VIEW intent gets, shows the other-user layout.
 * Other types show the invitation layout, whose four action buttons change visibility with
 * friendship. Both paths bind views, run the base initView and initListener, start an asynchronous
 * user-info load and install updateHandler as the callback handler. onDestroy closes the loading
 * dialog and cancels the load.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.friend.FriendManager;

public class UserInfoDetailActivity extends UserInfoBaseActivity {
	int shopType ;
	ProgressDialog loadingDialog;
	UserInfoFetchTask loadTask = null;
	User currentUser = null;
	long friendId = 0;

	private TextView titleTextView = null;
	private TextView subtitleTextView = null;
	private TextView infoTextView = null;
	private TextView summaryTextView = null;
	private TextView remarkTextView = null;
	TextView statusTextView = null;
	TextView noteTextView = null;
	ImageView avatarImage = null;
	TextView alertTextView = null;
	ImageView badgeImage = null;
	private Button primaryButton=null;
	boolean initialized = false;
	Button secondaryButton = null;
	protected long requestId = -1L;
	public static String FRIEND_STATE_KEY = "FRIEND_STATE";
	/**
	 * Shared by the invitation layout's four action buttons.
	 */
	private View.OnClickListener buttonClickListener = new UserInfoDetailClickListener(this);



	/**
	 * Shows one button set per state: 0 shows the left and second-right buttons, 1 shows the left
	 * and second-left buttons, and 2 shows only the right button. Any other value changes no
	 * visibility, and initListener always runs afterwards so the base grid menu is rebuilt.
	 */
	void updateButtons(int btnType) {
		Button rightButton = (Button) findViewById(R.id.btn_all_right);
		Button leftButton = (Button) findViewById(R.id.btn_all_left);
		Button secondLeftButton = (Button) findViewById(R.id.btn_all_left_1);
		Button secondRightButton = (Button) findViewById(R.id.btn_all_right_1);
		switch (btnType) {
		case 0:
			secondRightButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText("");
			secondLeftButton.setVisibility(View.GONE);
			break;
		case 1:
			secondRightButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText("");
			secondLeftButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			secondRightButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
			secondLeftButton.setVisibility(View.GONE);
			break;
		}
		initListener();
	}

	@SuppressLint("HandlerLeak")
	Handler updateHandler = new UserInfoDetailHandler(this);

	/**
	 * The loading dialog opens first, then UserInfoUpdateThread runs with the friend id and
	 * request id off the UI thread.
	 */
	void loadFriendState(long friendId, int requestId) {

		showLoadingDialog("", "");
		Thread t = new UserInfoUpdateThread(this, friendId, requestId);
		t.start();
	}

	void showLoadingDialog(String title, String info) {
		loadingDialog = ProgressDialog.show(this, title, info, true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	/**
	 * Receives the completion of each UserInfoFetchTask that loadUserInfo starts.
	 */
	private TaskListener taskCallback = new UserInfoLoadTask(UserInfoDetailActivity.this);

	private void loadUserInfo() {
		// A new fetch starts only if none has been created or the last one is not RUNNING, so
		// calls made during a load are ignored. The task receives empty parameters.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new UserInfoFetchTask(UserInfoDetailActivity.this);
			loadTask.setListener(taskCallback);
			TaskParams params = new TaskParams();
			loadTask.execute(params);
		}
	}

	@Override
	protected void onItemResult(int requestCode, int resultCode) {
		super.onItemResult(requestCode, resultCode);
		// Request codes 110 and 111 with result 200 switch the buttons to state 2, which shows
		// only the right button.
		if ((requestCode == 111
				|| requestCode == 110) && resultCode == 200) {
			updateButtons(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String action = intent.getAction();
		Uri data = intent.getData();
		if (Intent.ACTION_VIEW.equals(action)) {
			if (data != null) {
				String name = data.getQueryParameter("name");
				String mobile = data.getQueryParameter("age");
			}
			// A VIEW intent always selects the other-user layout. Its id comes from the URI query
			// parameter and stays 0 when that parameter is missing or empty.
			shopType =1;
			if (data != null) {
				String account = data.getQueryParameter("");
				if (account != null && !"".equals(account)) {
					friendId = Integer.parseInt(account);
				}
			}
		} else {
			// Other intents must carry shopID and shopType as decimal strings, or Integer.parseInt
			// throws NumberFormatException.
			friendId = Integer.parseInt(intent.getStringExtra("shopID"));
			shopType = Integer.parseInt(intent.getStringExtra("shopType"));
		}
		Bundle mBundle = getIntent().getExtras();
		if (null != mBundle) {
			mBundle.getString("Test");
		}
		// Optional; when present and non-empty, it is parsed as the initial button state.
		String friend_state = intent.getStringExtra("F_STATE");

		String title;

		// setContentView comes first in each branch because the base initView looks up its views
		// by id in the inflated layout.
		if (shopType==1) {

				setContentView(R.layout.otheres_lay);

				titleTextView = (TextView) findViewById(R.id.chat_tv_name);
				subtitleTextView = (TextView) findViewById(R.id.im_other_tv_level);
				infoTextView = (TextView) findViewById(R.id.im_other_sex_age);
				summaryTextView = (TextView) findViewById(R.id.im_other_tv_address);
				remarkTextView = (TextView) findViewById(R.id.im_other_tv_remark);
				badgeImage = (ImageView) findViewById(R.id.im_other_qrcode);
				primaryButton = (Button) findViewById(R.id.im_other_btn);
				initView();
				initListener();
				title = "";
				this.loadUserInfo();
				// 设置焦点
				titleTextView.setFocusable(true);
				titleTextView.setFocusableInTouchMode(true);
				titleTextView.requestFocus();
				titleTextView.requestFocusFromTouch();
		} else {
				setContentView(R.layout.you_invited_shop);
				statusTextView = (TextView) findViewById(R.id.shop_public_invite_status);
				noteTextView = (TextView) findViewById(R.id.shop_public_invite_note);
				avatarImage = (ImageView) findViewById(R.id.shop_public_invite_avatar);
				subtitleView = (TextView) findViewById(R.id.shop_public_invite_note);
				alertTextView = (TextView) findViewById(R.id.shop_public_user_alert);
				secondaryButton = (Button) findViewById(R.id.btn_all_right);
				secondaryButton.setOnClickListener(buttonClickListener);
				((Button) findViewById(R.id.btn_all_left))
				.setOnClickListener(buttonClickListener);
				((Button) findViewById(R.id.btn_all_left_1))
				.setOnClickListener(buttonClickListener);
				((Button) findViewById(R.id.btn_all_right_1))
				.setOnClickListener(buttonClickListener);
				initView();
				initListener();
				// A friend listed in FriendManager.friendIds always gets state 0. Otherwise an
				// F_STATE of 0 maps to 2, any other F_STATE is used as given, and a non-friend
				// without F_STATE gets 2. Example: F_STATE "1" for a non-friend shows the left and
				// second-left buttons.
				if (null != friend_state && !friend_state.equals("")) {
					if (null != FriendManager.friendIds
							&& FriendManager.friendIds.contains(friendId + "")) {
						updateButtons(0);
					} else if (Integer.parseInt(friend_state) == 0) {
						updateButtons(2);
					} else {
						updateButtons(Integer.parseInt(friend_state));
					}
				} else {
					if (null != FriendManager.friendIds
							&& FriendManager.friendIds.contains(friendId + "")) {
						updateButtons(0);
					} else {
						updateButtons(2);
					}
				}
				title = "";
				badgeImage = (ImageView) findViewById(R.id.shop_badge_item);
				// primaryButton becomes the second-right button, which is already wired to
				// buttonClickListener above; further down, its listener is replaced with
				// ShowQrCodeClickListener.
				primaryButton = (Button) findViewById(R.id.btn_all_right_1);
				this.loadUserInfo();
				statusTextView.setFocusable(true);
				statusTextView.setFocusableInTouchMode(true);
				statusTextView.requestFocus();
				statusTextView.requestFocusFromTouch();
		}
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		// The title bar's settings icon uses the base class's titleBarListener.
		titleBar.showBackIconBar(UserInfoDetailActivity.this,"", title, R.drawable.im_bg_icon_settting, titleBarListener);
		if (null != primaryButton) {
			primaryButton.setOnClickListener(new ShowQrCodeClickListener(
					UserInfoDetailActivity.this));
		}

		// Base-class callbacks go to this activity's updateHandler instead of the base default,
		// which is null.
		this.setCallbackHandler(updateHandler);
	}

	@Override
	protected void onDestroy() {
		// The dialog and the task are stopped before super.onDestroy, which then cancels the base
		// progress dialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

}
