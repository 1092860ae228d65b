/*
 * Runs on the main thread and applies results that background work posts for the waiter list
 * screen. A message with what 1 carries a list load result; what 2 carries the result of a friend
 * request for one row. Every message first dismisses the activity's progress dialog. Each handled
 * case ends by rebuilding the list adapter from activity.waiters.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;

// 消息处理
class ChooseWaiterHandler extends Handler {
    final ChooseWaiterActivity activity;

    ChooseWaiterHandler(ChooseWaiterActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg){
        super.handleMessage(msg);
        activity.dismissProgress();
        switch(msg.what){
            case 1:{
                // Posted by LoadWaitersThread under the key "Code". A value of 200 means that
                // thread has already replaced activity.waiters.
                int code = msg.getData().getInt("Code");
                switch(code){
                    case 200:{
                        // A null list and an empty list both give the "no waiters" toast, but the
                        // adapter is still rebuilt and shows zero rows.
                        if(activity.waiters != null && activity.waiters.size() != 0){
                            ToastUtil.show(activity, "加载成功!");
                        } else {
                            ToastUtil.show(activity, "本店暂无店小二");
                        }

                        // 生成适配器的Item和动态数组对应的元素

                        activity.listView.setAdapter(new WaiterAdapter(activity, activity, activity.waiters));
                    }
                    break;
                    default:{
                        // Any other code is shown as is, e.g. "Http code = 500", and the list is
                        // left unchanged.
                        ToastUtil.show(activity, "Http code = " + code );
                    }
                    break;
                }
            }
            break;
            case 2:{
                // Reads the upper-case key "CODE", unlike case 1. Code 0 moves the row to state
                // 100, where WaiterAdapter shows the action layout. Any other code resets the row
                // to 0, so the add button appears again.
                int code = msg.getData().getInt("CODE");
                if(code == 0){
                    int position = msg.getData().getInt("POSITION");
                    activity.waiters.get(position).isFriend = 100;
                } else {
                    ToastUtil.show(activity, "添加失败");
                    int position = msg.getData().getInt("POSITION");
                    activity.waiters.get(position).isFriend = 0;
                }
                // A new adapter makes every row redraw from the updated isFriend values.
                activity.listView.setAdapter(new WaiterAdapter(activity, activity, activity.waiters));
            }
            break;
            default:{

            }
            break;
        }
    }
}
