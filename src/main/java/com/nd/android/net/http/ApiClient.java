/*
 * Entry point for callers: each method copies the shared static session id into one
 * ApacheHttpRequester and delegates to a request method of the base class. Only get and putJson
 * add the session id to the URL as an sid query parameter; the POST methods pass the URL
 * unchanged.
 */
package com.nd.android.net.http;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ApiClient {
  /**
   * The field is static, so setSessionId affects every ApiClient, including ones already created.
   */
  protected static String sessionId;
  protected HttpClientBase client;
  private static ApiClient instance = new ApiClient();

  public static String getSessionId() {
    return sessionId;
  }

  public static void setSessionId(String sessionId) {
    ApiClient.sessionId = sessionId;
  }

  public ApiClient() {
    client = new ApacheHttpRequester();
  }

  public HttpResult postForm(String url, Map<String, String> parameterMap,
      Map<String, File> filesMap) throws ApiException {
    HttpResult apiResp = null;

    client.setSessionId(sessionId);
    apiResp = client.executeRequest(url, null, "POST", parameterMap,
        filesMap);
    return apiResp;
  }

  public HttpResult postJson(String url, JSONObject requestJson) throws ApiException {
    HttpResult apiResp = null;
    client.setSessionId(sessionId);
    apiResp = client.requestJson(url, requestJson, "POST");
    return apiResp;
  }

  public HttpResult postJsonWithClient(String url, JSONObject requestJson, DefaultHttpClient httpClient) throws ApiException {
	    HttpResult apiResp = null;
	    client.setSessionId(sessionId);
	    apiResp = client.executeRequestWithClient(url, requestJson, "POST", null, httpClient);
	    return apiResp;
	  }
  public HttpResult get(String url) throws ApiException {
    HttpResult apiResp = null;
    client.setSessionId(sessionId);
    apiResp = client.requestJson(appendSessionId(url), null, "GET");
    return apiResp;
  }

  
  public HttpResult postParams(String url,Map params) throws ApiException {
	  HttpResult apiResp = null;
	  client.setSessionId(sessionId); 
	  // The casts on the two null arguments select the overload that takes a JSONObject and a
	  // DefaultHttpClient.
	  apiResp = client.executeRequestWithClient(url,(JSONObject)null , "POST", params,(DefaultHttpClient)null);
	  return apiResp;
  }
  
  
  public HttpResult putJson(String url, JSONObject requestJson) throws ApiException {
	    HttpResult apiResp = null;
	    client.setSessionId(sessionId);
	    apiResp = client.requestJson(appendSessionId(url), requestJson, "PUT");
	    return apiResp;
	  }

  /**
   * Appends sid only when a session id is set, the URL is non-null, and the URL contains neither
   * the text sid nor the id itself. With id abc, /a?x=1 becomes /a?x=1&sid=abc and /a becomes
   * /a?sid=abc. A URL with sid anywhere in it, even inside another word, is returned unchanged.
   */
  protected String appendSessionId(String url) {
		if (!TextUtils.isEmpty(sessionId) && url != null && !url.contains("sid") && !url.contains(sessionId)) {
            if (url.contains("?")) {
                url += "&sid=" + sessionId;
            } else {
                url += "?sid=" + sessionId;
            }
        }	
		return url;
	}
}
