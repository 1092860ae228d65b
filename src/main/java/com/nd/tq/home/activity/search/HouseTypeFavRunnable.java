/*
 * UI-thread result of LoadHouseTypeThread. It closes the progress dialog and, on status 0, copies
 * only the fav flag from the loaded shape into the activity's homeShapeBean. It then sets the fav
 * icon to match.
 */
package com.nd.tq.home.activity.search;

import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.HomeShapeBean;

class HouseTypeFavRunnable implements Runnable {
	final LoadHouseTypeThread thread;
	private final ApiResult response;
	
	HouseTypeFavRunnable(LoadHouseTypeThread thread, ApiResult response) {
		this.thread = thread;
		this.response = response;
	}
	
	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		// Any non-zero status leaves the bean and the icon unchanged.
		if (response.getStatus() == 0) {
			HomeShapeBean bean = (HomeShapeBean) response.getData();
			thread.activity.homeShapeBean.setFav(bean.isFav());
			if (thread.activity.homeShapeBean.isFav()) {
				((ImageView)thread.activity.findViewById(R.id.house_type_detail_fav)).setImageResource(R.drawable.detail_collection);
			} else {
				((ImageView)thread.activity.findViewById(R.id.house_type_detail_fav)).setImageResource(R.drawable.detail_uncollection);
			}
		}
	}
}
