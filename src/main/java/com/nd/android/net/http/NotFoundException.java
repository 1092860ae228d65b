/*
 * ClientException subtype that checkResponseStatus throws for HTTP 404, carrying the message and
 * status code.
 */
package com.nd.android.net.http;

/**
 * NotFoundException raised for a failed request.
 */
public class NotFoundException extends ClientException
{
	public NotFoundException(String detailMessage)
	{
		super(detailMessage);
	}

	public NotFoundException(String detailMessage, int statusCode)
	{
		super(detailMessage, statusCode);
	}
}
