/*
 * Forwards the message list, single-message info and message-state update to PushMessageApi,
 * copying each ApiResponse into a new ApiResult so callers read the outcome through the same
 * fields as the other facades.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.PushMessageApi;

public class MaterialApi {

	MaterialApi(){}
	
	public static MaterialApi getInstance(){
		return MaterialApiHolder.instance;
	}
	
	public ApiResult getMessageList(int page, int limit) {
		
		ApiResult result= new ApiResult();
		
		ApiResponse res= PushMessageApi.getInstance().getMessageList(page, limit);
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult getPushMessageInfo(String msgId) {
		
		ApiResult result= new ApiResult();
		
		ApiResponse res= PushMessageApi.getInstance().getPushMessageInfo(msgId);
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult updateMessageState(String msgId, int type) {
		ApiResult result= new ApiResult();
		
		// msgId and type go unchanged to updateMessageState.
		ApiResponse res=PushMessageApi.getInstance().updateMessageState(msgId, type);
		result.copyFrom(res);
		
		return result;
	}
}
