/*
 * Shows the scan history as a list whose cursor is filled by a HistoryLoadTask started in
 * onCreate. Tapping a row reads column 3 as the action type, column 2 as the id and column 7 as
 * the stored parameter string, then opens the matching detail screen. In invite mode the row's id
 * is returned to the caller as "fuid". Back first hides the overlay layout if it is visible.
 */
package com.nd.tq.home.zxing;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.SchemeDetailActivity;
import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.activity.marker.MarkerDetailActivity;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.im.ui.activity.UserInfoDetailActivity;
import com.nd.tq.home.util.ActivityStack;

public class ScanHistoryActivity extends ListActivity {
	private final String tag = "ScanHistoryActivity";
	HistoryAdapter historyAdapter;
	private ListView listView;

	private final int itemTypeOne = 1;
	private final int itemTypeTwo = 2;
	private final int itemTypeThree = 3;
	private final int itemTypeFour = 4;
	private final int itemTypeFive = 5;
	private final int itemTypeSix = 6;
	private final int itemTypeSeven = 7;
	private boolean isInvite;

	private View.OnClickListener titleBarListener = new HistoryBackListener(this);
	private View.OnClickListener emptyClickListener = new HistoryClickListener(this);

	private void setupAdapter() {
		// The adapter starts with no cursor, so the list stays empty until data is supplied.
		historyAdapter = new HistoryAdapter(this, this, null);
		listView.setAdapter(historyAdapter);
	}

	RelativeLayout overlayLayout;

	@Override
	public void onBackPressed() {
		// A visible overlay takes the back press; only a second press leaves the screen.
		if (overlayLayout.getVisibility() == View.VISIBLE) {
			overlayLayout.setVisibility(View.GONE);
		} else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isInvite = getIntent().getBooleanExtra("isinvite", false);
		Window window = getWindow();
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// Clears fullscreen and no-limits layout so the title bar and list sit below the status
		// bar.
		attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attr);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		setContentView(R.layout.result);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setup(this, null,
				getResources().getString(R.string.scan_result_title),
				getResources().getString(R.string.scan_result_right_txt), titleBarListener);

		listView = getListView();
		setupAdapter();
		View emptyView = findViewById(R.id.history_empty);
		// The empty view shows whenever the adapter has no rows.
		listView.setEmptyView(emptyView);
		overlayLayout = (RelativeLayout) findViewById(R.id.overlay_layout);
		((TextView) findViewById(R.id.btn_left)).setOnClickListener(emptyClickListener);
		((TextView) findViewById(R.id.btn_right)).setOnClickListener(emptyClickListener);

		new HistoryLoadTask(this, this).execute();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Each row is a Cursor positioned on its record, read by column index.
		Cursor cursor = (Cursor) listView.getItemAtPosition(position);
		if (cursor != null) {
			String infoType = cursor.getString(3);
			String infoCode = cursor.getString(2);
			if (isInvite) {
				// In invite mode the stored id is returned as "fuid", whatever its type.
				setResult(RESULT_OK, getIntent().putExtra("fuid", infoCode));
				finish();
			} else {
				if ("goodsview".equals(infoType)) {
					ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
					Intent i = new Intent(this, GoodsDetailActivity.class);
					i.putExtra("goodsId", infoCode);
					startActivity(i);
				}
				else if ("contactInfo".equals(infoType)) {
					Intent i = new Intent(this, UserInfoDetailActivity.class);
					i.putExtra("shopID", infoCode);
					i.putExtra("shopType", "2");
					startActivity(i);
				}
				/** 灵感详情 */
				else if ("inspirationWebInfo".equalsIgnoreCase(infoType)) {
					Intent i = new Intent(this, InspirationDetailActivity.class);
					// topicId is read from the stored parameter string in column 7; an unmatched
					// type in this chain does nothing.
					String urlParams = cursor.getString(7);
					String topicId = new UrlParams(urlParams).get("topicId");
					i.putExtra("GUID", infoCode);
					i.putExtra("topicId", topicId);
					startActivity(i);
				}
				else if ("shareinfo".equals(infoType)) {
					Intent i = new Intent(this, SchemeDetailActivity.class);
					i.putExtra("GUID", infoCode);
					startActivity(i);
				}/** 打开定位图标 */
				else if ("shareMarker".equals(infoType)) {
					Intent i = new Intent(this, MarkerDetailActivity.class);
					i.putExtra("GUID", infoCode);
					startActivity(i);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
