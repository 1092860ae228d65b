/*
 * Runs on purchaseHandler1 when the order check got 200 with a non-zero result code: hides loading
 * and toasts an order failure.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

class OrderFailRunnable implements Runnable
{
	final OrderCheckThread task;
	
	OrderFailRunnable(OrderCheckThread task)
	{
		this.task = task;
	}
	
	@Override
	public void run() 
	{
		task.activity.dismissLoading();
		Toast.makeText(task.activity, "下单失败", Toast.LENGTH_SHORT).show();
	}
}
