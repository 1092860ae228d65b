/*
 * Handler for a place-order result on the goods detail screen. It always closes the progress
 * dialog first. For what 0 it shows a success toast, finishes open cart screens through
 * ActivityStack and starts a new one. Any other value shows a failure toast.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.util.ActivityStack;

class CartResultHandler extends Handler {
	final GoodsDetailActivity activity;
	
	CartResultHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if(msg.what == 0){		//下单成功
			ToastUtil.showToast(activity, R.string.place_order_success);
			ActivityStack.getInstance().finishActivitiesOf(ShopCartActivity1.class);
			Intent intent = new Intent(activity, ShopCartActivity1.class);
			activity.startActivity(intent);
		}else{					//下单失败
			ToastUtil.showToast(activity, R.string.place_order_failed);
		}
	}
}
