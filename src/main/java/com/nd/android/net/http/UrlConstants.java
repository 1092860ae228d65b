package com.nd.android.net.http;

/**
 * 分享页地址，调用方在其后拼接 "&guid=..."
 */
public class UrlConstants {
	public static final String SHARE_HOST_URL = "http://share.example/";
	public static final String INSPIRATION_SHARE_URL = SHARE_HOST_URL + "loupan.php?c=mobile&a=lginfo";
	public static final String SCHEME_SHARE_URL = SHARE_HOST_URL + "loupan.php?c=mobile&a=shareinfo";
	public static final String GUID_SHARE_URL = SHARE_HOST_URL + "soft2.php?c=resource&a=mview";
}
