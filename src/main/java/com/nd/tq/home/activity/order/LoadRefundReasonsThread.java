package com.nd.tq.home.activity.order;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.RefundApi;

/**
 * This loads the refund reason list in the background for the reason picker.
 */
class LoadRefundReasonsThread extends Thread{
	final OrderRefundActivity  activity;

	LoadRefundReasonsThread(OrderRefundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			// Action 2 is used only when the status equals this literal; any other status, including
			// null, gives action 1.
			ApiResult apiresult = RefundApi.getInstance().getReturnReasons(!"\u5DF2\u53D1\u8D27".equals(activity.refundable.getStatus()) ? 1 : 2);
			// Only code 200 posts the reasons runnable; all else posts the failure runnable.
			if(apiresult.getCode() == 200)
			{
				activity.activity.handler.post(new RefundReasonsRunnable(this, apiresult));
				return;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		activity.activity.handler.post(new LoadRefundReasonsFailedRunnable(this));
	}
}
