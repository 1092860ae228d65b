/*
 * Validates the sales-return form before sending: a reason must be set, and the amount must be
 * present, numeric, non-zero and at most the bid price. The amount and trimmed remark go onto the
 * refundable bean and submitReturn is called; any failed check shows a short toast and returns.
 */
package com.nd.tq.home.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.R;

class ReturnSubmitListener implements View.OnClickListener{
	final OrderSalesReturnActivity  activity;

	ReturnSubmitListener(OrderSalesReturnActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(TextUtils.isEmpty(activity.refundable.getRequestReason()))
		{
			Toast.makeText(activity.activity, "\u8BF7\u9009\u62E9\u9000\u8D27\u539F\u56E0", 0).show();
		} else
		{
			// Trimming means a space-only amount counts as empty.
			String amountText = ((TextView)activity.findViewById(R.id.tv_return_price)).getText().toString().trim();
			if(TextUtils.isEmpty(amountText))
			{
				Toast.makeText(activity.activity, "\u8BF7\u8F93\u5165\u9000\u8D27\u91D1\u989D", 0).show();
				return;
			}
			double amount;
			double bidPrice;
			try
			{
				// A non-numeric amount throws here, and the catch prompts the user for the
				// amount again.
				amount = Double.valueOf(amountText).doubleValue();
				if(amount == 0.0D)
				{
					Toast.makeText(activity.activity, "\u8F93\u5165\u91D1\u989D\u4E0D\u80FD\u4E3A0\u5143", 0).show();
					return;
				}
				// With bid price "30", amount "30" passes since only a larger value is refused,
				// while "30.01" is refused; an unparsable bid price also ends in the catch.
				bidPrice = Double.valueOf(activity.refundable.getBidPrice()).doubleValue();
				if(amount > bidPrice)
				{
					Toast.makeText(activity.activity, "\u9000\u8D27\u91D1\u989D\u6700\u591A\u4E0D\u80FD\u8D85\u8FC7\u5DF2\u4ED8\u6B3E\u91D1\u989D", 0).show();
					return;
				}
				activity.refundable.setRequestMoney(amount);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
				Toast.makeText(activity.activity, "\u8BF7\u8F93\u5165\u9000\u8D27\u91D1\u989D", 0).show();
				return;
			}
			String remark = ((TextView)activity.findViewById(R.id.et_return_remark)).getText().toString().trim();
			activity.refundable.setRemark(remark);
			activity.submitReturn();
		}
	}
}
