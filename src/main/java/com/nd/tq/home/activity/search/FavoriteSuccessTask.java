package com.nd.tq.home.activity.search;

import android.widget.CheckBox;
import android.widget.Toast;

import com.nd.tq.home.R;

/**
 * 收藏成功任务
 */
class FavoriteSuccessTask implements Runnable {
    private final boolean favorite;
    final FavoriteThread2 owner;

    FavoriteSuccessTask(FavoriteThread2 owner, boolean favorite) {
        this.owner = owner;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        Toast.makeText(owner.activity.activity, favorite ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
        CheckBox checkBox = (CheckBox) owner.activity.findViewById(R.id.pressed_fab);
        // The favourite box is toggled only on success. On failure it keeps its state.
        checkBox.setChecked(!checkBox.isChecked());
    }
}
