/*
 * Handles taps on the cart's bottom bar and submit button, choosing between a delete confirmation,
 * a not-yet-available notice for machine carts, or placing the order.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.Toast;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

class CheckoutClickListener implements android.view.View.OnClickListener {
    final ShopCartActivity1 activity;
    
    CheckoutClickListener(ShopCartActivity1 activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        switch(view.getId()) {
        default:
	        break;
	    case R.id.ll_shoppingcar_bottom: // the bar the cart screen listens on
	    case R.id.btn_submit:
	        // With nothing chosen no request is made; the toast asks the user to tick goods first,
	        // its wording depending on whether delete mode is on.
	        if(!activity.chosenGoods.isEmpty())
	            if(activity.deleteMode)
	                activity.showDeleteDialog(activity.chosenGoods.size(), new DeleteConfirmListener2(this));
	            else
	            if(activity.fromMachine) {
	                ToastUtil.showToastText(activity, "99君还在完善，敬请期待！");
	            } else {
	                activity.placeOrder();
	            }
	        else
	        if(activity.deleteMode)
	            Toast.makeText(activity, "请勾选商品后再删除", 0).show();
	        else
	            Toast.makeText(activity, "请勾选商品后再下单", 0).show();
	        }
    }
}
