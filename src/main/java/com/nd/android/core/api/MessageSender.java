/*
 * Sends user feedback text as a JSON POST through an ApiClient owned by one shared MessageSender
 * instance.
 */
package com.nd.android.core.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.u.http.ApiUrls;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSender {
	private ApiClient httpClient; 
	
	/*
	 * 实例化对象
	 */
	MessageSender(){
		this.httpClient = new ApiClient();		
	}
	
	/**
	 * 获得MessageSender类实例
	 * @return 单例
	 */
	public static MessageSender getInstance(){
		// InstanceHolder is initialized on first reference, and JVM class initialization runs the
		// constructor at most once.
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * 提交内容到服务器
	 * @param msg 内容
	 */
	public void sendMessage(String msg){
		JSONObject json = new JSONObject();
		try {
			// The body sent is {"platform":2,"content":msg}.
			json.put("platform", 2);
			json.put("content", msg);
			// The status code is read and dropped. Every exception caught below is only printed,
			// so sendMessage returns normally whether or not the post succeeded.
			this.httpClient.postJson(ApiUrls.FEEDBACK_URL, json).getResponse().getStatusLine().getStatusCode();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
}
