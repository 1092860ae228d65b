/*
 * Turns NetTransfer callbacks into messages for this Handler's looper thread. The JSON envelope is
 * checked and parseResult runs on the worker thread, while onSuccess and onFailure run later in
 * handleMessage.
 */
package com.nd.tq.home.net;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public abstract class ResponseHandler extends Handler implements ResponseListener {
	protected abstract Object parseResult(JSONObject iresultObj);

	protected void onSuccess(Object data){}

	protected void onFailure(int what, Throwable throwable){}
	
	@Override
    public void onResponse(String response) {
		try {
			JSONObject result = new JSONObject(response);
			// A non-zero Code becomes a server-side failure carrying ErrorDesc. Malformed JSON, a
			// missing Code or an exception from parseResult becomes a parse failure.
			if (0 != result.getInt("Code")) {
			    sendMessage(obtainMessage(NetConst.RESULT_CODE_SERVER_SIDE_FALIED, new Exception(result.getString("ErrorDesc"))));
			} else {
				JSONObject info = result.optJSONObject("Result");
				// Without a Result object, the whole envelope is given to parseResult.
				info = null == info ? result : info;
				sendMessage(obtainMessage(NetConst.RESULT_CODE_SUCCESS, parseResult(info)));
			}
		} catch (Exception e) {
			sendMessage(obtainMessage(NetConst.RESULT_CODE_PARSE_FAILED, e));
		}
    }

	@Override
    public void onError(Throwable error) {
        sendMessage(obtainMessage(NetConst.RESULT_CODE_ERROR, error));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NetConst.RESULT_CODE_SUCCESS:
                onSuccess(msg.obj);
                break;
            default:
                onFailure(msg.what, (Throwable) msg.obj);
        }
    }
}
