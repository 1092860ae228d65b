/*
 * Forwards certificate paging and exchange-code redemption to CertificateApi, copying each
 * ApiResponse into a new ApiResult so callers read status, count and data the same way as from the
 * other facades.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.CertificateApi;

public class CatalogApi {
	
	CatalogApi(){}

	public static CatalogApi getInstance(){
		return CatalogApiHolder.instance;
	}
	
	public ApiResult getCertificateList(int page, int limit) {
		ApiResult result= new ApiResult();
		result.copyFrom(CertificateApi.getInstance().getCertificateList(page, limit));
		return result;
	}
	public ApiResult redeemExchangeCode(String code){
		ApiResult result= new ApiResult();
		
		result.copyFrom(CertificateApi.getInstance().redeemExchangeCode(code));
		
		return result;
	}
}
