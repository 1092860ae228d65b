package com.nd.tq.home.activity.seekingdesign;

import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.InspirationBean;

class InspirationItemClickListener  implements View.OnClickListener {
	final SeekingDesignConfirmActivity activity;
	InspirationBean bean;
	
	public InspirationItemClickListener(SeekingDesignConfirmActivity inActivity, InspirationBean inBean) {
		activity = inActivity;
		bean = inBean;
	}

	@Override
	public void onClick(View v) {		
		HomeApplication.showProgressDialog(activity, activity.getResources().getString(R.string.C3D_weather_load));
		// The 300 ms delay on the handler lets the progress dialog appear before the house is built
		// and entered.
		activity.handler.postDelayed(new SmartHouseEnterRunnable(InspirationItemClickListener.this), 300);
	}
}
