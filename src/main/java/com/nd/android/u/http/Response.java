/*
 * Wraps an Apache HttpResponse and reads its body once, as a stream, text, bitmap or parsed JSON.
 * asStream is the way in for the text and JSON readers. It opens the entity, unzips gzip bodies
 * and drops the wrapped response, so a second read gets null. asString marks the stream consumed
 * and closes it, while asBitmap reads the entity directly.
 */
package com.nd.android.u.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    private static final String TAG = "Response";
    private HttpResponse mResponse = null;
    private boolean mStreamConsumed = false;
    
    public Response(HttpResponse res) {
        mResponse = res;
    }
    
    public HttpResponse getHttpResponse() {
        return mResponse;
    }

    public InputStream asStream() throws ResponseException {
        InputStream is = null;
        // A null response or entity, including one cleared by an earlier read, gives null rather
        // than an error.
        if ( mResponse == null || mResponse.getEntity() == null ) return null;
        try {
            HttpEntity entity = mResponse.getEntity();
            
            if ( entity != null ) {
                is = entity.getContent();

                Header contentEncoding = entity.getContentEncoding();
                if ( contentEncoding != null ) {
                    // Only a Content-Encoding of gzip, in any letter case, is unwrapped; other
                    // encodings are returned raw.
                    if ( contentEncoding.getValue().equalsIgnoreCase("gzip") ) {
                        is = new GZIPInputStream ( is );
                    }
                }

            }
        } catch (IllegalStateException e) {
            throw new ResponseException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ResponseException(e.getMessage(), e);
        }
        // Clearing the reference makes the body one-shot: later calls to asStream, asString and
        // the JSON readers return null, and getHttpResponse returns null as well.
        mResponse = null;
        return is;
    }

    public String asString() throws ResponseException {
        return asString("UTF-8");
    }

    public String asString(String encode) throws ResponseException {
        InputStream is = asStream();
        String s = null;
        if ( is == null ) return null;
        BufferedReader rd = null;

        try {
            rd = new BufferedReader(new InputStreamReader(is, encode));
            StringBuffer buf = new StringBuffer();
            String NL = System.getProperty("line.separator");
            String line;
            // Reads line by line and appends the platform separator after every line, the last one
            // included. Where the separator is "\n", a body "a\r\nb" becomes "a\nb\n".
            while ((line = rd.readLine()) != null) {
                buf.append(line + NL);
            }
            s = buf.toString();
        } catch (NullPointerException e) {
            throw new ResponseException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ResponseException(e.getMessage(), e);
        } finally {
            // The stream is closed and the consumed flag set only when the reader was created. The
            // flag is set before closing, so it holds even if close throws.
            if ( rd != null ) {
                try {
                    setStreamConsumed( true );
                    is.close();
                    rd.close();
                } catch (IOException e) {
                    throw new ResponseException(e.getMessage(), e);
                }
            }
        }
        return s;
    }

    public Bitmap asBitmap() throws IOException
    {
        // Requires status 200 and reads the entity directly, without gzip unwrapping and without
        // clearing the wrapped response.
        if (mResponse.getStatusLine().getStatusCode()!= 200)
        {
            throw new IOException("Non OK response: "+mResponse.getStatusLine().getStatusCode());
        }
        HttpEntity entity = mResponse.getEntity();
        BufferedInputStream bis = new BufferedInputStream( entity.getContent() );
        Bitmap bm = BitmapFactory.decodeStream( bis );
        bis.close();
        return bm;
    }

    public JSONObject asJSONObject() throws ResponseException {
        String text = asString();
        // A null or empty body gives null instead of an exception; parse failures carry the body
        // text in their message.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(text);
            Log.d("HttpLog", "Response->" + (json == null ? "" : json.toString()));
        } catch (JSONException e) {
            throw new ResponseException(e.getMessage()+":"+text, e);
        } catch ( RuntimeException e ) {
            throw new ResponseException(e.getMessage()+":"+text, e);
        }
        return json;
    }

    public JSONArray asJSONArray() throws ResponseException {
        String text = asString();
        JSONArray jArray = null;
        // Besides null and empty, the literal text "null" is also treated as having no array.
        if (text == null || "".equals(text) || "null".equals(text)) {
            return null;
        }
        try {
            jArray = new JSONArray(text);
            Log.d("HttpLog", "Response->" + (jArray == null ? "" : jArray.toString()));
        } catch ( RuntimeException e ) {
            throw new ResponseException(e.getMessage()+":"+text, e);
        } catch ( Exception e ) {
            throw new ResponseException(e.getMessage()+":"+text, e);
        }
        return jArray;
    }

    private void setStreamConsumed( boolean consumed ) {
        mStreamConsumed = consumed;
    }

    public boolean isStreamConsumed() {
        return mStreamConsumed;
    }
}
