/*
 * Fetches JSON text over HTTP and keeps an on-disk copy keyed by URL, so that unchanged responses
 * can be served from the device. The public get and post methods escape spaces and build the
 * request, request adds timeouts, an optional carrier proxy and a gzip header, and
 * cacheFilterBusiness runs it as a conditional GET against the cached file. A cached file's
 * last-modified time holds the server's Last-Modified date, and that timestamp is what gets sent
 * back as If-Modified-Since on the next call for the same URL. The loadJSON variants wrap all
 * this, parse the text into a JSONObject and return null when the fetch or the parse throws.
 */
package com.nd.tq.home.util.net;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.nd.android.u.uap.helper.utils.UrlParse;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.config.ServerConfig;
import com.nd.tq.home.util.file.FileUtils;
import com.nd.android.core.logging.Logger;
import com.nd.tq.home.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: JSONUtil.java</p>
 * <p>Description: 用于交换json格式的数据</p>
 * 
 */
public class JSONUtil {
    
    /**
     * Read timeout in milliseconds (15 s), applied per request in request().
     */
    static final int SOCKET_TIMEOUT = 15000;
    
    /**
     * Connect timeout in milliseconds (15 s), also applied per request.
     */
    static final int HTTPCON_TIMEOUT = 15000;
    
    static String tag = JSONUtil.class.getSimpleName();
    
    
    /**
     * 使用HttpPost,将一个字符串发送给url,并获取服务器返回的结果
     * @Title: post
     * @param url
     * @param body
     * @return
     * @throws ClientProtocolException
     * @throws IOException
     * @throws JSONException
     */
    public static String post(String url, String body) throws ClientProtocolException, IOException, JSONException {
        // Only spaces are escaped; other characters pass through unchanged, so callers must supply
        // an otherwise encoded URL.
        url = url.replaceAll(" ", "%20");
        
        HttpPost httpPost = new HttpPost(url);
        // The body is sent as a form-encoded string such as "para1=x&para2=y", not as JSON.
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        StringEntity se = new StringEntity(body);
        httpPost.setEntity(se);
        
        // The unmodified-after-escaping url is passed along so the cache path is derived from the
        // same string the request uses.
        return request(url, httpPost);
    }
    
    /**
     * 使用HttpGet,将一个字符串发送给url,并获取服务器返回的结果
     * @Title: get
     * @param url
     * @return
     * @throws ClientProtocolException
     * @throws IOException
     * @throws JSONException
     */
    public static String get(String url) throws ClientProtocolException, IOException, JSONException {
        // Same space escaping as post, so a GET and a POST to one address share one cache key.
        url = url.replaceAll(" ", "%20");
        
        HttpGet httpGet = new HttpGet(url);
        
        return request(url, httpGet);
    }    
    
    
    /**
     * 发送请求（GET/POST
     * @param url
     * @param httpGetOrPost
     * @return
     * @throws IOException
     * @throws ClientProtocolException
     */
    private static String request(String url, HttpRequestBase httpGetOrPost) throws IOException, ClientProtocolException {        
        //设置超时
        HttpParams httpParameters = new BasicHttpParams();
        // Parameters are set on the request, not the client, so they apply even though
        // cacheFilterBusiness builds a fresh client for each call.
        HttpConnectionParams.setConnectionTimeout(httpParameters, HTTPCON_TIMEOUT);    
        HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);
        
        //设置代理  
        if(! NetworkUtils.isWifiConnected(HomeApplication.getContext())){
            // The system proxy is consulted only when Wi-Fi is not connected, and it is used only
            // if the host is non-empty.
            String host = Proxy.getDefaultHost();
            if(host != null && ! host.equals("")){
                HttpHost proxy = new HttpHost(host, Proxy.getDefaultPort());
                // This key is the HttpClient route parameter for the default proxy, which makes
                // every connection for this request go through the host and port above.
                httpParameters.setParameter("http.route.default-proxy", proxy);
            }
        } 
        
        // Must happen before cacheFilterBusiness executes the request, which reads these params.
        httpGetOrPost.setParams(httpParameters);
        
        //使用gzip进行压缩
        httpGetOrPost.addHeader("Accept-Encoding", "gzip");
        
