/*
 * Receives the outcome of a cart action for StoreListActivity on the main thread. The loading
 * indicator is closed either way. A what of 0 shows one string resource and opens a new
 * ShopCartActivity1 after finishActivitiesOf; any other value shows another resource.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.util.ActivityStack;

 class ShopCartHandler extends Handler
{
    ShopCartHandler(StoreListActivity activity)
    {
        super();
        this.activity=activity;
    }
    public void handleMessage(Message msg)
    {
        activity.dismissLoading();
        if(msg.what == 0)
        {
            ToastUtil.show(activity, 0x7f0601ba);
            ActivityStack.getInstance().finishActivitiesOf(ShopCartActivity1.class);
            Intent intent = new Intent(activity, ShopCartActivity1.class);
            activity.startActivity(intent);
        } else
        {
            ToastUtil.show(activity, 0x7f0601bd);
        }
    }
    final StoreListActivity activity;
}
