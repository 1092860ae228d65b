/*
 * Sends JSON, form-field and file requests through Apache HttpClient, wraps each reply in an
 * HttpResult and turns failing status codes into exceptions. The request methods all end in
 * executeRequest or executeRequestWithClient. These add the sid query parameter, build the request
 * in createRequestWithParts, set timeouts and session cookies in applyHeaders, run it under a
 * per-request child of the shared preemptive-auth context, and then call checkResponseStatus. URLs
 * under AppConfig.MAIN_APP_URL are retried when the JSON body carries code 1000, other URLs when
 * the status is 401, and retryCount caps this at three retries. Every instance shares one static
 * cookie store, and subclasses hook in through onPrepareRequest and onResponse.
 */
package com.nd.android.net.http;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.UnsupportedCharsetException;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import com.nd.android.core.logging.Logger;

public class HttpClientBase
{
	/**
	 * Sent as the sid query parameter and, for URLs outside the main site, as both session
	 * cookies; when it is null or empty, appendSessionId adds nothing.
	 */
	protected String sessionId;
	/**
	 * Instance state shared by the recursive retry calls. Each retry increments it and a retry
	 * needs it below 3, so one call sends at most four requests; the call that stops retrying sets
	 * it back to 0.
	 */
	private int retryCount = 0; // 用来动态刷新后，再次获取http请求结果，默认重试3次
	protected HttpRequestRetryHandler retryHandler = new SessionRetryHandler(this);
	protected BasicHttpContext httpContext; // 授权策略Context
	/**
	 * Replaced on every executeRequestWithClient call by the client and request that call just
	 * built, and shared by all instances.
	 */
	public static DefaultHttpClient sharedClient;
	public static HttpUriRequest lastRequest;
	/**
	 * One static store is set on every new client, so cookies received by any instance are sent
	 * with every later request.
	 */
	private static CookieStore cookieStore = new BasicCookieStore();

	public HttpClientBase()
	{
		// Must run before any request, because each execute wraps httpContext as the parent of its
		// own context.
		initHttpContext();
	}

	public HttpResult requestWithParams(String url, String action, Map params) throws ApiException
	{
		// No JSON and no files are passed, so a POST sends the params as multipart fields and a
		// GET drops them.
		return this.executeRequest(url, (JSONObject) null, action, params, null);
	}

	/**
	 * 格式化返回信息
	 */
	protected static String formatStatusMessage(int code)
	{
		// Codes without a case, such as 500, leave msg empty and give "500:"; 401, 403 and 404
		// share one text.
		String msg = "";
		switch (code)
		{
			case 204:
				msg = " 服务端响应成功，不过没有要返回的数据";
				break;
			case 501:
				msg = "接口未实现";
				break;
			case 405:
				msg = "请求的方法不存在";
				break;
			case 401:
				msg = "没有请求的权限";
				break;
			case 403:
				msg = "没有请求的权限";
				break;
			case 404:
				msg = "没有请求的权限";
				break;
			case 400:
				msg = "400 输入不合法，提交的数据不是 json 格式时";
				break;
		}
		return code + ":" + msg;
	}

	/**
	 * @param urlPath
	 *        请求路径
	 * @param action
	 *        post or get....
	 */
	public HttpResult requestJson(String urlPath, JSONObject json, String action) throws ApiException
	{
		// No params or files are passed, so a POST body is the JSON alone.
		return executeRequest(urlPath, json, action, null, null);
	}

	/**
	 * 附加的headers和cookie被忽略；文件作为multipart的"file"部分上传
	 */
	public HttpResult requestWithFiles(String urlPath, JSONObject json, String action, File photo, ArrayList headers, CookieStore cookie) throws ApiException
	{

		// A null photo passes a null files map, so the POST carries only the JSON. With a photo,
		// the multipart entity replaces the JSON body.
		return executeRequest(urlPath, json, action, null, photo == null ? null : Collections.singletonMap("file", photo));
	}