        //向服务器发送请求
        String retSrc = cacheFilterBusiness(HomeApplication.getContext() ,httpGetOrPost, url);
        // A null result (error status or failure) skips the size log and is returned as is.
        if(!TextUtils.isEmpty(retSrc)) {
            Logger.debug(tag, "return size:"+retSrc.length());
        }
        return retSrc;
    }
    
    
    /**
     * Returns the body as text, decompressing by hand only when the server marks it gzip, since
     * the request asked for gzip but the client does not unpack it itself.
     */
    private static String getHttpContent(HttpResponse httpResponse) throws IllegalStateException, IOException {
        String retSrc = "";
        Header header = httpResponse.getFirstHeader("Content-Encoding"); 
        if (header != null && header.getValue().equalsIgnoreCase("gzip")) { 
            InputStream inputStream = httpResponse.getEntity().getContent();
            GZIPInputStream zipInputStream = new GZIPInputStream(inputStream);
            InputStreamReader reader = new InputStreamReader(zipInputStream);
            BufferedReader in = new BufferedReader(reader); 
            StringBuffer sb = new StringBuffer();
            String line = null;
            // readLine drops line breaks, so a gzipped body comes back as one joined string while
            // the EntityUtils branch keeps them; JSON parsing is unaffected.
            while((line=in.readLine())!=null) {
                sb.append(line);
            }
            
            in.close();
            reader.close();
            zipInputStream.close();
            inputStream.close();
            retSrc = sb.toString();
            Logger.debug(tag, "返回的数据是gzip压缩");
        } else {
            retSrc = EntityUtils.toString(httpResponse.getEntity());
        }
        
        return retSrc;
    }
    
    /**
     * 使用POST的方式,将一个字符串发送个，一个url,并获取返回结果
     * @Title: loadJSONByPost
     * @param address
     * @param body "para1=阿拉斯加&para2=分类"
     * @return
     */
    public static JSONObject loadJSONByPost(String address, String body) {        
        // Stays null if post or parsing throws, so callers must check for null rather than catch.
        JSONObject retJSON = null;
        UrlParse url = new UrlParse(address);        
        try {
            String retString = post(address, body);
            retJSON = new JSONObject(retString);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "请求 json 数据异常,url:"+address);
        } 
      
        return retJSON;        
    }
    
    /**
     * Without a file path the result is only parsed, never written to disk.
     */
    public static JSONObject loadJSON(String address) {
        return loadJSON(address, null);
    }
    
    /**
     * 请求一个JSON格式的URL,并将返回结果格式化成JSONObject
     * 如果jsonFilePath不为空并且访问服务器返回正确的数据，则将结果写入jsonFilePath中
     * @Title: loadJSON
     * @param address
     * @param jsonFilePath
     * @return
     */
    public static JSONObject loadJSON(String address, String jsonFilePath) { 
        JSONObject retJSON = null;
        UrlParse url = new UrlParse(address);      
        // The address is normalised through UrlParse before fetching, and that same string is
        // logged on failure.
        String urlStr = url.toString();   
        try {            
            String retStr = get(urlStr);    
            if(!TextUtils.isEmpty(retStr)) {
                // An empty or null response leaves retJSON null rather than throwing.
                retJSON = new JSONObject(retStr);
                // Writes nothing when jsonFilePath is null; otherwise the raw text overwrites that
                // file.
                jsonObjectToFile(retStr, jsonFilePath, null);  //将结果写入cacheFile当中           
                // Throws JSONException when there is no numeric "Code" field; the catch only logs
                // it, and the object already assigned is still returned.
                retJSON.getInt("Code");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "请求 json 数据异常,url:"+urlStr);
        } 
      
        return retJSON;
    }
    
    /**
     * 发送别的参数，主要用于发送post功能的json请求
     * @Title: loadJSONOther
     * @param address
     * @param otherParam；如sendid=12492710&type=9&ask_close_times=1&answer_time=
     * @return
     */
    public static JSONObject loadJSONOther(String address, String otherParam) {        
        JSONObject retJSON = null;
        UrlParse url = new UrlParse(address);
        String urlStr = url.toString();
        // otherParam is appended verbatim, so it must carry its own separator, e.g. "&type=9".
        urlStr = urlStr+otherParam;
        try {
            // CR and LF are stripped from the whole URL because a line break inside a query string
            // breaks the request line.
            urlStr = urlStr.replaceAll("\r", "").replaceAll("\n", "");
            String retString = get(urlStr);
            retJSON = new JSONObject(retString);
            jsonObjectToFile(retString, null, null);  //将结果写入cacheFile当中            
            retJSON.getInt("Code");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "请求 json 数据异常,url:"+urlStr);
        } 
      
        return retJSON;        
    }
    
    /**
     * 将JSONObject的数据写WriteFile中，并将该文件的修改时间设置为lastModifyDate
     * @Title: modifyJsonFile
     * @param jsonObj
     * @param jsonFilePath
     * @param lastModifyDate
     */
    public static void jsonObjectToFile(String jsonObj, String jsonFilePath, Date lastModifyDate) throws IOException {
        // A null path makes the call a no-op, which is what loadJSON(address) relies on.
        if(jsonFilePath == null) return;
        // Parent directories are created first so FileWriter cannot fail on a missing folder.
        File f = FileUtils.createParentDirs(jsonFilePath);  
        if(f.exists()) {
            f.delete();
        }
        f.createNewFile();
        FileWriter fw = new FileWriter(jsonFilePath);
        fw.write(jsonObj.toString());
        fw.close();
        // Setting the file time to the server's Last-Modified is what cacheFilterBusiness later
        // reads back as If-Modified-Since.
        if(lastModifyDate != null){
            f.setLastModified(lastModifyDate.getTime());
        }
    }
    
    
    /**
     * 从filePath中获取内容，并将该文件的修改时间设置为lastModifyDate
     * @Title: getContentFromFile
     * @param filePath
     * @param lastModifyDate
     * @return
     */
    public static String getContentFromFile(String filePath, Date lastModifyDate){
        // Null means no file (or no path); an existing file yields at least "", so callers can
        // tell "absent" from "empty".
        String jsonString = null;
        if(filePath != null){
            File cacheFile = new File(filePath);
            if(cacheFile.exists()){
                jsonString = "";
                BufferedReader bf;
                try {
                    bf = new BufferedReader(new FileReader(cacheFile));
                    String line;
                    // Lines are joined with no separator, which keeps JSON valid because JSON
                    // needs no newlines.
                    while ((line = bf.readLine()) != null) 
                    {
                        jsonString += line;
                    }
                    bf.close();
                    
                    // Re-stamping the time after reading keeps the cache date from being changed
                    // by the read itself.
                    if(lastModifyDate != null){
                        cacheFile.setLastModified(lastModifyDate.getTime());
                    }
                }catch (Exception e) {
                    e.getStackTrace();
                    Logger.warn(tag, "加载json文件失败"+e.getMessage());
                }
            }
        }
        
        return jsonString;
    }
    
    /**
     * 获取公共的参数
     * @Title: getCommonUrlParam
     * @param action
     * @return
     */
    public static String getCommonUrlParam(int action){
        // For action 3 this yields "act=3&" followed by whatever shared parameters UrlParse
        // supplies.
        String urlParam = "act="+action+"&";
        UrlParse url = new UrlParse();
        return urlParam + url.getUrlParam();
    }
    
    
    /**
     * 获取Android 本地缓存json对象 唯一识别标记
     * @param url target url of the request
     * @return cache key of the url
     */
    public static String getCacheHttpKey(String url) {
        StringBuffer keyBuffer = new StringBuffer();
        // The hash of the full URL string makes the key; it may be negative, e.g. "5_-12345" for
        // act=5.
        int ret = url.hashCode();
        UrlParse up = new UrlParse(url);
        String actCode = up.getValue("act");
        if (!TextUtils.isEmpty(actCode)) {
            // Integer.valueOf throws on a non-numeric act value, and the exception reaches the
            // caller.
            int act = Integer.valueOf(actCode);
            keyBuffer.append(act);
            keyBuffer.append("_");
        }
        keyBuffer.append(ret);
        return keyBuffer.toString();
    }
    
    /**
     * 获取Android 本地缓存json对象 地址字符串
     * @param url target url of the request
     * @return absolute path of a local file which the json is in
     */
    public static String getCacheHttpPath(String url) {
        UrlParse up = new UrlParse(url);
        // The "nt" value is removed before keying, so it does not take part in choosing the cache
        // file.
        up.removeValue("nt");
        url = up.toStringWithoutParam();
        // The key is appended straight to ServerConfig.cacheHttpDir, so that directory string must
        // end with a separator.
        return ServerConfig.cacheHttpDir + getCacheHttpKey(url);
    }
    
    /**
     * 缓存盘块保留Last-Modified数据处理
     * @param context system's context
     * @param httpRequest http request
     * @param url target url of the request
     * @return result in the json format
     */
    public static String cacheFilterBusiness(Context context, HttpRequestBase httpRequest, String url) {
        // Stays null on a blank URL, a 400+ status or an exception raised before the body is read.
        String retSrc = null;
        DefaultHttpClient httpClient = null;
        try {            
            if (TextUtils.isEmpty(url)) {                
                return null;
            }
            
            Logger.verbose(tag, "URL：" + url);
            // 获取文件路径
            String fullPath = getCacheHttpPath(url);
            boolean isFileExist = false;
            Date startModifyTime = null;
            // 判断文件存在
            File file = new File(fullPath);
            if (file.exists()) {
                isFileExist = true;
                Logger.verbose(tag, "EXIST PATH：" + fullPath);
                // The cached file's modification time is the last Last-Modified the server sent
                // for this URL.
                startModifyTime = new Date(file.lastModified());
            }        
         
            // 构造httpClient
            DefaultHttpClient client = new DefaultHttpClient();
            // This first client only supplies default params and the scheme registry; the client
            // that runs the request wraps them in a thread-safe manager.
            ClientConnectionManager mgr = client.getConnectionManager();
            HttpParams params = client.getParams();
            SchemeRegistry sr = mgr.getSchemeRegistry();
            ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(params, sr);
            httpClient = new DefaultHttpClient(threadSafeClientConnManager, params);                

            HttpResponse httpResponse;
            // 文件存在
            if (isFileExist) {
                
                // 添加时间
                Logger.verbose(tag, "添加参数If-Modified-Since:" + DateUtils.formatDate(startModifyTime));
                // With a cached file, the request becomes conditional, letting the server answer
                // 304 with no body.
                httpRequest.addHeader("If-Modified-Since", DateUtils.formatDate(startModifyTime));
                
            }
                
            // 服务器返回数据
            httpResponse = httpClient.execute(httpRequest);

            // 读取参数
            int status = httpResponse.getStatusLine().getStatusCode();
            Logger.verbose(tag, "返回的statusCode:" + status);

            // content has not changed and file has exist
            if (isFileExist && status == 304) {
                Logger.info(tag, "从本地获取数据");
                // On 304, the cached text is loaded and its time is kept as it was.
                retSrc = getContentFromFile(fullPath, startModifyTime);
                boolean notNullData = false;
                try {
                    // Parsing is only a validity check; the object is discarded.
                    JSONObject tmpJson = new JSONObject(retSrc);
                    notNullData = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    notNullData = false;
                }

                if (notNullData) {                    
                    Header lastModifiedHead = httpResponse.getFirstHeader("Last-Modified");
                    if (lastModifiedHead != null) {
                        Date lastModifyDate = DateUtils.parseDate(lastModifiedHead.getValue());
                        // 重设文件最新时间
                        file.setLastModified(lastModifyDate.getTime());
                        // The file time is moved to the server's latest date and the cached text
                        // is returned without reading the network body.
                        return retSrc;
                    } else {
                        Logger.error(tag, "服务端数据返回有误，必须附带Last-Modified参数");
                    }
                } else {
                    //重新拉取一次数据                    
                    httpRequest.removeHeaders("If-Modified-Since");
                    // A cache file that does not parse is treated as missing: the same request is
                    // resent unconditionally and its response goes through the normal path below.
                    httpResponse = httpClient.execute(httpRequest);
                }
            } 

            //从服务器请求数据
            if (httpResponse.getStatusLine().getStatusCode() >= 400) {
                // Any client or server error returns null and leaves an existing cache file in
                // place.
                return null;
            }
            // Reached for fresh 200 responses, for the re-fetch after a bad cache file, and for a
            // 304 without Last-Modified.
            retSrc = getHttpContent(httpResponse);

            Header lastModifiedHead = httpResponse.getFirstHeader("Last-Modified");
            // Without Last-Modified there is no date to validate against later, so an old cache
            // file is removed and the body returned uncached.
            if (lastModifiedHead == null) {
                if (isFileExist) {
                    file.delete();
                    Logger.verbose(tag, "删除该文件");
                }
                return retSrc;
            }

            String lastModifyStr = lastModifiedHead.getValue();
            if (isFileExist) {
                Logger.verbose(tag, "更新最新时间：" + lastModifyStr);
            } else {
                Logger.verbose(tag, "该页需缓存：" + lastModifyStr);
            }
            Date lastModifyDate = DateUtils.parseDate(lastModifyStr);
            // The body is saved and stamped with the server date, e.g. a Last-Modified header
            // becomes the file time and the next call's If-Modified-Since.
            jsonObjectToFile(retSrc, fullPath, lastModifyDate);
                 
        } catch (Exception e) {            
            // Exceptions are only printed; whatever retSrc holds by then (null or the body read so
            // far) is returned.
            e.printStackTrace();
        }finally{
            // Shutting down the connection manager releases its connections because each call
            // builds a new client.
            if(httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }        

        return retSrc;
    }
    
}
