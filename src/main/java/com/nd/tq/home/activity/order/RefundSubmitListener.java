/*
 * Validates the refund form before sending: a reason must be chosen, and the amount must parse, be
 * non-zero and not exceed the bid price. The amount and trimmed remark are then written to the
 * refundable bean and submitRefund is called; each failed check shows a short toast and stops.
 */
package com.nd.tq.home.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.R;

class RefundSubmitListener implements View.OnClickListener{
	final OrderRefundActivity  activity;

	RefundSubmitListener(OrderRefundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(TextUtils.isEmpty(activity.refundable.getRequestReason()))
		{
			Toast.makeText(activity.activity, "\u8BF7\u9009\u62E9\u9000\u6B3E\u539F\u56E0", 0).show();
		} else
		{
			// The text is trimmed, so a space-only amount counts as empty.
			String amountText = ((TextView)activity.findViewById(R.id.tv_price)).getText().toString().trim();
			if(TextUtils.isEmpty(amountText))
			{
				Toast.makeText(activity.activity, "\u8BF7\u8F93\u5165\u9000\u6B3E\u91D1\u989D", 0).show();
				return;
			}
			double amount;
			double bidPrice;
			try
			{
				// Non-numeric input throws here, and the catch prompts for the amount again.
				amount = Double.valueOf(amountText).doubleValue();
				if(amount == 0.0D)
				{
					Toast.makeText(activity.activity, "\u8F93\u5165\u91D1\u989D\u4E0D\u80FD\u4E3A0\u5143", 0).show();
					return;
				}
				// With bid price "99.5", amount "120" is refused and "50" is stored as 50.0; a bid
				// price that fails to parse also ends in the catch below.
				bidPrice = Double.valueOf(activity.refundable.getBidPrice()).doubleValue();
				if(amount > bidPrice)
				{
					Toast.makeText(activity.activity, "\u9000\u6B3E\u91D1\u989D\u6700\u591A\u4E0D\u80FD\u8D85\u8FC7\u5DF2\u4ED8\u6B3E\u91D1\u989D", 0).show();
					return;
				}
				activity.refundable.setRequestMoney(amount);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
				Toast.makeText(activity.activity, "\u8BF7\u8F93\u5165\u9000\u6B3E\u91D1\u989D", 0).show();
				return;
			}
			String remark = ((TextView)activity.findViewById(R.id.et_remark)).getText().toString().trim();
			activity.refundable.setRemark(remark);
			activity.submitRefund();
		}
	}
}
