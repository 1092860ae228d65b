/*
 * Loads the shop's waiters for the given bid and page index, asking for up to 100 items, then
 * posts the code to the activity's handler as what 1. Only a code of 200 replaces
 * activity.waiters, so on any other code ChooseWaiterHandler still sees the previous list.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.business.UserBrief;
import com.nd.tq.home.im.friend.FriendManager;

import java.util.ArrayList;
import java.util.HashMap;

// 加载店小二列表的线程
class LoadWaitersThread extends Thread {

    final ChooseWaiterActivity activity;
    private final String bid;
    private final int index;

    LoadWaitersThread(ChooseWaiterActivity activity, String bid, final int index) {
        this.activity = activity;
        this.bid = bid;
        this.index = index;
    }

    public void run() {
        super.run();

        HashMap result = FriendManager.getInstance().loadStoreItems(bid, index, 100);
        // The result must hold "CODE" as an Integer; a missing value fails on unboxing.
        int code = (Integer) result.get("CODE");

        // 读取成功
        if (code == 200) {
            activity.waiters = (ArrayList<UserBrief>) result.get("RESULT");
        }

        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        // The code is posted under the mixed-case key "Code", which is the key ChooseWaiterHandler
        // reads for what 1.
        data.putInt("Code", code);
        msg.setData(data);
        activity.handler.sendMessage(msg);
    }
}
