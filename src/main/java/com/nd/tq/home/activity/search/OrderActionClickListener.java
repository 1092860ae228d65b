package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.Toast;

import com.nd.tq.home.bean.OrderBean;

class OrderActionClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	
	OrderActionClickListener(OrderDetailActivity activity, OrderBean order) {
		this.activity = activity;
		this.order = order;
	}

	private final OrderBean order;
	
	@Override
	public void onClick(View v) {
		// The tag is turned into text by concatenation, so a null tag becomes "null" and matches
		// nothing. Only op10 acts, by cancelling the order. op70, op80, op60 and op40 show a not-available toast, and other
		// tags are ignored.
		String tag = v.getTag() + "";
		if ("op10".equals(tag)) {
			activity.cancelOrder(order);
		} else if ("op70".equals(tag)) {
			Toast.makeText(activity.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
		} else if ("op80".equals(tag)) {
			Toast.makeText(activity.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
		} else if ("op60".equals(tag)) {
			Toast.makeText(activity.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
		} else if ("op40".equals(tag)) {
			Toast.makeText(activity.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
		}
	}

}
