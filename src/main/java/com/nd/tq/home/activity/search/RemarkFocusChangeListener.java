/*
 * Copies the remark box's text into its OrderBean when the box loses focus. Gaining focus writes
 * nothing, so the bean holds the text as of the last focus loss.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.EditText;

import com.nd.tq.home.bean.OrderBean;

class RemarkFocusChangeListener implements View.OnFocusChangeListener {
	final OrderListAdapter3 adapter;
	private final OrderBean order;

	RemarkFocusChangeListener(final OrderListAdapter3 aOrderListAdapter3, final OrderBean aOrderBean) {
		this.adapter = aOrderListAdapter3;
		this.order = aOrderBean;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (!hasFocus) {
			this.order.setRemark(((EditText) v).getText().toString());
		}
	}
}
