/*
 * Forwards action and click reports and the right and notice list requests to OperationApi, each
 * wrapped in a new ApiResult. getIndexUrl instead returns OperationApi's string unchanged, with no
 * ApiResult around it.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.OperationApi;

public class CollectionApi {

	CollectionApi(){}
	
	public static CollectionApi getInstance(){
		return CollectionApiHolder.instance;
	}
	
	/**
	 * msgId and type go unchanged to OperationApi.reportAction.
	 */
	public ApiResult reportAction(String msgId, int type){
		
		ApiResult result= new ApiResult();
		
		ApiResponse res= OperationApi.getInstance().reportAction(msgId, type);
		
		result.copyFrom(res);
		
		return result;
	}
	
	public String getIndexUrl(String guid){
		return OperationApi.getInstance().getIndexUrl(guid);
	}
	
	/**
	 * Takes no arguments; the data comes from OperationApi.getRight.
	 */
	public ApiResult getCollectionList(){
		ApiResult result= new ApiResult();
		
		ApiResponse res= OperationApi.getInstance().getRight();
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult reportClick(String guid, int type){
		
		ApiResult result= new ApiResult();
		
		// Reports a click for guid with type.
		ApiResponse res= OperationApi.getInstance().reportClick(guid, type);
		
		result.copyFrom(res);
		
		return result;
	}
	
	public ApiResult getNoticeList(){
		
		ApiResult result= new ApiResult();
		
		ApiResponse res= OperationApi.getInstance().getNoticeList();
		
		result.copyFrom(res);
		
		return result;
	}
}
