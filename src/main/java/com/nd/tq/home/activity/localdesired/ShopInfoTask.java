/*
 * Raw AsyncTask that loads shop details by key in the background, then fills the shop name,
 * address and phone views on the UI thread.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.AsyncTask;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api2.AdApi;
import com.nd.tq.home.api2.ApiResult;

/**
 * 店铺信息task
 */
class ShopInfoTask extends AsyncTask
{
	final InforActivity activity;

	ShopInfoTask(InforActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Only the first key is used.
	 */
	protected ShopInfo loadShop(String... cuids)
	{
		String cuid = cuids[0];
		ApiResult ret = AdApi.getInstance().getAdByKey(cuid);
		// Only code 200 with status 0 yields a ShopInfo. Code 200 with another status returns null
		// without a toast; any other code shows a toast and returns null.
		if (ret.getCode() == 200)
		{
			if (ret.getStatus() == 0)
			{
				ShopInfo shopInfo = (ShopInfo) ret.getData();
				return shopInfo;
			}
		}
		else
		{
			ToastUtil.show(activity, "获取店员信息失败！");
		}
		return null;
	}

	protected void showShop(ShopInfo shopInfo)
	{
		if (shopInfo != null)
		{
			// A null field shows a placeholder label, and a null shopInfo leaves the views
			// unchanged.
			activity.shopNameView.setText(shopInfo.getShopName() != null ? shopInfo.getShopName() : "店铺");
			activity.addressView.setText(shopInfo.getAddress() != null ? shopInfo.getAddress() : "地址");
			activity.telView.setText(shopInfo.getTel() != null ? shopInfo.getTel() : "电话");
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// The task is started raw, so params arrive as an Object array holding the cuid.
		return loadShop((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showShop((ShopInfo) result);
	}
}
