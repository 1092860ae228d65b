/*
 * Decides whether Apache HttpClient resends a request after an I/O failure. It allows at most
 * three retries; within that limit it retries NoHttpResponseException, refuses SSL handshake
 * failures, and otherwise retries only requests without a body.
 */
package com.nd.android.net.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class SessionRetryHandler implements HttpRequestRetryHandler
{
	final HttpClientBase client;

	SessionRetryHandler(HttpClientBase client)
	{
		this.client = client;
	}

	public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
	{
		if (executionCount > 3)
		{
			return false;
		}

		if (exception instanceof NoHttpResponseException)
		{
			return true;
		}
		if (exception instanceof SSLHandshakeException)
		{
			return false;
		}
		HttpRequest request = (HttpRequest) context.getAttribute("http.request");
		// POST and PUT enclose an entity, so they count as non-idempotent, while GET and DELETE do
		// not.
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		if (idempotent)
		{
			return true;
		}
		return false;
	}
}
