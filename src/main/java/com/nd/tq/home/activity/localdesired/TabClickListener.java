/*
 * Click handler for the two tab views: the first tab shows page 0, the second shows page 1, and
 * other ids are ignored.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;

import com.nd.tq.home.R;

class TabClickListener implements View.OnClickListener
{
	final RecordActivity activity;

	TabClickListener(RecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.first:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.second:
			activity.viewPager.setCurrentItem(1);
			break;
		}
	}
}
