/*
 * Turns goods-collection results into toasts and grid updates. Each message carries its status
 * under "CODE", with 200 meaning success. The what value selects between a cancelled favourite
 * (12) and a finished reload (15); other values are ignored.
 */
package com.nd.tq.home.activity.collection;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api.GoodsCache;

class GoodsCollectionHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Read before the switch, so a message without this bundle entry yields 0 and counts as
		// failure.
		int result = msg.getData().getInt("CODE");
		switch (msg.what) {
		default:
			return;
		case 12:
			if (result == 200) {
				ToastUtil.showToast(fragment.activity, "取消商品收藏成功!");
				fragment.adapter.setGoods(GoodsCache.getInstance()
						.getGoods());
				return;
			}
			ToastUtil.showToast(fragment.activity, "取消商品收藏失败!");
			return;
		case 15:

			// Both refresh indicators are stopped before the code is checked, so the grid does not
			// stay in its loading state after a failed reload.
			fragment.refreshView.onPullDownRefreshComplete();
			fragment.refreshView.onPullUpRefreshComplete();

			if (result == 200) {
				// A successful but empty reload gets the no-content toast instead of the success
				// toast.
				if ((GoodsCache.getInstance().getGoods() == null)
						|| (GoodsCache.getInstance().getGoods().size() == 0))
					ToastUtil.showToast(fragment.activity, R.string.nocontent);
				else
					ToastUtil.showToast(fragment.activity,
							R.string.update_success);

				fragment.adapter.setGoods(GoodsCache.getInstance()
						.getGoods());
				return;
			}
			ToastUtil.showToast(fragment.activity, R.string.update_failed);
		}
	}
	final GoodsCollectionFragment fragment;

	GoodsCollectionHandler(GoodsCollectionFragment fragment) {
		this.fragment = fragment;  
	}
}
