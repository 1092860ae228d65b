/*
 * Fetches one brand's details over HTTP through a lazily created singleton that owns a single
 * HttpCom client. Both getBrandInfo overloads end in the same POST of a brand_id parameter. The
 * caller reads the status code, server errorcode, message and parsed BrandBean from the returned
 * HttpResult.
 */
package com.nd.tq.home.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.tq.home.bean.BrandBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandCom {
	
	private final static String TAG = "BrandCom";
	
	private static BrandCom instance;
	private HttpCom httpCom;
	
	private BrandCom() {
		httpCom = new HttpCom();
	}
	
	/**
	 * The outer null test skips the lock once the instance exists, and the inner test stops two
	 * threads that both saw null from each creating one.
	 */
	public static BrandCom getInstance() {
		if(instance == null) {
			synchronized (BrandCom.class) {
				if(instance == null) {
					instance = new BrandCom();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * Wraps a bare id in a BrandBean so that both overloads share one request path.
	 */
	public HttpResult getBrandInfo(String brandId) {
		BrandBean brand = new BrandBean();
		brand.setId(brandId);
		return getBrandInfo(brand);
	}
	
	public HttpResult getBrandInfo(BrandBean brandBean) {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("brand_id", brandBean.getId());
			Response response = httpCom.post("", jsonParam);
			int code = response.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if(code == 200) {
				JSONObject json = response.asJSONObject();
				// If the body has no errorcode, -1 is stored in the result.
				int errorcode = json.optInt("errorcode", -1);
				result.setErrorcode(errorcode);
				String msg = json.optString("msg");
				result.setMsg(msg);
				JSONObject data = json.optJSONObject("data");
				if(data != null) {
					JSONObject brandJson = data.optJSONObject("brand");
					BrandBean bean = new BrandBean(brandJson);
					// Replaces whatever id the parsed bean holds with the id that was requested.
					bean.setId(brandBean.getId());
					result.setResuft(bean);
				}
			}
		} catch (JSONException e) {
			// Failures are only printed, and the result keeps whatever fields were set before the
			// throw. A non-200 status or a parse failure therefore returns no bean.
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}	
}