	/**
	 * 执行请求，会话失效时最多重试3次
	 */
	public HttpResult executeRequest(String urlPath, JSONObject json, String action, Map paramsMap, Map filesMap) throws ApiException
	{
		HttpUriRequest request = null;
		HttpResponse httpResponse = null;
		HttpResult response = null;
		URI uri = toUri(appendSessionId(urlPath)); // 拼接sessionId

		// A new client is built for each call and each retry; it shares only the static cookie
		// store and the auth context.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		request = createRequestWithParts(action, uri, json, paramsMap, filesMap);
		onPrepareRequest(request);

		// Client and cookie headers go only to URLs outside the main site, while the timeouts are
		// set for all URLs.
		applyHeaders(request, !urlPath.startsWith(AppConfig.MAIN_APP_URL));
		httpClient.setCookieStore(cookieStore);

		try
		{
			httpResponse = httpClient.execute(request, new BasicHttpContext(httpContext)); // a request's own context: requests of several threads run at once
			response = new HttpResult(httpResponse);
			onResponse(httpResponse);
		}
		catch (SocketTimeoutException ste)
		{
			// Socket timeouts come out as an ApiException with code 409; other I/O and runtime
			// failures keep their cause.
			throw new ApiException(ste.getMessage(), 409);
		}
		catch (ClientProtocolException cpe)
		{
			throw new ApiException(cpe.getMessage(), cpe);
		}
		catch (IOException ioe)
		{
			throw new ApiException(ioe.getMessage(), ioe);
		}
		catch (RuntimeException re)
		{
			re.printStackTrace();
			Log.e("HttpBaseClient", " httpRequest throw runtimeException");
			throw new ApiException(re.getMessage(), re);
		}

		// finishing call
		if (null == httpResponse)
		{
			throw new ApiException("response is null");
		}
		int responseCode = httpResponse.getStatusLine().getStatusCode();
		// Throws for any status other than 200, 201, 204, 303, 401 and 403, so the retry checks
		// below only ever see those.
		checkResponseStatus(responseCode, response);

		if (urlPath.startsWith(AppConfig.MAIN_APP_URL))
		// 主站
		{
			// optInt gives 0 for a missing or non-numeric code field, and 0 never triggers a
			// retry.
			int reCode = response.getJson().optInt("code");
			// Trace with code 1000 on every reply: retryCount goes to 1, 2 and 3 across three
			// recursive calls, and the fourth response finds it at 3, falls through and is
			// returned.
			if (reCode == 1000 && retryCount < 3)
			{
				retryCount++;
				if (CallbackHolder.listener != null)
				{
					CallbackHolder.listener.onFinish();
				}
				try
				{
					// The retry rebuilds the request from scratch with the current sessionId, and
					// the finally resets the counter even if the retry throws.
					return executeRequest(urlPath, json, action, paramsMap, filesMap);
				}
				finally
				{
					retryCount = 0;
				}
			}
		}
		else
		// 社区正面
		{
			int reCode = response.getResponse().getStatusLine().getStatusCode();

			if (HttpStatus.SC_UNAUTHORIZED == reCode && retryCount < 3)
			{
				retryCount++;
				if (CallbackHolder.listener != null)
				{
					// The session id is refreshed from ApiClient only when a listener is
					// registered; without a listener the retry resends the same sid and cookies.
					CallbackHolder.listener.onStart();
					setSessionId(ApiClient.getSessionId());// 重置cookie
				}

				try
				{
					return executeRequest(urlPath, json, action, paramsMap, filesMap);
				}
				finally
				{
					retryCount = 0;
				}
			}
		}

		retryCount = 0;
		return response;
	}

