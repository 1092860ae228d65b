package com.nd.android.u.http;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONObject;

/**
 * HttpClient 的基类：会话 (sid 作为 cookie)、超时、状态码检查；流量统计累加请求与响应的字节数
 */
public abstract class HttpBaseClient {
	protected String sid;
	protected BasicHttpContext localcontext = new BasicHttpContext();
	private static long requestBytes;
	private static long responseBytes;

	public void setSid(String sid) {
		this.sid = sid;
	}

	public Response httpRequest(String url, JSONObject json, String httpMethod)
			throws HttpAuthException, HttpServerException, HttpException {
		return httpRequest(url, json, httpMethod, null, null, null);
	}

	public abstract Response httpRequest(String url, JSONObject json, String httpMethod, File file,
			ArrayList<BasicNameValuePair> postParams, CookieStore cookieStore)
			throws HttpAuthException, HttpServerException, HttpException;

	protected abstract HttpUriRequest createMethod(String httpMethod, URI uri, JSONObject json, File file,
			ArrayList<BasicNameValuePair> postParams) throws HttpException;

	protected URI createURI(String url) throws HttpException {
		try {
			return new URI(url);
		} catch (URISyntaxException e) {
			throw new HttpException("Invalid URL.", e);
		}
	}

	protected void setupHTTPConnectionParams(HttpUriRequest method) {
		HttpParams params = method.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 60000);
		HttpConnectionParams.setSoTimeout(params, 40000);
		method.addHeader("User-Agent", "client_android");
		method.addHeader("Accept-Encoding", "gzip, deflate");
		if (sid != null) {
			method.addHeader(new BasicHeader("COOKIE", "PHPSESSID=" + sid));
		}
	}

	protected void countHttpRequestFlow(HttpUriRequest method) {
		requestBytes += method.getRequestLine().toString().length();
	}

	protected void countHttpResponseFlow(HttpResponse response) {
		if (response.getEntity() != null && response.getEntity().getContentLength() > 0) {
			responseBytes += response.getEntity().getContentLength();
		}
	}

	public static long getFlowBytes() {
		return requestBytes + responseBytes;
	}

	/**
	 * 200/201/204 通过；401 为 HttpAuthException，5xx 为 HttpServerException，其余为 HttpException
	 */
	protected void handleResponseStatusCode(int statusCode, Response res)
			throws HttpAuthException, HttpServerException, HttpException {
		switch (statusCode) {
		case HttpStatus.SC_OK:
		case HttpStatus.SC_CREATED:
		case HttpStatus.SC_NO_CONTENT:
			return;
		case HttpStatus.SC_UNAUTHORIZED:
			throw new HttpAuthException("401", statusCode);
		default:
			if (statusCode >= 500) {
				throw new HttpServerException(String.valueOf(statusCode), statusCode);
			}
			throw new HttpException(String.valueOf(statusCode), statusCode);
		}
	}
}
