/*
 * Handles search results for the recommended furniture screen on the handler's thread. It closes
 * the progress dialog and ends the list's refresh and load-more states. On a 200 code it moves a
 * page of data from items into shownItems and refreshes the adapter; on any other code it shows an
 * error toast chosen by that code. Message what selects the request, and the bundle int CODE holds
 * the result.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class RecommendedFurnitureHandler extends Handler {
	final RecommendedFurnitureActivity activity;

	RecommendedFurnitureHandler(RecommendedFurnitureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed for every message, including those whose what falls to the
		// default case.
		activity.dismissProgressDialog();
		int CODE = msg.getData().getInt("CODE");
		switch (msg.what) {
		case 1:
			// 搜索家居清单
			activity.refreshList.onRefreshComplete();
			// Both list states end before the code is checked, so the list stops its spinner on
			// failure too.
			activity.refreshList.onLoadMoreComplete();
			switch (CODE) {
			case 200:
				ToastUtil.showToast(activity.activity, R.string.searchsuccess);
				if (activity.items == null || activity.items.size() == 0) {
					// A null or empty items list marks that no more data remains; shownItems keeps
					// its rows.
					activity.refreshList.setHasMoreData(false);
				} else {
					// Moves one page from items into shownItems. With 25 items and pageSize
					// 10, 10 move, 15 stay, and more data is flagged.
					if (activity.items.size() > activity.pageSize) {
						for (int i = 0; i < activity.pageSize; i++) {
							activity.shownItems.add(activity.items.get(0));
							activity.items.remove(0);
						}
						activity.refreshList.setHasMoreData(true);
					} else {
						// Moves every remaining row when items holds pageSize or fewer; with 7
						// left and a pageSize of 10, all 7 move.
						while (activity.items.size() > 0) {
							activity.shownItems.add(activity.items.get(0));
							activity.items.remove(0);
						}
						activity.refreshList.setHasMoreData(false);
					}
				}
				activity.adapter.notifyDataSetChanged();
				break;
			case 20000:
				ToastUtil.showToast(activity.activity, R.string.nonet);
				break;
			case 401:
				ToastUtil.showToast(activity.activity, R.string.searchfailed2);
				break;
			default:
				ToastUtil.showToast(activity.activity, R.string.searchfailed);
				break;
			}
			break;
		default:
			break;
		}
	}
}
