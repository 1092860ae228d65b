/*
 * Applies a scheme page result on the main thread, and both paths dismiss the progress dialog. A
 * zero result code records the server total in selectedIndex. A refresh then resets to page 1 with
 * the manager's list; any other load appends the returned page and advances page. A non-zero code
 * shows a failure toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;

import java.util.ArrayList;
import java.util.List;

class SchemeLandLoadResultRunnable implements Runnable {

	final SchemeLandLoadThread loadThread;
	private final ApiResponse result;
	private final boolean isRefresh;

	SchemeLandLoadResultRunnable(SchemeLandLoadThread loadThread, ApiResponse result, boolean isRefresh) {
		this.loadThread = loadThread;
		this.result = result;
		this.isRefresh = isRefresh;
	}

	@Override
	public void run() {

		if (result.getResultCode() == 0) {
			loadThread.activity.dismissProgressDialog();
			// The total stored here is what the selection listener compares positions against to
			// hide the right arrow.
			loadThread.activity.selectedIndex = result.getTotalNum();
			List<SchemeBean> schemes = (List<SchemeBean>) result.getData();
			if (loadThread.activity.schemeList == null) {
				loadThread.activity.schemeList = new ArrayList<SchemeBean>();
			}

			if (isRefresh) {
				loadThread.activity.page = 1;
				// On refresh the list comes from SchemeManager.getSchemes rather than from this
				// response's data.
				loadThread.activity.schemeList = SchemeManager.getInstance().getSchemes();
				loadThread.activity.adapter.notifyDataSetChanged();
			} else {
				// page advances only after a response with result code 0, so page 2 becomes page 3
				// and the next load asks for page 4.
				loadThread.activity.page = loadThread.activity.page + 1;
				if (schemes != null) {
					loadThread.activity.schemeList.addAll(schemes);
				}
				loadThread.activity.adapter.notifyDataSetChanged();
			}
		} else {
			loadThread.activity.dismissProgressDialog();
			Toast.makeText(loadThread.activity.activity, "获取列表失败", Toast.LENGTH_SHORT).show();
		}
	}
}
