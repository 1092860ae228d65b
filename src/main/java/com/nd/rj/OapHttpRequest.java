/*
 * Singleton HTTP client that adds session and user headers to each request. setHttpHeader keeps
 * the base headers, then adds a PHPSESSID cookie when setSessionId has supplied a non-empty id and
 * a UID header when setOapId has.
 */
package com.nd.rj;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicHeader;

public class OapHttpRequest extends HttpRequest {

	private static OapHttpRequest mHttp = null;
	
	public static IHttpRequest getInstance(Context ctx) {
		return getInstance_2(ctx);
	}
	
	public static OapHttpRequest getInstance_2(Context ctx) {
		// The Context from the first call builds the single instance; later contexts are ignored.
		if (mHttp ==  null) {
			mHttp = new OapHttpRequest(ctx);
		}
		return mHttp;
	}
	
	protected OapHttpRequest(Context ctx) {
		super(ctx);
		TAG = "OapHttpRequest";
	}
	
	private String mSessionId;
	private String oap_id;
	public void setOapId(String oap_id){
		this.oap_id = oap_id;
	}

	@Override
	public void setHttpHeader(HttpRequestBase request) {
		super.setHttpHeader(request);
		if (!TextUtils.isEmpty(mSessionId)) {
			request.addHeader(new BasicHeader("COOKIE", "PHPSESSID=" + mSessionId));
		}
		if (!TextUtils.isEmpty(this.oap_id)) {
			request.addHeader(new BasicHeader("UID", String.valueOf(this.oap_id)));
		}
	}
	
	@Override
	public void setSessionId(String sid) {
		mSessionId = sid;
	}
}
