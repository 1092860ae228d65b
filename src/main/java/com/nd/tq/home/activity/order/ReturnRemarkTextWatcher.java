/*
 * Watches the return remark field: each change warns past 200 characters, refreshes the
 * tv_return_length counter and scrolls down when typing at the end.
 */
package com.nd.tq.home.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

class ReturnRemarkTextWatcher implements TextWatcher{
	final OrderSalesReturnActivity  activity;

	ReturnRemarkTextWatcher(OrderSalesReturnActivity activity)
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
		// remaining counts the characters left under 200; for example, 203 characters gives -3 and shows
		// the toast.
		int remaining;
		if(text != null)
			remaining = 200 - text.length();
		else
			remaining = 200;
		if(remaining < 0)
			ToastUtil.showToastText(activity.activity, "\u4E0D\u80FD\u8D85\u8FC7200\u4E2A\u5B57");
		((TextView)activity.findViewById(R.id.tv_return_length)).setText((new StringBuilder()).append(text.length()).append("/").append(200).toString());
		// True only when the edit ends at the tail: one character typed at start 9 giving length
		// 10 matches 9 + 1, so it scrolls; a mid-text insert does not.
		if(text.length() == start + count)
			activity.handler.post(new ReturnScrollToEndRunnable(this));
	}
}
