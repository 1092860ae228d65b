/*
 * Builds Apache HttpClient requests from a method name, a URI and an optional JSON body or file,
 * then runs them and wraps the reply. httpRequest turns the URL into a URI and asks createMethod
 * for the request object. It applies the inherited flow counting and connection settings, executes
 * the request on a fresh DefaultHttpClient, and passes the status code to handleResponseStatusCode
 * before returning a Response. Cookies move between the caller's CookieStore and the per-call
 * client: the caller's store is installed only for file uploads, and cookies the client gathers
 * are copied back afterwards.
 */
package com.nd.android.u.http;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public  class HttpClient extends HttpBaseClient {
    private static final String TAG = HttpClient.class.getSimpleName();
	
    public HttpClient() {
    }
    
	/**
	 * Picks the request type by name. POST and DELETE match in any letter case, but PUT only in
	 * upper case, so anything else, including "put", becomes a GET. Only POST and PUT carry a
	 * body.
	 */
	@Override
	protected HttpUriRequest createMethod(String httpMethod, URI uri, JSONObject json, File file, ArrayList<BasicNameValuePair> postParams) throws HttpException {
	    HttpUriRequest method = null;
        if (httpMethod.equalsIgnoreCase("POST")) {
            method = new HttpPost(uri);
            if (file != null) {
                try {
                    HttpEntity entity = createMultipartEntity("upfile", file, postParams);
                    ((HttpPost)method).setEntity(entity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }                
            }
            // Runs after the file branch, so when both file and json are given, the JSON entity
            // replaces the multipart one and the file is not sent.
            if (json != null) {
                try {
                    StringEntity se = new StringEntity(json.toString(), "UTF-8");
                    se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                    se.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING, "UTF-8"));
                    ((HttpPost)method).setEntity(se);
                } catch (UnsupportedCharsetException ioe) {
                    throw new HttpException(ioe.getMessage(), ioe);
                }                 
            }
        } else if (httpMethod.equalsIgnoreCase("DELETE")) {
            method = new HttpDelete(uri);
        } else if (httpMethod.equals("PUT")) {	
            method = new HttpPut(uri);
            if (json != null) {
                try {
                	// Unlike POST, the PUT body gets no explicit JSON content type or encoding
                	// header.
                	StringEntity se = new StringEntity(json.toString(), "UTF-8");
                    ((HttpPut) method).setEntity(se);
                } catch (UnsupportedCharsetException ioe) {
                    throw new HttpException(ioe.getMessage(), ioe);
                }
            }
        } else {
            method = new HttpGet(uri);
        }
		return method;
	}
	
    @Override
    public Response httpRequest(String url, JSONObject json, String httpMethod, File file, ArrayList<BasicNameValuePair> postParams, CookieStore cookieStore) throws 
            HttpAuthException, HttpServerException, HttpException {
        URI uri = createURI(url);
        HttpResponse response = null;
        // A new client is made for each call, so no connection state or cookies carry over between
        // requests except through the caller's cookieStore.
        DefaultHttpClient mClient = new DefaultHttpClient();
        Response res = null;
       
        HttpUriRequest method = createMethod(httpMethod, uri, json, file, postParams);
        
        // The caller's store is handed to the client only for uploads. For other requests the
        // client starts with its own store, and its cookies are merged back below.
        if (file != null && cookieStore != null) {
            mClient.setCookieStore(cookieStore);
        }
        countHttpRequestFlow(method);//计算http请求流量
        setupHTTPConnectionParams(method);
        try {
            synchronized (mClient) {
                response = mClient.execute(method, localcontext);
            }
            res = new Response(response);
            countHttpResponseFlow(response);//计算http相应流量
        } catch (RuntimeException re) {
            throw new HttpException(re.getMessage(), re);
        } catch (SocketTimeoutException e) {
            throw new HttpException(e.getMessage(), HttpStatus.SC_CONFLICT);
        } catch (ClientProtocolException e) {
            throw new HttpException(e.getMessage(), e);
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
        if(response == null) {
            throw new HttpException("response is null");
        }
        
        int statusCode = response.getStatusLine().getStatusCode();
        
        handleResponseStatusCode(statusCode, res);
        // Runs only after handleResponseStatusCode returns. When the client was not already using
        // the caller's store, every cookie it collected is added to that store so later calls can
        // reuse the session.
        if (cookieStore != null && !cookieStore.equals(mClient.getCookieStore())) {
            for (Cookie cookie : mClient.getCookieStore().getCookies()) {
                cookieStore.addCookie(cookie);
            }
        }
        return res;
    }

    
    /**
     * Builds a body with a single file part under the given part name; the file's bytes are read
     * when the entity is written during execute.
     */
    private MultipartEntity createMultipartEntity(String filename, File file, ArrayList<BasicNameValuePair> postParams) throws UnsupportedEncodingException {
        MultipartEntity entity = new MultipartEntity();
        entity.addPart(filename, new FileBody(file));
        return entity;
    }
}
