/*
 * Opens the return detail screen for one list row, passing that row's bean under "refundableBean"
 * and request code 1 to the adapter's activity.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.RefundableBean;

class OpenReturnDetailListener implements View.OnClickListener{
	final ListItemAdapter	adapter;
	private final RefundableBean	refundableBean;

	OpenReturnDetailListener(ListItemAdapter listitemadapter, RefundableBean refundablebean)
	{
		adapter = listitemadapter;
		refundableBean = refundablebean;
	}

	@Override
	public void onClick(View view)
	{
		// This putExtra overload only compiles because RefundableBean is Serializable or
		// Parcelable.
		Intent intent = (new Intent(adapter.activity.activity, OrderSalesReturnDetailActivity.class)).putExtra("refundableBean", refundableBean);
		adapter.activity.startActivityForResult(intent, 1);
	}
}
