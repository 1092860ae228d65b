/*
 * Lists the waiters of the business whose id comes in the "Bid" extra, under the title from the
 * "TITLE" extra. On creation it shows a loading dialog and starts LoadWaitersThread with level 1.
 * Results come back through ChooseWaiterHandler, and dismissProgress clears the dialog.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.im.business.UserBrief;

import java.util.ArrayList;

public class ChooseWaiterActivity extends BaseActivity {
	ListView listView;
	View emptyView;
	ArrayList<UserBrief> waiters = null;
	private String searchKey = "";
	private String bid;

	@SuppressLint("HandlerLeak")
	Handler handler = new ChooseWaiterHandler(this);

	/**
	 * 显示菊花
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	private void showProgress(String title, String content) {
		// Stored in the inherited field, which requires LoadingDialog to be a ProgressDialog, so
		// BaseActivity.onDestroy also dismisses it. The title and content arguments are not shown.
		progressDialog = new LoadingDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	private void loadWaiters(boolean showDialog, String bid, int level) {
		if (showDialog) {
			showProgress("", "正在刷新列表...");
		}
		LoadWaitersThread t = new LoadWaitersThread(this, bid, level);
		t.start();
	}

	/**
	 * 取消刷新进度条
	 */
	final void dismissProgress() {
		// Guards calls made before any dialog was created.
		if (progressDialog != null)
			progressDialog.cancel();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_waiter_layout);
		((TitleBar) findViewById(R.id.title_bar)).showTitle(this, getIntent().getStringExtra("TITLE"));

		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(getResources().getDrawable(R.drawable.bg_list_divide_0));
		// The adapter starts with no data; the list fills once the loading thread reports back.
		WaiterAdapter adpter = new WaiterAdapter(this, this, null);
		listView.setAdapter(adpter);
		bid = getIntent().getStringExtra("Bid");

		// Loads once per creation, always with the dialog and level 1.
		loadWaiters(true, bid, 1);

		listView.setOnItemClickListener(new ChooseWaiterItemClickListener(this));
	}

}
