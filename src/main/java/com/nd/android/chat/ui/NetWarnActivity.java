/*
 * Adds a network-warning strip below the header chain, bound after the parent's views and given
 * its click listener after the parent's. The strip is shown on start when no network is available.
 * It is hidden on start with a network, on the connected callback and when the cache is cleared.
 */
package com.nd.android.chat.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.util.CommonUtil;

/**
 * 有网络提示功能的Activity
 * 显示有断网情况记录
 * 
 *
 */
public class NetWarnActivity extends RecentContactHeaderActivity
{
	protected LinearLayout networkWarnView;
	private View.OnClickListener warnClickListener = new NetWarnClickListener(this);

	@Override
	protected void onInitViews() 
	{	
		super.onInitViews();
		this.networkWarnView = (LinearLayout)findViewById(R.id.nwview);
	}
	
	@Override
	protected void onInitListeners()
	{
		super.onInitListeners();
		this.networkWarnView.setOnClickListener(this.warnClickListener);
	}

	@Override
	public void onConnected() 
	{
		networkWarnView.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// This is checked on every start, so a warning left from an offline period is re-evaluated
		// when the activity returns.
		if(CommonUtil.isNetworkAvailable())
		{
			networkWarnView.setVisibility(View.GONE);
		}
		else
		{
			networkWarnView.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onCacheCleared() 
	{
		 networkWarnView.setVisibility(View.GONE);
	}	
}