	/**
	 * 使用新建的共享客户端执行请求，重试时沿用该客户端
	 */
	public HttpResult executeRequestWithClient(String urlPath, JSONObject json, String action, Map paramsMap, DefaultHttpClient httpClient) throws ApiException
	{
		HttpResponse httpResponse = null;
		HttpResult response = null;
		DefaultHttpClient tmp = null;
		URI uri = toUri(appendSessionId(urlPath)); // 拼接sessionId
		// The httpClient argument is replaced here, so each call, retries included, runs on a
		// fresh client that becomes sharedClient.
		httpClient = new DefaultHttpClient();
		sharedClient = httpClient;
		tmp = httpClient;
		// No files map is passed, so this path sends only JSON or form fields.
		HttpUriRequest request = createRequestWithParts(action, uri, json, paramsMap, null);
		lastRequest = request;
		onPrepareRequest(request);

		applyHeaders(request, !urlPath.startsWith(AppConfig.MAIN_APP_URL));
		httpClient.setCookieStore(cookieStore);

		try
		{
			httpResponse = httpClient.execute(request, new BasicHttpContext(httpContext));
			response = new HttpResult(httpResponse);
			onResponse(httpResponse);
		}
		catch (SocketTimeoutException ste)
		{
			throw new ApiException(ste.getMessage(), 409);
		}
		catch (ClientProtocolException cpe)
		{
			throw new ApiException(cpe.getMessage(), cpe);
		}
		catch (IOException ioe)
		{
			throw new ApiException(ioe.getMessage(), ioe);
		}
		catch (RuntimeException re)
		{
			// Runtime failures are only logged here; if no response was obtained, the null check
			// below throws instead.
			Log.e("HttpBaseClient", " httpRequest throw runtimeException");
		}

		// finishing call
		if (null == httpResponse)
		{
			throw new ApiException("response is null");
		}
		int responseCode = httpResponse.getStatusLine().getStatusCode();
		checkResponseStatus(responseCode, response);

		if (urlPath.startsWith(AppConfig.MAIN_APP_URL))
		// 主站
		{
			int reCode = response.getJson().optInt("code");
			if (reCode == 1000 && retryCount < 3)
			{
				retryCount++;
				if (CallbackHolder.listener != null)
				{
					CallbackHolder.listener.onFinish();
				}
				// The retried call sets retryCount back to 0 when it returns without retrying
				// again.
				return executeRequestWithClient(urlPath, json, action, paramsMap, tmp);
			}
		}
		else
		// 社区正面
		{
			int reCode = response.getResponse().getStatusLine().getStatusCode();

			if (HttpStatus.SC_UNAUTHORIZED == reCode && retryCount < 3)
			{
				retryCount++;
				if (CallbackHolder.listener != null)
				{
					CallbackHolder.listener.onStart();
					setSessionId(ApiClient.getSessionId());// 重置cookie
				}

				return executeRequestWithClient(urlPath, json, action, paramsMap, tmp);
			}
		}

		retryCount = 0;
		return response;
	}

	protected String appendSessionId(String urlPath)
	{
		String newUrlPath = urlPath;
		// URLs that already contain "sid" or the id anywhere are left as they are. For example,
		// with id "abc", "/a" becomes "/a?sid=abc" and "/a?x=1" becomes "/a?x=1&sid=abc".
		if (sessionId != null && !"".equals(sessionId) && urlPath != null && !urlPath.contains("sid") && !urlPath.contains(sessionId))
		{
			if (urlPath.contains("?"))
			{
				newUrlPath = urlPath + "&sid=" + sessionId;
			}
			else
			{
				newUrlPath = urlPath + "?sid=" + sessionId;
			}
		}
		return newUrlPath;
	}

	protected HttpUriRequest createRequest(String action, URI uri, JSONObject json, File photo, ArrayList headers) throws ApiException
	{
		// The photo and headers arguments are not used, so the result carries at most the JSON
		// body.
		return createRequestWithParts(action, uri, json, null, null);
	}

	protected HttpUriRequest createRequestWithParts(String action, URI uri, JSONObject json, Map paramsMap, Map filesMap) throws ApiException
	{
		HttpUriRequest result = null;
		Logger.verbose("HttpLog", "uri->" + uri.toString());
		Logger.verbose("HttpLog", "Request->" + (json == null ? "" : json.toString()));
		// Action matching ignores case, and any action other than POST, DELETE or PUT builds a
		// GET, which sends no body.
		if (action.equalsIgnoreCase(HttpPost.METHOD_NAME))
		{
			HttpPost method = new HttpPost(uri);
			if (json != null)
			{
				try
				{
					StringEntity entity = new StringEntity(json.toString(), "UTF-8");
					entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
					entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING, "UTF-8"));
					method.setEntity(entity);
				}
				catch (UnsupportedCharsetException ioe)
				{
					throw new ApiException(ioe.getMessage(), ioe);
				}
			}

