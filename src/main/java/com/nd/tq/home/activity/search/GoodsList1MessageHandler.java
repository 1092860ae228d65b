/*
 * Applies a goods-load result to SchemeGoodsListActivity1 on the UI thread. It reacts only to what
 * 1 and reads the status from the "CODE" int in the message data. On 200 it moves up to pageSize
 * goods from the goodsList buffer into the displayed items. It then tells the pull-to-refresh list
 * whether more remain. Other codes only show a toast.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class GoodsList1MessageHandler extends Handler {

	final SchemeGoodsListActivity1 activity;

	GoodsList1MessageHandler(SchemeGoodsListActivity1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		// A message without "CODE" reads as 0, which falls through to the default failure toast.
		int code = msg.getData().getInt("CODE");

		switch (msg.what) {
		case 1:
			// Both refresh indicators are stopped, because the same message ends either a
			// pull-down or a pull-up.
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			switch (code) {
			case 200:
				ToastUtil.showRes(activity.activity, 2131100252);
				// A null or empty buffer just turns off load-more and adds nothing.
				if (activity.goodsList == null || activity.goodsList.size() == 0) {
					activity.refreshListView.setHasMoreData(false);
				} else if (activity.goodsList.size() > activity.pageSize) {
					// Paging example with pageSize 10 and 25 buffered goods. The first message
					// moves 10 and keeps load-more on, and the second moves 10 more. The third
					// finds 5, which is not more than 10, so the else branch moves all 5 and turns
					// load-more off. Exactly 10 left also takes the else branch.
					for (int i = 0; i < activity.pageSize; i++) {
						activity.items.add(activity.goodsList.get(0));
						activity.goodsList.remove(0);
					}
					activity.refreshListView.setHasMoreData(true);
				} else {
					while (activity.goodsList.size() > 0) {
						activity.items.add(activity.goodsList.get(0));
						activity.goodsList.remove(0);
					}
					activity.refreshListView.setHasMoreData(false);
				}

				activity.adapter.notifyDataSetChanged();
				break;
			case 401:
				ToastUtil.showRes(activity.activity,
						2131100254);
				break;
			case 20000:
				ToastUtil.showRes(activity.activity,
						R.string.invalid_user);
				break;
			default:
				ToastUtil.showRes(activity.activity, 2131100253);
				break;
			}
			break;
		}

	}

}
