/*
 * Fragment that lists notices in a pull-to-refresh view and wires all notice interactions.
 * NoticeRefreshListener drives loadNotices, and item click and long-click listeners handle
 * reading, viewing and deleting. Deleting one notice or clearing all goes through a progress
 * dialog and a background thread. Helper classes reach back through their owner field to the
 * package-visible listView, notices, adapter and paging counters, so these fields form the shared
 * state.
 */
package com.nd.tq.home.list;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.NoticeBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeListFragment extends BaseFragment {

	PullToRefreshListView listView;
	/**
	 * A raw list; helpers cast each item to NoticeBean.
	 */
	List notices;
	NoticeAdapter adapter;

	/**
	 * pageIndex starts at 1 and pageSize is fixed at 20.
	 */
	int pageIndex = 1, totalNotices;
	private final int pageSize = 20;

	public static String formatTime(long time) {
		// A zero time gives an empty label. Any other value is formatted as month-day hour:minute
		// in the device's default time zone.
		if (0 == time) {
			return "";
		}
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}

	void deleteNotice(NoticeBean notice) {
		// The progress dialog appears before the delete thread starts.
		activity.showProgressDialog();
		new DeleteNoticeThread(this, notice).start();
	}
	
	void loadNotices(boolean refresh){
		new LoadNoticesThread(this, refresh).start();
	}

	public void showClearAllDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// Must be called before show(), because the window feature has to be requested before
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();
		dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		// Called after show(), so this layout replaces the dialog's built-in content. The
		// findViewById calls below depend on it being set first.
		dialog.getWindow().setContentView(R.layout.confirm_layout);
		dialog.findViewById(R.id.dialog_upgrade_checkbox).setVisibility(
				View.GONE);
		dialog.findViewById(R.id.dialog_upgrade_delay).setVisibility(View.GONE);

		TextView content = (TextView) dialog
				.findViewById(R.id.dialog_upgrade_content);
		content.setText("是否清空所有记录？");
		content.setTextColor(Color.GRAY);
		// The cast requires the content text's parent in confirm_layout to be a LinearLayout. The
		// margins are raw pixels.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content
				.getLayoutParams();
		layoutParams.topMargin = 70;
		layoutParams.bottomMargin = 70;
		content.setLayoutParams(layoutParams);

		// OK starts the clear-all flow, and cancel only closes the dialog.
		dialog.findViewById(R.id.dialog_upgrade_ok).setOnClickListener(
				new ClearAllListener(this, dialog));

		dialog.findViewById(R.id.dialog_upgrade_cancel).setOnClickListener(
				new DismissDialogListener(this, dialog));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.notice_layout, null);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.notice_refresh_list);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		listView.setOnRefreshListener(new NoticeRefreshListener(this));
		adapter = new NoticeAdapter(this);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		((ListView) listView.getRefreshableView()).setDivider(null);
		// The adapter and refresh listener are set before doPullRefreshing is called, so they are
		// in place for the initial refresh.
		listView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
		listView.doPullRefreshing(true, 100L);


		((ListView) listView.getRefreshableView())
		.setOnItemLongClickListener(new NoticeLongClickListener(this));
		
		((ListView) listView.getRefreshableView())
				.setOnItemClickListener(new NoticeItemClickListener(this));

		return view;
	}

}
