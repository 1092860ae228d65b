/*
 * Sends one HTTP request through a new Apache client on each call and wraps the reply as an
 * HttpResult. requestWithFiles turns the URL into a URI and asks createRequest to build a GET,
 * POST, PUT or DELETE with a JSON or multipart body. It then runs the base class hooks that
 * prepare the request and add headers, executes the request, buffers the body, and lets
 * checkResponseStatus judge the status code. Transport failures are rethrown as ApiException, and
 * the client's connections are shut down after each call whether it succeeded or not.
 */
package com.nd.android.net.http;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class ApacheHttpRequester extends HttpClientBase {
  
  /**
   * Builds a body that holds only the file, as a part named by reqType; nvps is not added to it.
   */
  private MultipartEntity buildMultipartEntity(String reqType,File file,ArrayList nvps) throws UnsupportedEncodingException {

    MultipartEntity multipartEntity = new MultipartEntity();

    multipartEntity.addPart(reqType, new FileBody(file));

    return multipartEntity;
  }

  @Override
  public HttpResult requestWithFiles(String url, JSONObject requestJson, String method ,File file, ArrayList nvps, CookieStore store) throws ApiException {
    
    URI u = toUri(url);
    // A new client on each call means no connections or cookies carry over between requests unless
    // a store is handed in below.
    DefaultHttpClient httpClient = new DefaultHttpClient();
    HttpResponse response = null;
    HttpResult apiResponse = null;

    HttpUriRequest request = createRequest(method, u, requestJson, file, nvps);
    // The caller's cookie store is used only for uploads; a JSON call that passes a store still
    // runs with the client's own fresh store.
    if (file != null && store != null) {
        httpClient.setCookieStore(store);
    }
    onPrepareRequest(request);
    // The second argument is true for every URL that does not begin with AppConfig.MAIN_SHOP_URL
    // and false for those that do.
    applyHeaders(request, !url.startsWith(AppConfig.MAIN_SHOP_URL));

    try {
      synchronized(httpClient){
        response = httpClient.execute(request, httpContext);
      }
      // The body is read into memory before the finally below shuts the connection down.
      if (response.getEntity() != null) {
        response.setEntity(new BufferedHttpEntity(response.getEntity()));
      }
      apiResponse = new HttpResult(response);
      onResponse(response);
    }
    catch (SocketTimeoutException e) {
      // Only timeouts carry code 409; the other failures below keep ApiException's default code
      // -1.
      throw new ApiException(e.getMessage(),409);
    }
    catch (ClientProtocolException e) {
      throw new ApiException(e.getMessage(), e);
    }
    catch (IOException e) {
      throw new ApiException(e.getMessage(), e);
    } catch (RuntimeException e) {
      throw new ApiException(e.getMessage(), e);
    } finally {
      httpClient.getConnectionManager().shutdown();
    }
    // This point is reached only when execute returned without throwing, so the check guards
    // against a null reply.
    if (response == null) {
      throw new ApiException("response is null");
    }
    // The status is checked after the connection has been shut down, which works because the body
    // was already buffered above.
    int statusCode = response.getStatusLine().getStatusCode();
    checkResponseStatus(statusCode, apiResponse);


    if(store == null || !store.equals(httpClient.getCookieStore())){
      httpClient.getCookieStore();
    }
    return apiResponse;
  }

  /**
   * POST, DELETE and PUT match in any case. Any other method becomes a GET with no body.
   */
  @Override
  protected HttpUriRequest createRequest(String requestType, URI u, JSONObject requestJson, File file, ArrayList nvps) throws ApiException {
    HttpUriRequest request;
      // Check method.
    if (requestType.equalsIgnoreCase("POST")) {
      HttpPost post = new HttpPost(u);
      request = post;
      if (file != null) {
        try {
          // If requestJson is also given, the JSON entity set below replaces this multipart body,
          // so only one of the two is sent.
          MultipartEntity multipartEntity = this.buildMultipartEntity("upfile", file,nvps);
          post.setEntity(multipartEntity);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
      if (requestJson != null) {
    	  try {
    		  // The JSON is encoded as UTF-8 and labelled application/json, with a
    		  // Content-Encoding header of UTF-8.
    		  StringEntity entity = new StringEntity(requestJson.toString(),"UTF-8");
    		  entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
    				  "application/json"));
    		  entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING, "UTF-8"));
    		  post.setEntity(entity);
    	  }
    	  catch (UnsupportedCharsetException e) {
    		  throw new ApiException(e.getMessage(), e);
    	  }

      }
    }
    else if (requestType.equalsIgnoreCase("DELETE")) {
      // DELETE ignores both requestJson and the file.
      request = new HttpDelete(u);
    }
    else if (requestType.equalsIgnoreCase("PUT")) {
    	request = new HttpPut(u);
    	// Unlike POST, the PUT body gets no explicit content type, and a file is ignored.
    	if (requestJson != null) {
    		try {
    			((HttpPut)request).setEntity(new StringEntity(requestJson.toString(),"UTF-8"));
    		}
    		catch (UnsupportedCharsetException e) {
    			throw new ApiException(e.getMessage(), e);
    		}
    		
    	}
    }
    else {
      request = new HttpGet(u);
    }
    return request;
  }
  
}
