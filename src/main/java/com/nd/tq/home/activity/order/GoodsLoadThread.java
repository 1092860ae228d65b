/*
 * Fetches one page of 20 refundable goods near the given location on a background thread and posts
 * the outcome to the activity's handler. A refresh requests page 1, otherwise the page after
 * activity.page. A result code other than 200, or any exception, posts the failure runnable
 * instead; the return after the success post keeps both from being posted.
 */
package com.nd.tq.home.activity.order;

import com.baidu.location.BDLocation;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

class GoodsLoadThread extends Thread {

	final OrderSalesReturnChoiceGoodsActivity activity;

	private final boolean refresh;
	private final BDLocation location;

	GoodsLoadThread(OrderSalesReturnChoiceGoodsActivity activity, boolean refresh, BDLocation location) {
		this.activity = activity;
		this.refresh = refresh;
		this.location = location;
	}

	@Override
	public void run() {
		try {

			// 以当前的位置信息加载可退货商品
			ApiResult result = RefundApi.getInstance().getNearbyRefundables(refresh ? 1 : activity.page + 1, 20, location.getLongitude(), location.getLatitude());
			if (result.getCode() == 200) {
				activity.activity.handler.post(new GoodsLoadSuccessRunnable(this, result, refresh));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.activity.handler.post(new GoodsLoadFailRunnable(this));
	}
}
