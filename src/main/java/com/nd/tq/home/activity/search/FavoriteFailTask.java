/*
 * Runnable that FavoriteThread2 posts when the server answers HTTP 200 with a non-zero result
 * code. It closes the progress dialog and toasts which action failed.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

/**
 * 收藏失败任务
 */
class FavoriteFailTask implements Runnable {
    private final boolean favorite;
    final FavoriteThread2 owner;

    FavoriteFailTask(FavoriteThread2 owner, boolean favorite) {
        this.owner = owner;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        Toast.makeText(owner.activity.activity, favorite ? "收藏失败" : "取消收藏失败", Toast.LENGTH_SHORT).show();
    }
}
