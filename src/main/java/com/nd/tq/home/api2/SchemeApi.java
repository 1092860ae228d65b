/*
 * Forwards scheme requests to the same-named class in the api package, whose method names differ
 * from the ones here, and copies each ApiResponse into a new ApiResult.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.bean.SchemeBean;

public class SchemeApi extends BaseApi{

	SchemeApi(){}
	
	public static SchemeApi getInstance(){
		return SchemeApiHolder.instance;
	}
	
	public ApiResult saveScheme(SchemeBean scheme) {
		ApiResult result= new ApiResult();
		// The whole bean goes to fetchCloudRenders.
		result.copyFrom(com.nd.tq.home.api.SchemeApi.getInstance().fetchCloudRenders(scheme));
		return result;
	}

	public ApiResult deleteScheme(String guid, String key, String uid) {
		ApiResult result= new ApiResult();
		// guid, key and uid keep their order into submitRenderPicture.
		result.copyFrom(com.nd.tq.home.api.SchemeApi.getInstance().submitRenderPicture(guid, key, uid));
		return result;
	}

	public ApiResult loadSchemes(String guid, String key, String uid) {
		ApiResult result= new ApiResult();
		// Same argument order, but into submitPicture.
		result.copyFrom(com.nd.tq.home.api.SchemeApi.getInstance().submitPicture(guid, key, uid));
		return result;
	}
}
