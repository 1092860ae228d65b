/*
 * On the UI thread, sets the shop's status to 0, redraws the fragment's list and broadcasts a
 * refresh with the shop's rid and type 1, which RecordUpdateHandler uses to lower that record's
 * unread count.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.Intent;

import com.nd.tq.home.bean.ShopDetail;

class ShopStatusUpdateTask implements Runnable
{
	final ShopStatusCheckTask owner;
	private final ShopDetail shop;
	
	ShopStatusUpdateTask(ShopStatusCheckTask owner, ShopDetail shop)
	{
		this.owner = owner;
		this.shop = shop;
	}
	
	 @Override
	 public void run()
	 {
		 shop.setStatus(0);
		 owner.owner.fragment.adapter.notifyDataSetChanged();
		 Intent intent = new Intent("com.dragon.didi.refresh");
		 intent.putExtra("rid", shop.getRid());
		 intent.putExtra("type", 1);
		 owner.owner.fragment.activity.sendBroadcast(intent);
	 }
}
