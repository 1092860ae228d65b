/*
 * Fetches category menus and per-category filter types from the home server and keeps the last
 * category list in memory. getResourceMenuListCom refreshes the cached menuList, and
 * getResourceMenuList hands it out without a request; it is null until the first refresh. Both
 * request methods catch their own exceptions, print them, and copy the status code from HTTP
 * exceptions into the returned HttpResult.
 */
package com.nd.tq.home.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.android.u.http.ResponseException;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.bean.ResourceMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceMenuCom {
	private static final String TAG = "ResourceMenuCom";
	private HttpCom httpCom = null;
	/**
	 * Created on the first refresh and kept as the same object afterwards, refilled in place, so
	 * references handed out earlier see later refreshes.
	 */
	private List<ResourceMenu> menuList = null;

	public ResourceMenuCom() {
		this.httpCom = new HttpCom();
	}

	private static class Holder {
		public static final ResourceMenuCom instance = new ResourceMenuCom();
	}

	public static ResourceMenuCom getInstance() {
		return Holder.instance;
	}
	
	public List<ResourceMenu> getResourceMenuList(){
		return menuList;
	}
	
	/**
	 * 获取热门分类（所有一级分类、二级分类）
	 */
	public HttpResult getResourceMenuListCom(){
		HttpResult result = new HttpResult();
		if (menuList == null) {
			menuList = new ArrayList<ResourceMenu>();
		}
		JSONObject jsonParam = new JSONObject();
		try {
			// Every refresh sends the same fixed parent value of -1.
			jsonParam.put("parent", -1);
			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=getCategory&v=v1", jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				// Items are parsed into a separate list first, so a JSONException partway through
				// leaves menuList as it was. The swap happens only after parsing finishes, and a
				// non-zero errorcode leaves newList empty and so clears the cache.
				List<ResourceMenu> newList = new ArrayList<ResourceMenu>();
				JSONObject json = new JSONObject(re.asString());
				int errorcode = json.optInt("errorcode", -1);
				if (errorcode == 0) {
					JSONArray jsonArr = json.optJSONArray("data");
					if (jsonArr != null) {
						for (int i = 0; i < jsonArr.length(); i++) {
							newList.add(new ResourceMenu(jsonArr.getJSONObject(i)));
						}
					}
				} 
				menuList.clear();
				menuList.addAll(newList);
			} 
			// For a non-200 status the old cache is returned unchanged; after an exception this
			// line is skipped and the result has no payload.
			result.setResuft(menuList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			// Auth, server and generic HTTP failures overwrite the code with the exception's
			// status code; JSON and response errors keep whatever code was already set.
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		}
		return result;
	}
	
	/**
	 * 获取二级分类对应的筛选类型
	 * @param cid0
	 * @param cid1
	 * @param query
	 */
	public HttpResult getResourceFilterTypes(int cid0, int cid1, int query){
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("cid0", query);
			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=getFilterTypes", jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			MenuFilterTypes menuType = null;
			if (code == 200) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					// cid0 and cid1 are not part of the request; they go to MenuFilterTypes
					// together with the response body. Any status other than 200 leaves the
					// payload null.
					menuType = new MenuFilterTypes(json, cid0, cid1);
				}
			}
			result.setResuft(menuType);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		}
		return result;
	}
	
}
