/*
 * Refreshes the remaining-time text of each visible row in the fragment's list, then reposts
 * itself on the fragment's UI handler. One initial post therefore keeps it ticking about once a
 * second until its callbacks are removed from that handler.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.util.CommonUtil;
import com.nd.tq.home.R;

class CountdownTicker implements Runnable
{
	final RecordListFragment fragment;

	CountdownTicker(RecordListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		// Only the row views currently attached to the list are visited, not the whole data set.
		for (int i = 0; i < ((ListView) fragment.listView.getRefreshableView()).getChildCount(); i++)
		{
			View childView = ((ListView) fragment.listView.getRefreshableView()).getChildAt(i);

			if (childView != null)
			{
				TextView countView = (TextView) childView.findViewById(R.id.countdown);
				if (countView != null)
				{
					// Each countdown view carries its expiry time as its tag. The seconds left
					// decide the text, and zero or less shows a fixed zero label.
					String expireTime = (String) countView.getTag();
					long seconds = CommonUtil.secondsUntil(expireTime);
					if (seconds > 0)
					{
						countView.setText(CommonUtil.formatRemainingTime(seconds));
					}
					else
					{
						countView.setText("剩余时间：0");
					}
				}
			}
		}
		// Reposting from inside run is what makes the update recur.
		fragment.uiHandler.postDelayed(this, 1000);
	}
}
