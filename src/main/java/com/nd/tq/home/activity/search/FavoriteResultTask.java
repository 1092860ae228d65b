/*
 * Runs on the detail screen's handler with the status that FavoriteThread got back, and always
 * closes the progress dialog first. Status 0 shows a success toast, sets
 * SchemeActivity.isRefreshing, marks the shape as favorite and swaps the collect button's left
 * icon to the checked drawable. Status 404 shows a failure toast. Any other status only closes the
 * dialog.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class FavoriteResultTask implements Runnable {
    final FavoriteThread favoriteThread;
    private final int resultCode;

    FavoriteResultTask(FavoriteThread favoriteThread, int resultCode) {
        this.favoriteThread = favoriteThread;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        this.favoriteThread.activity.dismissProgressDialog();
        if (this.resultCode == 0) {
            ToastUtil.show(this.favoriteThread.activity.activity, "成功添加到我的方案");
            SchemeActivity.isRefreshing = true;
            this.favoriteThread.activity.shape.setFav(true);
            ((TextView) this.favoriteThread.activity.findViewById(R.id.searchhouse_detail_collect))
                    .setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.legacy_favorite_checked, 0, 0, 0);
        }else if (this.resultCode == 404) {
            ToastUtil.show(this.favoriteThread.activity.activity, "添加到我的方案失败");
        }
    }
}
