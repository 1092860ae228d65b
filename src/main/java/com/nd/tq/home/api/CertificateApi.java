/*
 * Fetches the paged coupon list into an ApiResponse and hands code redemption to ExchangeApi with
 * the current user's ticket. Both go through one eager singleton. The list call posts page and
 * size, checks the HTTP and result codes, then turns each list entry into a CertificateBean.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.tq.home.bean.CertificateBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券：我的券列表与兑换码兑换 (兑换由 ExchangeApi 以当前用户的 ticket 完成)
 */
public class CertificateApi {
	private static final CertificateApi instance = new CertificateApi();
	private ApiClient client = new ApiClient();

	CertificateApi() {
	}

	public static CertificateApi getInstance() {
		return instance;
	}

	public ApiResponse getCertificateList(int page, int size) {
		ApiResponse result = new ApiResponse();
		try {
			JSONObject json = new JSONObject();
			json.put("page", page);
			json.put("size", size);
			HttpResult response = client.postJson(AppConfig.CERTIFICATE_LIST_URL, json);
			result.setStatusCode(response.getResponse().getStatusLine().getStatusCode());
			JSONObject jsonResult = response.getJson();
			if (result.getStatusCode() == HttpStatus.SC_OK && jsonResult != null) {
				result.parseErrorResponse(jsonResult);
				JSONObject data = jsonResult.optJSONObject("data");
				// totalNum and data are set only when the result code is 0 and a data object
				// exists; a missing list array still yields an empty list.
				if (result.getResultCode() == 0 && data != null) {
					result.setTotalNum(data.optInt("totalNum"));
					List<CertificateBean> list = new ArrayList<CertificateBean>();
					JSONArray array = data.optJSONArray("list");
					for (int i = 0; array != null && i < array.length(); i++) {
						// Each entry is built by ReflectJsonBeanFactory calling the named
						// analyzeFromDesignCerfiticateList method on CertificateBean, so the
						// string must match that method exactly.
						list.add((CertificateBean) ReflectJsonBeanFactory.getInstance().newFromMethod(array.getJSONObject(i),
								CertificateBean.class, "analyzeFromDesignCerfiticateList"));
					}
					result.setData(list);
				}
			}
		} catch (JSONException e) {
			// Only JSONException and ApiException are caught here; any other exception reaches the
			// caller.
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	public ApiResponse redeemExchangeCode(String code) {
		User user = GlobalVariable.getInstance().getCurrentUser();
		// With no current user, a null ticket is passed on.
		return ExchangeApi.getInstance().redeemExchangeCode(user != null ? user.getTicket() : null, code);
	}
}
