/*
 * Turns a raw response string into a typed result delivered on this handler's thread.
 * sendCompletedMessage reads "Code" and posts the server's ErrorDesc as an exception, the parsed
 * bean, or any parse exception; handleMessage then sends success to onSuccess and every other code
 * to onFailed. Subclasses supply only parseData.
 */
package com.nd.tq.home.net;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FetchBeanHandler<T> extends Handler implements NetFetcherImp.IFetchHandler{
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == NetConst.RESULT_CODE_SUCCESS){
			onSuccess((T)msg.obj);
		}else{
			onFailed(msg.what, (Throwable)msg.obj);
		}
	}
	
	@Override
	public void sendErrorMessage(Throwable able) {
		sendMessage(obtainMessage(NetConst.RESULT_CODE_ERROR , able));
	}

	@Override
	public void sendCompletedMessage(String content) {
		try {
			JSONObject object = new JSONObject(content);
			int mErrorCode = object.getInt("Code");
			if(mErrorCode != 0){
				String mErrorDesc = object.getString("ErrorDesc");
				sendMessage(obtainMessage(NetConst.RESULT_CODE_SERVER_SIDE_FALIED ,new Exception(mErrorDesc)));
			}else{
				// When the body wraps its payload in a "Result" object, parseData receives that
				// inner object; otherwise it receives the whole response.
				JSONObject tempObj = object.optJSONObject("Result");
				if (tempObj != null) {
					object = tempObj;
				}
				T data = parseData(object);
				sendMessage(obtainMessage(NetConst.RESULT_CODE_SUCCESS, data));
			}
		}
		catch (Exception e) {
			sendMessage(obtainMessage(NetConst.RESULT_CODE_PARSE_FAILED, e));
		}
	}
	
	protected  void onSuccess(T bean){
		
	}
	
	protected void onFailed(int code, Throwable able){
	}

	protected abstract T parseData(JSONObject object) throws JSONException;
}
