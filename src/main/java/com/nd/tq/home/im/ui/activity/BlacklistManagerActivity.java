/*
 * Shows the blacklist in a list built on FriendListManager's cached friend infos. It fetches from
 * the server only when that cache is null or empty. Loading and removal each run on their own
 * worker thread after a progress dialog is shown. Results come back through the BlacklistHandler
 * built on this activity, and tapping a row can open a detail screen picked by the entry's type.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.nd.android.chat.ui.widge.ListViewCompat;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.friends.cache.FriendListManager;
import com.nd.tq.home.R;

public class BlacklistManagerActivity extends Activity {

	private ListViewCompat listView;
	FriendsAdapter2 adapter;
	ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new BlacklistHandler(this);

	
	void removeFromBlacklist(Long userId) {
		// The progress dialog is shown first so it is visible while RemoveBlacklistThread works
		// off the UI thread.
		showProgress("", "正在删除...");
		RemoveBlacklistThread t = new RemoveBlacklistThread(this, userId);
		t.start();
	}

	/**
	 * Cancel is the first button and OK the second; only OK carries friendId to the listener that
	 * removes the entry.
	 */
	void showDeleteConfirm(String friendName, final long friendId) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("提示");
		dialog.setMessage("是否将[" + friendName + "]从黑名单中删除?");
		dialog.setButton(getResources().getString(R.string.alert_dialog_cancel),
				new CancelDialogListener(this));
		dialog.setButton2(
				getResources().getString(R.string.alert_dialog_ok),
				new ConfirmRemoveListener(this, friendId));
		dialog.show();
	}

	private void showProgress(String title, String content) {
		progressDialog = ProgressDialog.show(this, title, content, true);
		// The user may dismiss the spinner with back, but the worker thread still runs.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	void loadBlacklist(boolean showDialog) {
		if (showDialog) {
			showProgress("", "正在刷新列表...");
		}
		LoadBlacklistThread t = new LoadBlacklistThread(this);
		t.start();
	}

	final void openDetail(String id, String shopType) {
		// shopType must be non-null. "user" opens the user detail with type "2", "business" opens
		// it with type "1", and "waiter" opens the clerk detail with type "3". Any other value
		// opens nothing.
		if (shopType.equals("user")) {

			Intent i = new Intent(this, UserInfoDetailActivity.class);
			i.putExtra("shopID", id);
			i.putExtra("shopType", "2");
			this.startActivity(i);
		} else if (shopType.equals("business")) {
			Intent i = new Intent(this, UserInfoDetailActivity.class);
			i.putExtra("shopID", id);
			i.putExtra("shopType", "1");

			this.startActivity(i);
		} else if (shopType.equals("waiter")) {
			Intent i = new Intent(this, ClerkInfoDetailActivity.class);
			i.putExtra("shopID", id);
			i.putExtra("shopType", "3");
			this.startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist_layout);

		((TitleBar) findViewById(R.id.title_bar)).showTitle(this, "黑名单管理");
		listView = (ListViewCompat) findViewById(R.id.listview);

		adapter = new FriendsAdapter2(this, this, FriendListManager.getInstance().getFriendInfos());

		// Only an empty or missing cache triggers a load with the dialog; a filled cache is shown
		// as is.
		if (FriendListManager.getInstance().getFriendInfos() == null
				|| FriendListManager.getInstance().getFriendInfos().size() == 0) {
			this.loadBlacklist(true);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BlacklistItemClickListener(this));
	}
}
