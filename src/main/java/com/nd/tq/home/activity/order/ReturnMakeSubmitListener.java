/*
 * Validates the shipping form and copies it into refundableBean before calling loadRefundData. A
 * company must be picked; when loaded is true (the last list entry was chosen), a typed company
 * name and an express type are also required; an express number is always required. Each failed
 * check shows a short toast and stops.
 */
package com.nd.tq.home.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.R;

class ReturnMakeSubmitListener implements View.OnClickListener{
	final OrderSalesReturnMakeActivity  activity;

	ReturnMakeSubmitListener(OrderSalesReturnMakeActivity orderrefundmakeactivity)
	{
		activity = orderrefundmakeactivity;
	}

	@Override
	public void onClick(View view)
	{
		if(TextUtils.isEmpty(activity.refundableBean.getExpressCompany()))
		{
			Toast.makeText(activity.activity, "\u8BF7\u9009\u62E9\u7269\u6D41\u516C\u53F8", 0).show();
		} else
		{
			if(activity.loaded)
			{
				String companyName = ((TextView)activity.findViewById(R.id.input_express_company)).getText().toString().trim();
				if(TextUtils.isEmpty(companyName))
				{
					Toast.makeText(activity.activity, "\u8BF7\u8F93\u5165\u7269\u6D41\u516C\u53F8\u540D\u79F0", 0).show();
					return;
				}
				// The name is stored before the type check, so a missing type still leaves it on
				// the bean.
				activity.refundableBean.setOtherExpressCompany(companyName);
				if(((RadioGroup)activity.findViewById(R.id.rg_express_type)).getCheckedRadioButtonId() == -1)
				{
					Toast.makeText(activity.activity, "\u8BF7\u9009\u62E9\u7269\u6D41\u7C7B\u578B", 0).show();
					return;
				}
				// rb_express_1 maps to "1"; any other checked button maps to "2".
				if(((RadioGroup)activity.findViewById(R.id.rg_express_type)).getCheckedRadioButtonId() == R.id.rb_express_1)
					activity.refundableBean.setExpressType("1");
				else
					activity.refundableBean.setExpressType("2");
			}
			// The number and remark are read for both cases, whether or not the extra inputs were
			// shown.
			String expressNumber = ((TextView)activity.findViewById(R.id.input_express_number)).getText().toString().trim();
			if(TextUtils.isEmpty(expressNumber))
			{
				Toast.makeText(activity.activity, "\u8BF7\u8F93\u5165\u7269\u6D41\u5355\u53F7", 0).show();
				return;
			}
			activity.refundableBean.setExpressNumber(expressNumber);
			String remark = ((TextView)activity.findViewById(R.id.input_remark)).getText().toString().trim();
			activity.refundableBean.setRemark(remark);
			activity.loadRefundData();
		}
	}
}
