/*
 * Fetches filter types for the given market and address ids in the background; on status 200 it
 * stores them on the owner, records all three ids in mMenuFilter for later filtered loads and
 * posts 9, which shows the type-8 container, otherwise it posts 0.
 */
package com.nd.tq.home.C3D.view;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.StoreService;
import com.nd.tq.home.bean.MenuFilterTypes;

class LoadMenuFilterTypesThread extends Thread {
	
	final C3DHomeAllGoodsView owner;
	
	LoadMenuFilterTypesThread(C3DHomeAllGoodsView owner, final int marketId,
			final int adressId, final int classifyId) {
		this.owner = owner;
		this.cid0 = marketId;
		this.cid1 = adressId;
		this.cid2 = classifyId;
	}

	private final int cid0;
	private final int cid1;
	private final int cid2;

	@Override
	public void run() {

		ApiResponse response = StoreService.getInstance()
				.fetchMenuFilterTypes(null, cid0, cid1, 1, 100);
		if (response.getStatusCode() == 200) {
			owner.mMenuFilterTypes = (MenuFilterTypes) response
					.getData();
			owner.mMenuFilter.setCid0(cid0);
			owner.mMenuFilter.setCid1(cid1);
			owner.mMenuFilter.setCid2(cid2);
			owner.mHandler.sendEmptyMessage(9);
		} else {
			owner.mHandler.sendEmptyMessage(0);
		}

	}
}
