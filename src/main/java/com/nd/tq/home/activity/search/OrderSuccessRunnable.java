/*
 * Runs on purchaseHandler1 after a successful order check. It hides loading, opens
 * PlaceOrderActivity1 with the response data as orderList and fromGoodsDetail true, then finishes
 * the store list screen.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;

import com.nd.tq.home.api.ApiResponse;

import java.util.ArrayList;

class OrderSuccessRunnable implements Runnable
{
	final OrderCheckThread task;
	private final ApiResponse result;
	
	OrderSuccessRunnable(OrderCheckThread task,ApiResponse result)
	{
		this.task = task;
		this.result = result;
	}
	
	@Override
	public void run() 
	{
		task.activity.dismissLoading();
		
		// The cast assumes the response data is an ArrayList, which is Serializable for putExtra.
		ArrayList data = (ArrayList)result.getData();
		
		Intent orderIntent = new Intent(task.activity,PlaceOrderActivity1.class);
		orderIntent.putExtra("orderList", data);
		orderIntent.putExtra("fromGoodsDetail", true);
		task.activity.startActivity(orderIntent);

		//关闭商品选购界面
		task.activity.finish();//close activity
	}
}
