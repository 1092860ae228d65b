/*
 * Background step started by ShopItemClickListener for a status-1 shop. It requests the ad by rid
 * and cuid through AdApi and, only on code 200, posts a ShopStatusUpdateTask for the same
 * ShopDetail to the UI thread; other codes do nothing.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.api2.AdApi;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.ShopDetail;

class ShopStatusCheckTask implements Runnable
{
	final ShopItemClickListener owner;
	private final String rid;
    private final String cuid;
    private final ShopDetail shop;
    
    ShopStatusCheckTask(ShopItemClickListener owner, String rid, String cuid, ShopDetail shop)
    {
    	this.owner = owner;
    	this.rid = rid;
    	this.cuid = cuid;
    	this.shop = shop;
    }
    
    @Override
	 public void run()
	 {
	   ApiResult refreshResult = AdApi.getInstance().getAdByIdAndType(this.rid, this.cuid);
	   if (refreshResult.getCode() == 200)
		   owner.fragment.activity.runOnUiThread(new ShopStatusUpdateTask(this, shop));
	 }
}
