/*
 * Click handler for ShopResponseFragment's buttons: back finishes the host activity, and
 * continue-publish opens MainMenuActivity with the republic extra set to true, then finishes the
 * current activity so it does not stay underneath.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainMenuActivity;

class ResponseListClickListener implements View.OnClickListener
{
	final ShopResponseFragment fragment;
	
	ResponseListClickListener(ShopResponseFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
    {
		switch(view.getId())
		{
			case R.id.bt_back:
				fragment.activity.finish();
				break;
			case R.id.btn_record_continue_publish:
				Intent intent = new Intent(fragment.activity, MainMenuActivity.class);
				intent.putExtra("republic", true);
				fragment.startActivity(intent);
				fragment.activity.finish();
				break;
		}
    }
}
