/*
 * Applies a wheel choice from the company list: it shows the name, stores it on the bean, and
 * toggles the extra inputs and the loaded flag.
 */
package com.nd.tq.home.activity.order;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.WheelSelectCallback;

class ExpressSelectedCallback implements WheelSelectCallback{
	final OrderSalesReturnMakeActivity  activity;

	ExpressSelectedCallback(OrderSalesReturnMakeActivity orderrefundmakeactivity)
	{
		activity = orderrefundmakeactivity;
	}

	@Override
	public void onItemSelected(int i)
	{
		((TextView)activity.findViewById(R.id.select_express_company)).setText(activity.reasons[i]);
		activity.refundableBean.setExpressCompany(activity.reasons[i]);
		// the last entry asks for the company name and express type by hand
		if(i == activity.reasons.length - 1)
		{
			activity.findViewById(R.id.express_other_options).setVisibility(View.VISIBLE);
			// loaded true makes ReturnMakeSubmitListener require a typed name and type; with 5
			// entries, index 4 sets it and 0 to 3 clear it.
			activity.loaded = true;
			return;
		} else
		{
			activity.findViewById(R.id.express_other_options).setVisibility(View.GONE);
			activity.loaded = false;
			return;
		}
	}
}
