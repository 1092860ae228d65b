/*
 * Sends an invitation link between two user ids to the data endpoint, or checks one, and returns
 * only the HTTP status code. Exceptions propagate to the caller. Each call builds its own HttpCom
 * and attaches a key made by EncryptTool from the ids. A static helper reports whether
 * /system/bin/su exists.
 */
package com.nd.tq.home.com;

import android.content.Context;

import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.Response;
import com.nd.rj.EncryptTool;
import com.nd.rj.uapCom;

import java.io.File;

import org.json.JSONObject;

public class InviteCom {
	public int invite(String fuid, String uid, String imei, Context context) throws Exception {
		String mURL = "http://data.home-api.example/index.php?c=invite&a=index";
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("invite", fuid);
		jsonParam.put("invited", uid);
		jsonParam.put("imei", imei);
		jsonParam.put("timestamp", uapCom.getInstance(context).homeGetTimestamp());
		// The key covers both ids joined by a pipe; for example, fuid 12 and uid 34 give the
		// plaintext 12|34.
		String desKey = EncryptTool.encrypt(fuid + "|" + uid, "");
		jsonParam.put("key", desKey);
		HttpCom httpCom = new HttpCom();
		Response re = httpCom.post(mURL, jsonParam);
		// The response body is never read; callers get just the status, such as 200.
		return re.getHttpResponse().getStatusLine().getStatusCode();
	}
	
	public int inviteCheck(String uid, Context context) throws Exception {
		String mURL = "http://data.home-api.example/index.php?c=invite&a=check";
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("invited", uid);
		String desKey = EncryptTool.encrypt(uid, "");
		jsonParam.put("key", desKey);
		HttpCom httpCom = new HttpCom();
		Response re = httpCom.post(mURL, jsonParam);
		return re.getHttpResponse().getStatusLine().getStatusCode();
	}
	
	public static boolean isroot() {
		File localFile = new File("/system/bin/su");
		return localFile.exists();
    }
}
