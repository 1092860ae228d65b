package com.nd.tq.home.activity.localdesired;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Hands the wish broadcasts of this app to a handler as message data: the refresh broadcast's
 * "rid" and "type" as they are, and for a shop's reply pushed as "data" its record "id" and the
 * shop guide's "cuid".
 */
class BroadcastReceiverHelper extends BroadcastReceiver
{
	private final Context context;
	private final Handler handler;

	BroadcastReceiverHelper(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	void register(String action)
	{
		context.registerReceiver(this, new IntentFilter(action));
	}

	void unregister()
	{
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
		String content = data.getString("data");
		if (content != null)
		{
			JSONObject json;
			try
			{
				json = new JSONObject(content);
			}
			catch (Exception e)
			{
				json = new JSONObject();
			}
			data.putString("id", json.optString("id"));
			data.putString("cuid", json.optString("cuid"));
		}
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
