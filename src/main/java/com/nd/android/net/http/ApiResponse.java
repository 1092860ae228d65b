/*
 * Wraps an Apache HttpResponse and reads its body lazily as text, JSON or a bitmap. openStream
 * yields the raw or gunzipped stream, and readText drains it into a cached string. getJson parses
 * that cached text once and keeps the result, so repeated calls do not read the entity again.
 */
package com.nd.android.net.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.core.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

	public ApiResponse(HttpResponse response) {
		this.response = response;
	}

	private void setConsumed(boolean consumed) {
		this.consumed = consumed;
	}

	private String text;
	private JSONObject json;
	private HttpResponse response = null;
	private boolean consumed = false;

	/**
	 * Reads line by line and appends the platform line separator after each line, so a non-empty
	 * body ends with a separator and CRLF endings become that separator. With no response or no
	 * entity it returns the previously cached text, which may be null.
	 */
	public String readText(String charset) throws ResponseException {
		InputStream is = openStream();
		if (is == null)
			return text;
		BufferedReader in = null;

		try {
			in = new BufferedReader(new InputStreamReader(is, charset));

			String newLine = System.getProperty("line.separator");
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = in.readLine()) != null) {
				buffer.append(line + newLine);
			}
			text = buffer.toString();

		} catch (NullPointerException ne) {
			throw new ResponseException(ne.getMessage(), ne);
		} catch (IOException e) {
			throw new ResponseException(e.getMessage(), e);
		} finally {
			if (in != null)
				try {
					// Closing the streams also marks the response as consumed.
					this.setConsumed(true);
					is.close();
					in.close();
				} catch (IOException e) {
					throw new ResponseException(e.getMessage(), e);
				}
		}

		return text;
	}

	public HttpResponse getResponse() {
		return response;
	}

	public InputStream openStream() throws ResponseException {
		InputStream is = null;

		if (response != null) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {

					is = entity.getContent();
					Header encoding = entity.getContentEncoding();
					// Only a Content-Encoding of gzip, in any letter case, is unwrapped; other
					// encodings are returned raw.
					if (encoding != null
							&& encoding.getValue().equalsIgnoreCase("gzip")) {
						is = new GZIPInputStream(is);
					}

				} catch (IllegalStateException e) {
					throw new ResponseException(e.getMessage(), e);
				} catch (IOException e) {
					throw new ResponseException(e.getMessage(), e);
				}

			}
		}

		return is;
	}

	public String getText() throws ResponseException {
		// UTF-8 is used only when no text has been cached yet.
		return text != null ? text : readText("UTF-8");
	}

	public Bitmap getBitmap() throws IOException {
		Bitmap bitmap;
		// Decodes only a 200 reply; any other status throws IOException with the code, for example
		// Non OK response: 404.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity entity = response.getEntity();
			BufferedInputStream bis = new BufferedInputStream(entity
					.getContent());
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
		} else
			throw new IOException("Non OK response: "
					+ response.getStatusLine().getStatusCode());
		return bitmap;
	}

	public JSONObject getJson() throws ResponseException {
		if (json != null) {
			return json;
		} else {
			String text = getText();
			// An empty or null body yields null rather than an exception.
			if (TextUtils.isEmpty(text)) {
				return null;
			} else {
				try {
					json = new JSONObject(text);
					Logger.debug("HttpLog", "Response->"+(json == null ? "" : json.toString()));
					return json;
				} catch (JSONException e) {
					// The message includes the body text, which getText now returns from the
					// cache.
					throw new ResponseException(e.getMessage() + ":" + getText(), e);
				}
				catch (RuntimeException e) {
					throw new ResponseException(e.getMessage() + ":" + getText(), e);
				}
			}
		}
	}
}
