/*
 * Runs on the detail activity's handler after SchemeFavoriteCheckThread finishes, hides the
 * loading view and reports the favourite outcome.
 */
package com.nd.tq.home.activity.search;

import android.widget.ImageView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class SchemeFavoriteResultRunnable implements Runnable {
	final SchemeFavoriteCheckThread checkThread;
	private final int resultCode;

	SchemeFavoriteResultRunnable(SchemeFavoriteCheckThread checkThread,
			int resultCode) {
		this.checkThread = checkThread;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		this.checkThread.activity.hideLoading();

		// Code 0 marks the scheme as a favourite, swaps the icon and sets
		// SchemeActivity.isRefreshing, so SchemeRefreshRunnable reloads favourites on its next
		// run. A 404 only shows a toast, and other codes show nothing.
		if (this.resultCode == 0) {
			ToastUtil
					.show(this.checkThread.activity, "收藏成功");
			SchemeActivity.isRefreshing = true;
			this.checkThread.activity.scheme.setFav(true);
			ImageView imageView = (ImageView) this.checkThread.activity
					.findViewById(R.id.favorite_icon);
			imageView.setImageResource(2130838405);
		}

		else if (this.resultCode == 404) {
			ToastUtil.show(this.checkThread.activity,
					"收藏失败");
		}
	}
}
