package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.Toast;

import com.nd.tq.home.bean.OrderBean;

class OrderOpClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final OrderBean order;
	
	OrderOpClickListener(OrderDetailActivity activity, OrderBean order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		// op50, op20 and op30 all pay, op90 confirms, and op100 shows a not-available toast.
		// Other tags do nothing.
		String tag = v.getTag() + "";
		if ("op50".equals(tag)
				|| "op20".equals(tag)
				|| "op30".equals(tag)) {
			activity.payOrder(order);
		} else if ("op90".equals(tag)) {
			activity.confirmOrder(order);
		} else if ("op100".equals(tag)) {
			Toast.makeText(activity.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
		}
	}

}
