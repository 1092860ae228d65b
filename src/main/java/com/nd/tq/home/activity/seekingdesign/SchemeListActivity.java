package com.nd.tq.home.activity.seekingdesign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Scheme list with pull-down refresh and pull-up loading. Results and errors reach the UI through
 * schemeHandler.
 */
public class SchemeListActivity extends BaseActivity {
	Context context;
	ArrayList schemeList;
	PullToRefreshListView listView;
	RelativeLayout emptyView;
	SchemeAdapter adapter;
	List schemes;
	int page = 1;
	boolean hasMore = true;
	int num;
	int initialNum;

	@SuppressLint("SimpleDateFormat") 
	private String formatTime(long time) {
		// A time of 0 gives an empty label. Otherwise the format is month-day hour:minute, for
		// example "03-05 14:07".
		return 0 == time ? "" : new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * mode 1 loads the current page and mode 2 the next one. With no network, a message with what =
	 * mode and CODE 20000 goes straight to the handler and no thread starts. Only mode 1 shows the
	 * progress dialog.
	 */
	void loadData(int mode) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			sendMessage(mode, 20000, 0);
		} else {
			if (mode == 1) {
				showProgressDialog();
			}
			new LoadSchemesThread(this, mode).start();
		}
	}

	void sendMessage(int what, int code, int errCode) {
		Message msg = new Message();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		bundle.putInt("ERR_CODE", errCode);
		msg.setData(bundle);
		schemeHandler.sendMessage(msg);
	}

	View.OnClickListener clickListener = new ConfirmSelectionClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		Bundle extras = getIntent().getExtras();
		// The starting intent must carry extras. initialNum starts as a copy of num.
		num = extras.getInt("Num");
		initialNum = num;

		setContentView(R.layout.b006c);
		emptyView = (RelativeLayout) findViewById(R.id.layout_01_layout_empty);
		listView = (PullToRefreshListView) findViewById(R.id.b006c_scheme_list);
		adapter = new SchemeAdapter(this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setDivider(null);
		updateLastUpdated(listView);

		listView.setPullLoadEnabled(true);
		listView.setScrollLoadEnabled(false);
		listView.setOnRefreshListener(new PullRefreshListener(this));

		listView.doPullRefreshing(true, 100);
	}

	void updateLastUpdated(PullToRefreshListView listview) {
		listview.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
	}

	/**
	 * Although declared after onCreate, this field is set when the activity is constructed, so it
	 * exists before any sendMessage call.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler schemeHandler = new SchemeHandler(this);
}
