/*
 * Exposes one static, shared HttpSessionExpiredListener slot with a no-argument onExpired
 * callback.
 */
package com.nd.android.u.http;

public class HttpSessionListener{
	
	public static HttpSessionExpiredListener listener;
	public interface HttpSessionExpiredListener{
		public void onExpired();
	}
}
