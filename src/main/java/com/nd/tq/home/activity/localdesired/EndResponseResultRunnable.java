/*
 * Runs on the UI thread with the result of an EndResponseThread request and applies it to the
 * ResponseActivity reached through the owner chain. Code 200 with status 0 sets state 2, stops the
 * countdown task and broadcasts a refresh with the record id as a string and type 2. A nonzero
 * status toasts the message plus status, and any other code toasts a fixed message.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.Intent;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api2.ApiResult;

class EndResponseResultRunnable implements Runnable
{
	final EndResponseThread owner;
	private final ApiResult result;
	
	EndResponseResultRunnable(EndResponseThread owner, ApiResult result)
	{
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run()
	{
		if (result.getCode() == 200)
        {
			if (result.getStatus() == 0)
            {
                owner.owner.owner.activity.updateState(2);
                owner.owner.owner.activity.handler.removeCallbacks(owner.owner.owner.activity.countdownTask);
                // RecordUpdateHandler reads rid and type from this broadcast; with type 2 it
                // reloads or removes the matching record.
                Intent intent = new Intent("com.dragon.didi.refresh");
                intent.putExtra("rid", String.valueOf(owner.owner.owner.activity.record.getId()));
                intent.putExtra("type", 2);
                owner.owner.owner.activity.activity.sendBroadcast(intent);
              }
            else
            {
            	ToastUtil.show(owner.owner.owner.activity.activity, result.getMessage() + result.getStatus());
              }
          }
        else
        {
        	ToastUtil.show(owner.owner.owner.activity.activity, "获取响应列表失败！");
          }
	}
}
