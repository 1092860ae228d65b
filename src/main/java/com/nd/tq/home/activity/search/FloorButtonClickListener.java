/*
 * Click listener for the confirm button on the floor-matching screen. With a floor selected, it
 * opens UseFloorToMyHouseActivity with the selection, the whole list and the selected index.
 * Without one, it shows a toast asking the user to pick a floor.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

import java.io.Serializable;

/**
 * 地板按钮点击监听器
 */
class FloorButtonClickListener implements View.OnClickListener {
    final ShowMatchActivity activity;

    FloorButtonClickListener(ShowMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is handled. Any other view id does nothing.
        switch (view.getId()) {
            case R.id.confirm:
                if (null == activity.selectedGoods) {
                    ToastUtil.show(activity, "请选择地板");
                    break;
                }

                Intent intent = new Intent(activity, UseFloorToMyHouseActivity.class);
                intent.putExtra("Data", activity.selectedGoods);
                // The cast throws ClassCastException if the runtime list type held in goodsList is
                // not Serializable.
                intent.putExtra("FloorData", (Serializable) activity.goodsList);
                intent.putExtra("Position", activity.selectedIndex);
                activity.startActivity(intent);
                break;
        }
    }
}
