/*
 * Deletes one goods entry by guid on its own thread through GoodsCache. It then reports the status
 * code to GoodsAdapter2's handler, tagged with the adapter's selectedPosition.
 */
package com.nd.tq.home.widget.adapter;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

class CountLoadThread extends Thread {
	private final String guid;
	final GoodsAdapter2 adapter;
	CountLoadThread(GoodsAdapter2 adapter2, String id) {
		super();
		adapter = adapter2;
		guid = id;
	}
	
	@Override
	public void run() {
		super.run();

		// Blocks this thread for the call, and a message is sent only if setCallback supplied a
		// handler.
		int statusCode = GoodsCache.getInstance().deleteGoods(guid).getStatusCode();
		if (adapter.handler != null)
			ApiResponse.sendMessage(adapter.selectedPosition, statusCode, adapter.handler);
	}
}
