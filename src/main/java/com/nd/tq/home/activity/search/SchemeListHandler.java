/*
 * Handles load results from SchemeListFragment on the UI thread. msg.what carries the load mode
 * and the CODE extra carries the status. Code 200 builds or refreshes the activity's SchemeAdapter
 * from SchemeManager's list; other codes show a matching toast.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.widget.adapter.SchemeAdapter;

class SchemeListHandler extends Handler{
	final SchemeListFragment fragment;
	
	SchemeListHandler(SchemeListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is dismissed for every message, including ones with an unknown mode.
		fragment.floorActivity.dismissProgressDialog();
		int code = msg.getData().getInt("CODE");
		switch (msg.what) {
		case 1:
			fragment.refreshListView.onPullDownRefreshComplete();
			// 继续执行下一分支
		case 2:
			fragment.refreshListView.onPullUpRefreshComplete();
			if (code == 200) {
				ToastUtil.show(fragment.activity, R.string.dg_refresh_completed);
				// The adapter lives on the activity and is created once, wired to its
				// schemeHandler and type; later loads only replace its items.
				if (fragment.floorActivity.adapter == null) {
					fragment.floorActivity.adapter = new SchemeAdapter(fragment.activity,
							fragment.floorActivity.getWindowManager(), SchemeManager.getInstance()
									.getSchemes());
					fragment.floorActivity.adapter.setHandler(fragment.floorActivity.schemeHandler);
					fragment.floorActivity.adapter.setType(fragment.floorActivity.type);
					fragment.listView.setAdapter(fragment.floorActivity.adapter);
				}
				else {
					fragment.floorActivity.adapter.setItems(SchemeManager.getInstance().getSchemes());
				}
			}else if (code == 404) {
				ToastUtil.show(fragment.activity, R.string.dg_empty_data);
			}else if (code == 401) {
				ToastUtil.show(fragment.activity, R.string.is_not_login);
			} else if (code == 20000) {
				ToastUtil.show(fragment.activity, R.string.network_error);
			} else {
				// Codes other than 200, 404, 401 and 20000 get the same empty-data toast as 404.
				ToastUtil.show(fragment.activity, R.string.dg_empty_data);
			}
			break;
		
		// For modes other than 1 and 2, no animation is stopped and no toast is shown.
		default:
			break;
		}
	}
}
