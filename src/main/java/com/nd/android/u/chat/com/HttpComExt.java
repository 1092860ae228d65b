/*
 * Thin wrapper over the inherited httpclient that keeps one session id for the share file service
 * and routes every request through httpRequest. The constructor stores the initial sid, and setSid
 * swaps it after a share-service login. The GET, POST, PUT and DELETE overrides pass only a URL,
 * an optional JSON body and a method name, leaving the file, form-pair and cookie-store arguments
 * null.
 */
package com.nd.android.u.chat.com;

import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpComExt extends HttpCom {
	
	private static final String TAG = "HttpComExt";
	
	public HttpComExt(String sid) {
		//uap 登陆后获得的sid
		this.httpclient.setSid(sid);
	}
	
	/**
	 * Replaces the sid on the same httpclient, so every later call on this object sends the new
	 * value; both upload classes call it right after a successful share-service login.
	 */
	public void setSid(String sid) {
		this.httpclient.setSid(sid);
	}
	
	// http post 方法
	@Override
	public Response post(String url, JSONObject params)
			throws HttpException {

		return httpclient.httpRequest(url, params, "POST", null, null, null);

	}
	
	// http get 方法
	@Override
	public Response get(String url) throws HttpException {
		return httpclient.httpRequest(url, null, "GET", null, null, null);
	}

    public Response get(String url, CookieStore cookieStore) throws HttpException {
        return httpclient.httpRequest(url, null, "GET", null, null, cookieStore);
    }
	
	// http put 方法
	@Override
	public Response put(String url, JSONObject params) throws HttpException {

		return httpclient.httpRequest(url, params, "PUT", null, null, null);
	}
	
	// http delete 方法
	@Override
	public Response delete(String url) throws HttpException {

		return httpclient.httpRequest(url, null, "DELETE", null, null, null);
	}
	
	/**
	 * post方式上传文件
	 */
	public Response post(String url, File file, ArrayList<BasicNameValuePair> postParams)
			throws HttpException {
		// postParams may be null; ImageCom passes null and sends only the file.
		return httpclient.httpRequest(url, null, "POST", file, postParams, null);
	}

    public Response post(String url, File file, ArrayList<BasicNameValuePair> postParams, CookieStore cookiestore)
            throws HttpException {
        return httpclient.httpRequest(url, null, "POST", file, postParams, cookiestore);
    }

	/**
	 * Posts the given name/value pairs as form parameters.
	 * 
	 * @param szUrl
	 * @param nmPair
	 * @throws HttpException
	 * @return Response
	 */
	public Response postByMap(String szUrl,Map<String, String> nmPair) throws HttpException{
		// Uses a different httpRequest overload, which takes the method name before a map of form
		// fields rather than a JSON body.
		Response r = httpclient.httpRequest(szUrl, "POST",
				nmPair);
		return r;
	}
}
