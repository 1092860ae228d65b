/*
 * Holds the outcome of one API call: the HTTP status, the server's result code and message, a
 * parsed payload and a total count. Request methods set the status first, then call
 * parseErrorResponse or parseCodeResponse on the JSON body, then setData and setTotalNum. A static
 * helper posts a code to a Handler.
 */
package com.nd.tq.home.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.util.ActivityStack;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiResponse implements Serializable {

	private int statusCode;// http请求状态码
	/**
	 * Stays -1 unless a body is parsed or the code is set, so an unparsed reply can be told apart;
	 * statusCode likewise stays 0 when no response arrives.
	 */
	private int resultCode = -1;// 返回值的错误码
	private String message = null;// 错误消息
	private Object data;
	private int totalNum;
	
	/**
	 * 消息
	 * @param msgWhat		消息类型
	 * @param msgCode		消息码		
	 * @param panel			消息处理器
	 */
	public static void sendMessage(int msgWhat, int msgCode, Handler panel){
		Message msg = new Message();
		msg.what = msgWhat;
		
		Bundle data = new Bundle();
		// The code travels in the bundle under the key CODE, while msgWhat selects the message
		// type.
		data.putInt("CODE", msgCode);
			
		msg.setData(data);
		
		panel.sendMessage(msg);
	}
	
	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public void parseErrorResponse(JSONObject obj) {
		// optInt gives 0 when errorcode is absent, so a body without it reads as result code 0.
		resultCode = obj.optInt("errorcode");
		message = obj.optString("msg");
		// The safe-center screen is opened as a side effect of parsing, with from=1 passed in the
		// bundle.
		if (resultCode == 10001) {
			Bundle bundle = new Bundle();
			bundle.putInt("from", 1);
			// 错误码10001时跳转到安全中心
			ActivityStack.getInstance().finishActivitiesOf(SafeCenterActivity.class);	
			HomeApplication.initApp().startActivityDeferred(SafeCenterActivity.class, bundle);
		}
	}

	public Object getData() {
		return data;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void parseCodeResponse(JSONObject obj) {
		resultCode = obj.optInt("code");
		message = obj.optString("msg");
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}
	
	public String getMessage() {
		return message;
	}
 
}
