/*
 * Uploads images to the share file service and builds download URLs for it, through one shared
 * static HttpComExt. loginShareFileService calls check.php with the UAP sid. It stores the
 * returned service sid both in ChatConfiguration and on that HttpComExt.
 * postImageToShareFileService logs in first when no service sid is stored, and logs in again and
 * resends once on a 403 result.
 */
package com.nd.android.u.chat.com;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.u.Configuration;
import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpException;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageCom {
	/**
	 * Built at class load with whatever mUapSid holds at that moment; getOapApi rebuilds it only
	 * when it is null, and the login and upload methods use this field directly.
	 */
	private static HttpComExt mOapHttpApi = new HttpComExt(ChatConfiguration.mUapSid);;
	private static ImageCom instance = new ImageCom();
	
	private final String TAG = "ImageAction";
	
	public static ImageCom getInstance() {
		if (instance == null)
			instance = new ImageCom();
		return instance;
	}
	
	public static HttpComExt getOapApi() {
		if(mOapHttpApi == null) {
			mOapHttpApi = new HttpComExt(ChatConfiguration.mUapSid);
		}
		return mOapHttpApi;
	}
	
	public String getShareFileServiceDownUrl(long uid,String key) {
		// The key and uid are appended as given, without encoding; key "abc" and uid 7 give the
		// base URL plus "ops/down.php?k=abc&mUid=7".
		String eSessionUrl = Configuration.getShareFileServiceUrl() + "ops/down.php?k="+key+"&mUid="+uid;
		return eSessionUrl;
	}
	
	public String getShareFileServiceDownUrl(String key,long uid) {
		return getShareFileServiceDownUrl( uid, key);
	}
	
	/**
	 * Throws HttpException on a null response, a non-200 result, an empty sid or a JSON parse
	 * error, so it returns true on success and never returns false.
	 */
	public boolean loginShareFileService() throws HttpException {
		Log.d(TAG,"loginShareFileService");
		String eSessionUrl = Configuration.getShareFileServiceUrl()+"check.php?s=" + ChatConfiguration.mUapSid;
		JSONObject jsonrsp = mOapHttpApi.get(eSessionUrl).asJSONObject();
		if (jsonrsp == null)
			throw new HttpException("loginShareFileService fail");
		try {
			int result = jsonrsp.getInt("result");
			if (result == 200){
				ChatConfiguration.mShareFileServiceSid = jsonrsp.getString("sid");
				if (TextUtils.isEmpty(ChatConfiguration.mShareFileServiceSid)){
					throw new HttpException("loginShareFileService fail:null sid");
				}
				else{
					mOapHttpApi.setSid(ChatConfiguration.mShareFileServiceSid);
					return true;
				}
			}
			else
				throw new HttpException("loginShareFileService fail:"+jsonrsp.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			throw new HttpException("loginShareFileService fail:" + e.getMessage());
		}

	}
	
	public JSONObject postImageToShareFileService(File f) throws HttpException {
		if (TextUtils.isEmpty(ChatConfiguration.mShareFileServiceSid))
			loginShareFileService();
		String actionUrl = Configuration.getShareFileServiceUrl()+"ops/upload_rest.php";
		JSONObject jsonRsp = mOapHttpApi.post(actionUrl, f, null).asJSONObject();
		try {
			// Retries only once: if the second post also answers 403, that response is returned
			// unchanged.
			if (jsonRsp.getInt("result") == 403){// session expired, log in again and retry
				Log.d("debug", "postImageToShareFileService relogin");
				loginShareFileService();
				jsonRsp = mOapHttpApi.post(actionUrl, f, null).asJSONObject();
			}
			return jsonRsp;
		} catch (JSONException e) {
			
			// JSON errors are rethrown as HttpAuthException, so callers see them as HttpException.
			throw new HttpAuthException("JSONException:" + e.getMessage());
		}
	}
}
