/*
 * Detail screen for a clerk whose numeric id arrives as the "shopID" string extra. It binds the
 * layout's text and image views, hides the add-friend button when FriendManager already lists that
 * id, and starts LoadClerkInfoTask. The task reports to the ClerkInfoTask listener. onDestroy
 * closes the second progress dialog and cancels the task.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class ClerkInfoDetailActivity extends UserInfoBaseActivity {

	ProgressDialog progressDialog2;

	private Button addButton;

	ImageView avatarView;

	LoadClerkInfoTask loadTask = null;

	User clerk = null;

	int shopId = 0;

	TextView introView = null;
	TextView phoneView = null;
	TextView emailView = null;
	TextView addressView = null;
	TextView jobView = null;
	TextView nameView = null;

	int index = 0;
	
	private TaskListener listener = new ClerkInfoTask(this);

	void showProgress2(String title, String content) {
		progressDialog2 = ProgressDialog.show(this, title, content, true);
		progressDialog2.setCancelable(true);
		progressDialog2.show();
	}

	private void loadClerkInfo() {
		// A new task starts only when none exists or the last one is no longer RUNNING, so
		// repeated calls never load twice at once.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new LoadClerkInfoTask(this);
			loadTask.setListener(listener);
			TaskParams params = new TaskParams();
			loadTask.execute(params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiter_detail_layout);
		nameView = (TextView) findViewById(R.id.name);
		jobView = (TextView) findViewById(R.id.job);
		phoneView = (TextView) findViewById(R.id.phone);
		emailView = (TextView) findViewById(R.id.email);
		addressView = (TextView) findViewById(R.id.address);
		introView = (TextView) findViewById(R.id.desc);
		addButton = (Button) findViewById(R.id.addFriend);
		avatarView = (ImageView) findViewById(R.id.avatar);

		initView();
		initListener();
		// Throws NumberFormatException if the extra is missing or not an integer, for example
		// "12a".
		shopId = Integer.parseInt((getIntent().getStringExtra("shopID")));
		// friendIds holds strings, so the id is compared as text: 12 becomes "12".
		if (FriendManager.friendIds != null && FriendManager.friendIds.contains(shopId + "")) {
			addButton.setVisibility(View.GONE);
		} else {
			addButton.setVisibility(View.VISIBLE);
		}

		loadClerkInfo();
		((TitleBar) findViewById(R.id.title_bar)).showBackIconBar(this, "",
				getResources().getString(R.string.det_info), R.drawable.back_normal, titleBarListener);
		((Button)findViewById(R.id.send_message)).setOnClickListener(new ClerkActionClickListener(this));
		addButton.setOnClickListener(new ClerkCardClickListener(this));
		// Focus goes to the name view when the screen opens.
		nameView.setFocusable(true);
		  nameView.setFocusableInTouchMode(true);
		  nameView.requestFocus();
		  nameView.requestFocusFromTouch();
	}

	@Override
	protected void onDestroy() {
		// Dismissed only while showing.
		if (progressDialog2 != null && progressDialog2.isShowing()) {
			progressDialog2.dismiss();
		}
		if (loadTask != null) {
			// cancel(true) may interrupt the running load so it does not report to a destroyed
			// screen.
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

}
