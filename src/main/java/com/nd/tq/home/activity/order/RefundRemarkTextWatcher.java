/*
 * Watches the refund remark field: each change warns past 200 characters, updates the count label
 * and scrolls down when typing at the end.
 */
package com.nd.tq.home.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

class RefundRemarkTextWatcher implements TextWatcher{
	final OrderRefundActivity  activity;

	RefundRemarkTextWatcher(OrderRefundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		int remaining;
		// remaining counts the characters left under the limit of 200; for example, 205 characters gives
		// -5 and shows the toast.
		if(text != null)
			remaining = 200 - text.length();
		else
			remaining = 200;
		if(remaining < 0)
			ToastUtil.showToastText(activity.activity, "\u4E0D\u80FD\u8D85\u8FC7200\u4E2A\u5B57");
		((TextView)activity.findViewById(R.id.tv_length)).setText((new StringBuilder()).append(text.length()).append("/").append(200).toString());
		// True only when the edit ends at the tail: "abc" plus "d" gives start 3, count 1, length
		// 4, so it scrolls; an insert at start 1 does not.
		if(text.length() == start + count)
			activity.handler.post(new RefundScrollToEndRunnable(this));
	}
}
