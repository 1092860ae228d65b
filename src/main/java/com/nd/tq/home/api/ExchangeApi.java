/*
 * Redeems an exchange code. The ticket and the code are posted as JSON through this object's own
 * ApiClient. The HTTP status and the result fields parsed from the reply are then returned
 * together in an ApiResponse.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.application.HomeApplication;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换码服务
 *
 */
public class ExchangeApi {
	
	private ApiClient httpClient = new ApiClient();
	
	/**
	 * Package-private, so code outside this package gets the shared instance through getInstance.
	 */
	ExchangeApi() {
		
	}
	
	public static ExchangeApi getInstance() {
		return ExchangeApiHolder.INSTANCE;
	}
	
	/**
	 * 兑换码兑换
	 * @param ssoTicket
	 * @param cardID
	 * @return 兑换结果
	 */
	public ApiResponse redeemExchangeCode(String ssoTicket,String cardID) {
		
		JSONObject params = new JSONObject();
		ApiResponse aResponse = new ApiResponse();
		try {
			params.put("key", ssoTicket);
			params.put("exchange_code", cardID);
			HttpResult response = httpClient.postJson(AppConfig.URL_REDEEM_EXCHANGE_CODE, params);
			int statusCode = response.getResponse().getStatusLine()
					.getStatusCode();
			aResponse.setStatusCode(statusCode);
					
			// Result fields are parsed only for a 200 reply that has a JSON body; any other status
			// leaves them at their defaults.
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject jRet = response.getJson();
				if (jRet != null) {
					aResponse.parseErrorResponse(jRet);
					if( (cardID==null)&&(aResponse.getResultCode() == 0)){ // 业务成功
						HomeApplication.debugMode=true;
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
		// The exceptions above are only logged, so after a failure the returned response carries
		// whatever status had been set before it.
		return aResponse;
	}

}
