package com.nd.tq.home.com;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 旧接口 (com.*Com) 的请求结果：HTTP 状态码 code、服务端 errorcode/msg、数据 resuft、总数 count
 */
public class HttpResult {
	private int code;
	private int errorcode = -1;
	private String msg;
	private Object resuft;
	private int count;

	/**
	 * 发送消息 what，Bundle 的 "CODE" 为 code
	 */
	public static void SendMsg(int what, int code, Handler handler) {
		Message msg = new Message();
		msg.what = what;
		Bundle data = new Bundle();
		data.putInt("CODE", code);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * 读取响应的 errorcode 与 msg
	 */
	public void setAccessInfo(JSONObject json) {
		errorcode = json.optInt("errorcode", -1);
		msg = json.optString("msg");
	}

	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public int getErrorcode() { return errorcode; }
	public void setErrorcode(int errorcode) { this.errorcode = errorcode; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public Object getResuft() { return resuft; }
	public void setResuft(Object resuft) { this.resuft = resuft; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
}
