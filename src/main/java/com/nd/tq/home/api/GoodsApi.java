/*
 * Fetches one resource's details by guid with a GET request and maps the fields found in the JSON
 * reply onto a new Goods object. The Goods is returned only for a 200 reply with a JSON body.
 * Every other outcome, including any exception, yields null, so callers must null-check the
 * result.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.Goods;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsApi {
	
	private ApiClient httpClient = new ApiClient();
	
	GoodsApi() {
		
	}
	
	public static GoodsApi getInstance() {
		return GoodsApiHolder.INSTANCE;
	}
	
	// 获取商品信息
	public Goods getGoodsInfo(String guid) {
		
		Goods goods = new Goods();
		
		try {
			
			// The guid is appended to the query string exactly as given, with no URL encoding.
			HttpResult response = httpClient.get("http://home.example/soft2.php?c=resource&a=getJson&MatGuid=" + guid);
			int statusCode = response.getResponse().getStatusLine()
					.getStatusCode();
			
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject jRet = response.getJson();
				if (jRet != null) {
					if (jRet.has("")) {
						goods.setMatchURL(jRet.getString(""));
					}
					// Each field is copied only when its key exists, so absent fields keep the
					// defaults of a new Goods.
					if (jRet.has("GUID")) {
						goods.setGuid(jRet.getString("GUID"));
					}
					if (jRet.has("")) {
						goods.setImage(jRet.getString(""));
					}
					if (jRet.has("Title")) {
						goods.setName(jRet.getString("Title"));
					}
					if (jRet.has("FileUrl")) {
						goods.setFileUrl(jRet.getString("FileUrl"));
					}
					if (jRet.has("FilePath")) {
						goods.setFilePath(jRet.getString("FilePath"));
					}
					
					if (jRet.has("")) {
						goods.setCid0(jRet.getInt(""));
					}
					if (jRet.has("")) {
						goods.setCid1(jRet.getInt(""));
					}
					if (jRet.has("")) {
						goods.setCid2(jRet.getInt(""));
					}
					
					return goods;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
		
		// Reached on a non-200 status, on a missing JSON body, or after any exception, since all
		// of these are swallowed above.
		return null;
	}
}
