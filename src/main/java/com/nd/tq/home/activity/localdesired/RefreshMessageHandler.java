/*
 * On each message it reads id from the data, sets the ResponseActivity to state 0 and starts a
 * FetchResponsesThread for that id.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class RefreshMessageHandler extends Handler
{
	final ResponseActivity activity;
	
	RefreshMessageHandler(ResponseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		Bundle data = message.getData();
		String rid = data.getString("id");
		data.getString("cuid");
		activity.updateState(0);
		new FetchResponsesThread(this, rid).start();
	}
}
