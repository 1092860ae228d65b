/*
 * Runs after a recommendation tile's click. It builds a smart house and enter parameters from the
 * confirm activity's home shape, then calls C3DJumpUtils.smartJoinToHouse with
 * SeekingDesignConfirmActivity's class, the house guid and the clicked bean's guid.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.bean.HomeShapeBean;

class SmartHouseEnterRunnable implements Runnable {
	/**
	 * The field including outer class instance
	 */
	final InspirationItemClickListener item;

	SmartHouseEnterRunnable(InspirationItemClickListener outer) {
		item = outer;
	}

	@Override
	public void run() {
		HomeShapeBean homeShapeBean = item.activity.requireScheme.getHomeShape();
		C3DSmartHouse c3DSmartHouse = item.activity.buildSmartHouse(homeShapeBean);
		C3DEnterParam enterparam = item.activity.buildEnterParam(homeShapeBean);
		C3DJumpUtils.smartJoinToHouse(item.activity,  c3DSmartHouse, SeekingDesignConfirmActivity.class, enterparam, homeShapeBean.getGuid(), item.bean.getGuid());
	}
}