			// When params or files are given, the multipart entity replaces the JSON entity set
			// above, so the two are never sent together.
			if (paramsMap != null || filesMap != null)
			{
				Charset chars = Charset.forName("UTF-8");
				MultipartEntity requestEntity = null;
				requestEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				if (paramsMap != null)
				{
					// The raw Map is cast without checks; a key or value that is not a String
					// fails inside the try, and that field is printed and skipped.
					for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) paramsMap.entrySet())
					{
						try
						{
							requestEntity.addPart(entry.getKey(), new StringBody(((String) entry.getValue()), chars));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				if (filesMap != null)
				{
					for (Map.Entry<String, File> entry : (Set<Map.Entry<String, File>>) filesMap.entrySet())
					{
						try
						{
							// Every file part is labelled image/jpeg, whatever the file actually
							// holds.
							requestEntity.addPart(entry.getKey(), new FileBody((File) entry.getValue(), "image/jpeg"));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				method.setEntity(requestEntity);
			}
			result = method;
		}
		else if (action.equalsIgnoreCase(HttpDelete.METHOD_NAME))
		{
			// DELETE carries no body even when json is given.
			result = new HttpDelete(uri);
		}
		else if (action.equalsIgnoreCase(HttpPut.METHOD_NAME))
		{
			HttpPut method = new HttpPut(uri);
			if (json != null)
			{
				try
				{
					// PUT sends the JSON as UTF-8 text, without the application/json header that
					// POST sets.
					StringEntity entity = new StringEntity(json.toString(), "UTF-8");
					method.setEntity(entity);
				}
				catch (UnsupportedCharsetException ioe)
				{
					throw new ApiException(ioe.getMessage(), ioe);
				}
			}
			result = method;
		}
		else
		{
			HttpGet method = new HttpGet(uri);
			result = method;
			Log.v("HttpBaseClient", "createMethod:" + result.getMethod());
		}

		return result;
	}

	protected void initHttpContext()
	{

		BasicScheme basicAuth = new BasicScheme();

		httpContext = new BasicHttpContext();
		// Stored under "preemptive-auth" so that every per-request child context can see the
		// scheme.
		httpContext.setAttribute("preemptive-auth", basicAuth);
	}

	protected void checkResponseStatus(int responseCode, ApiResponse response) throws ApiException
	{
		// Example: a 500 falls to the default case and throws an ApiException whose message is
		// "500:", a newline and the body text, with code 500.
		String sMessage = HttpClientBase.formatStatusMessage(responseCode) + "\n";
		switch (responseCode)
		{
			// 401 returns normally so executeRequest can retry it, and 403 is handed back to the
			// caller as a normal result.
			case HttpStatus.SC_OK:
			case HttpStatus.SC_CREATED:
			case HttpStatus.SC_NO_CONTENT:
			case HttpStatus.SC_SEE_OTHER:
			case HttpStatus.SC_UNAUTHORIZED: // 401 被下面的cookie监控代替
			case HttpStatus.SC_FORBIDDEN:
				return;
			case HttpStatus.SC_BAD_REQUEST:
			case HttpStatus.SC_METHOD_NOT_ALLOWED:
				throw new ApiException(sMessage + response.getText(), responseCode);
			case HttpStatus.SC_NOT_FOUND:
				throw new NotFoundException(sMessage + response.getText(), responseCode);
			case HttpStatus.SC_NOT_IMPLEMENTED:
				throw new ServerException(sMessage + response.getText(), responseCode);
			default:
				throw new ApiException(sMessage + response.getText(), responseCode);
		}
	}

	/**
	 * Runs after every completed execute and before status checks, so an override sees raw
	 * responses, including ones checkResponseStatus later rejects.
	 */
	public void onResponse(HttpResponse response)
	{
	}

	/**
	 * Runs after the request is built and before applyHeaders, so headers added here come before
	 * the client and cookie headers.
	 */
	public void onPrepareRequest(HttpUriRequest request)
	{
	}

	protected void applyHeaders(HttpUriRequest request, boolean cookie)
	{
		HttpParams parms = request.getParams();
		// Connect timeout is 60 s and read timeout is 40 s, set on the request's own params.
		HttpConnectionParams.setConnectionTimeout(parms, 60000);
		HttpConnectionParams.setSoTimeout(parms, 40000);
		if (cookie)
		{
			request.addHeader("User-Agent", "client_android");
			request.addHeader("Accept-Encoding", "gzip, deflate");
			// The same sessionId goes out under two cookie names, and a null id is sent as the
			// text "null".
			request.addHeader(new BasicHeader("COOKIE", "PHPSESSID" + "=" + sessionId));
			request.addHeader(new BasicHeader("COOKIE", "SFSSESSID" + "=" + sessionId));
		}
	}

	protected URI toUri(String uri) throws ApiException
	{
		URI result = null;
		try
		{
			result = new URI(uri);
		}
		catch (URISyntaxException urise)
		{
			// Malformed URLs become a generic "Invalid URL." ApiException, and the parse error is
			// only logged.
			Log.e("HttpBaseClient", urise.getMessage(), urise);
			throw new ApiException("Invalid URL.");
		}
		return result;
	}

	/**
	 * Takes effect on the next request built, through appendSessionId and applyHeaders.
	 */
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
}
