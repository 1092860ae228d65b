package com.nd.tq.home.activity.search;

import android.os.Handler;

import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.bean.Goods;

class GoodsRequestThread extends Thread
{
	private final Goods goods;
	private final Handler handler;
	
	GoodsRequestThread(Goods goods,Handler handler)
	{
		this.goods = goods;
		this.handler = handler;
	}
	
	@Override
	public void run() 
	{
		super.run();
		// Any exception leaves code at -1 (failure), so the handler always gets exactly one message.
		int code = -1;
		try
		{
			code = ShopCartService.getInstance().queryGoods(goods).getResultCode();
		}
		catch(Exception e)
		{
		}
		
		handler.sendEmptyMessage(code);
	}
}
