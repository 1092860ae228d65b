/*
 * Click handler for the company row, attached only after the list loads; it opens the activity's
 * picker.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

class ExpressPickerClickListener implements View.OnClickListener{
	final ExpressCompaniesRunnable  owner;

	ExpressPickerClickListener(ExpressCompaniesRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.thread.activity.showReasonPicker();
	}
}
