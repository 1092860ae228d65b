/*
 * Fetches the cached menu filters off the UI thread, then posts the result to the fragment's
 * activity.
 */
package com.nd.tq.home.view.im;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

class LoadFiltersThread extends Thread {

		LoadFiltersThread(FilterFragment filterFragment) {
			fragment = filterFragment;
		}

		final FilterFragment fragment;

		@Override
		public void run() {
			ApiResult response = InspirationApi.getInstance().getCachedMenuFilter();
			// LoadFiltersResultRunnable adds views, which may only be touched on the UI thread.
			fragment.activity.runOnUiThread(new LoadFiltersResultRunnable(this, response));
		}
	}
