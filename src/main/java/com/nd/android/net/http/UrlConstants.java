package com.nd.android.net.http;

/**
 * 分享页地址，调用方在其后拼接 "&guid=..."
 */
public class UrlConstants {
	public static final String SHARE_HOST_URL = "http://share.example/";
	public static final String INSPIRATION_SHARE_URL = SHARE_HOST_URL + "loupan.php?c=mobile&a=lginfo";
	public static final String SCHEME_SHARE_URL = SHARE_HOST_URL + "loupan.php?c=mobile&a=shareinfo";
	// a floor plan's share (ShareHelper, HouseStyle): "hxinfo" is what the scanner and the send-to-friend card read
	public static final String GUID_SHARE_URL = SHARE_HOST_URL + "loupan.php?c=mobile&a=hxinfo";
}
