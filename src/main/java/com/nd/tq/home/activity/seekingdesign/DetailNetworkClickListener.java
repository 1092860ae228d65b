/*
 * Submit button listener that shows a no-network error string when no network is available, and
 * otherwise calls submitRequest on the detail activity.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.util.NetworkUtils;

class DetailNetworkClickListener implements View.OnClickListener
{
	
	final SeekingDesignDetailActivity activity;
	
	DetailNetworkClickListener(SeekingDesignDetailActivity outer)
	{
		activity = outer;
	}
	
	@Override
	public void onClick(View v)
	{
		if (NetworkUtils.isNetworkAvailable(activity) == false) {
			ToastUtil.showRes(activity, R.string.generate_house_no_network_error);			
		}else{
			activity.submitRequest();
		}
	}

}
