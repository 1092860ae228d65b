/*
 * Receives the progress of SocketClient.connect: connecting state, the parsed result, the goods
 * list built from it, and error codes.
 */
package com.nd.tq.home.camera;

import com.nd.tq.home.bean.ResultData;

import java.util.List;

public interface ResultListener{
	public void onError(int code);
	public void onResult(ResultData data);
	public void onResultList(List list);
	public void onConnecting(boolean connecting);
}
