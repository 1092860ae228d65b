/*
 * Callback for each message ReadThread builds; its Bundle holds RESULT and, if present, DATA_ARR.
 */
package com.nd.tq.home.camera;

import android.os.Message;

/**
 * 消息回调接口，可根据具体查看而自己定义
 *
 */
public interface MessageListener {
	public void onMessage(Message msg);
}
