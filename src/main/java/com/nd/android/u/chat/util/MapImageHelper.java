/*
 * Builds the Baidu static-map image URL for a point: centred there at zoom 15, with one marker,
 * 400 by 300 pixels. downloadMapImage fetches that image and passes the decoded Bitmap to the
 * message center under a key made from the current millisecond time. It returns that key, or null
 * when the HTTP request throws.
 */
package com.nd.android.u.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.net.http.ApiResponse;

public class MapImageHelper {
	
	public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public static String buildStaticMapUrl( double lon, double lat){
		// Latitude is written before longitude, the reverse of the parameter order.
		String markers = "&markers=" + lat + "," + lon + "&markerStyles=m,A";
		String url = "http://api.map.baidu.com/staticimage?center=" + lat+","+lon +"&zoom=15" + markers + "&width=400&height=300";
		return url;
	}
	
	public static String downloadMapImage( Context context, double lon, double lat){
		String markers = "&markers=" + lat + "," + lon + "&markerStyles=m,A";
		String url = "http://api.map.baidu.com/staticimage?center=" + lat+","+lon +"&zoom=15" + markers + "&width=400&height=300";
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet getMethod = new HttpGet( url );
		try {
			HttpResponse response = client.execute(getMethod);
			ApiResponse result = new ApiResponse(response);
			Bitmap bitmap = result.getBitmap();
			// This same key is returned to the caller, who uses it to look the bitmap up again
			// from the message center.
			String fileName=String.valueOf(System.currentTimeMillis());
			ChatGlobals.getMessageCenter().putBitmap(fileName, bitmap);
			return fileName;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shuts the client's connection manager down after both success and failure, because
			// each call builds its own client.
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
