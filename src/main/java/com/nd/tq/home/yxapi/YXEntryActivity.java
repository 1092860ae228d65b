/*
 * Receives Yixin messages through the inherited handler callback and takes no action on them.
 */
package com.nd.tq.home.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {
	@Override
	public void onReceiveMessageFromYX(YXMessage msg) {
		
	}
	
}
