/*
 * Click handler for ResponseActivity: back finishes the activity; end opens a two-choice confirm
 * dialog whose EndResponseCallback starts the end request; the three tab buttons move the view
 * pager to pages 0, 1 and 2.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.TwoChoiceDialog;

class ResponseClickListener implements View.OnClickListener
{
	final ResponseActivity activity;
	
	ResponseClickListener(ResponseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.bt_back:
			activity.finish();
			break;
		case R.id.bt_end:
			new TwoChoiceDialog(activity.activity, "确认结束", "结束后将不能收到店员的响应", "结束", "取消", new EndResponseCallback(this)).show();
			break;
		case R.id.rb_got:			
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.rb_interest:
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.rb_not_interest:			
			activity.viewPager.setCurrentItem(2);
			break;
		}
	}

}
