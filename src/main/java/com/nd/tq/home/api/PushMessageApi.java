/*
 * Talks to the push-message endpoints. It lists messages for the logged-in user, fetches one
 * message by id with a time-based key, and reports a state change for a message. Each call posts
 * JSON through one shared ApiClient, copies the HTTP status into an ApiResponse, and lets
 * parseErrorResponse fill the result fields. List and detail replies are turned into beans by
 * ReflectJsonBeanFactory using a named parsing method. Exceptions from the client and the JSON
 * code are logged, and the partly filled response is returned.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.MessageBean;
import com.nd.tq.home.bean.PushMessageBean;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.crypto.XorCipher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageApi {
	private ApiClient httpClient = new ApiClient();
	
	PushMessageApi(){
		
	}
	
	public static PushMessageApi getInstance() {
		return PushMessageApiHolder.INSTANCE;
	}
	
	/**
	 * Builds one MessageBean per object in data, in server order, skipping null entries. Data
	 * stays unset unless the result code is 0 and data is an array.
	 */
	public ApiResponse getMessageList(int page, int perPage){
		ApiResponse aResponse = new ApiResponse();
		JSONObject params = new JSONObject();
		try {
			// The numeric uid is turned into a string by concatenation before it is sent.
			String uid = "" + GlobalVariable.getInstance().getCurrentUser().getUid();
			params.put("", uid);
			HttpResult response = httpClient.postJson("http://data.home.example/index.php?c=pushMessage&a=getMobileList", params);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			aResponse.setStatusCode(statusCode);
			
			if(statusCode == HttpStatus.SC_OK){
				JSONObject jRet = response.getJson();
				if(jRet != null){
					aResponse.parseErrorResponse(jRet);
					
					if(aResponse.getResultCode() == 0){
						JSONArray jData = jRet.optJSONArray("data");
						if(jData != null){
							List<MessageBean> beans = new ArrayList<MessageBean>();
							for(int i = 0; i < jData.length(); i++){
								JSONObject jMsg = jData.optJSONObject(i);
								if(jMsg != null){
									// The factory calls MessageBean's analyzeFromMessageList on
									// each item, and its result is cast, so the factory must
									// return a MessageBean.
									MessageBean msg = (MessageBean) ReflectJsonBeanFactory.getInstance().newFromMethod(jMsg, MessageBean.class, "analyzeFromMessageList");
									beans.add(msg);
								}
							}
							aResponse.setData(beans);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return aResponse;
	}
	
	public ApiResponse getPushMessageInfo(String mobileId){
		ApiResponse aResponse = new ApiResponse();
		// The server time is fetched first. If it is empty, no request is made and the returned
		// response holds only its defaults.
		String time = UserApi.getInstance().getServerTime();
		if(!TextUtils.isEmpty(time)){
			// 请求签名由 id|时间戳 计算
			String keyText = mobileId + "|" + time;
			String key = XorCipher.decode(keyText, "");
			JSONObject params = new JSONObject();
			try {
				params.put("", mobileId);
				// The timestamp sent is the same time value the key was built from.
				params.put("timestamp", time);
				params.put("key", key);
				HttpResult response = httpClient.postJson("http://data.home.example/index.php?c=pushMessage&a=getMobileInfo", params);
				int statusCode = response.getResponse().getStatusLine().getStatusCode();
				aResponse.setStatusCode(statusCode);
				
				if(statusCode == HttpStatus.SC_OK){
					JSONObject jRet = response.getJson();
					if(jRet != null){
						aResponse.parseErrorResponse(jRet);
						
						if(aResponse.getResultCode() == 0){
							JSONObject jDate = jRet.optJSONObject("data");
							if(jDate != null){
								// Parsed through PushMessageBean's analyzeGetPushMessage. Data is
								// set only when the result code is 0 and data is an object.
								PushMessageBean bean = (PushMessageBean) ReflectJsonBeanFactory.getInstance().newFromMethod(jDate, PushMessageBean.class, "analyzeGetPushMessage");
								aResponse.setData(bean);
							}
						}
					}
				}
				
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
		
		return aResponse;
	}
	
	/**
	 * Posts the new state for one message and returns only the status and result fields; no data
	 * is parsed.
	 */
	public ApiResponse updateMessageState(String mobileId, int state){
		ApiResponse aResponse = new ApiResponse();
		JSONObject params = new JSONObject();
		try {
			String uid = "" + GlobalVariable.getInstance().getCurrentUser().getUid();
			params.put("", uid);
			params.put("", mobileId);
			params.put("state", state);
			HttpResult response = httpClient.postJson("http://data.home.example/index.php?c=pushMessage&a=operatingAction", params);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			aResponse.setStatusCode(statusCode);
			
			if(statusCode == HttpStatus.SC_OK){
				JSONObject jRet = response.getJson();
				if(jRet != null){
					aResponse.parseErrorResponse(jRet);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		
		return aResponse;
	}
}
