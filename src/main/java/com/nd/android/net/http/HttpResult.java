package com.nd.android.net.http;

import org.apache.http.HttpResponse;

/**
 * ApiResponse under the name the API classes use; ApiClient returns it.
 */
public class HttpResult extends ApiResponse {

	public HttpResult(HttpResponse response) {
		super(response);
	}
}
