/*
 * Column names of the uu_scangoods table. COLUMNS lists all eight in the order UapDbHelper creates
 * them and serves as the projection for lookups and duplicate checks.
 */
package com.nd.tq.home.im.store;

import android.provider.BaseColumns;

public class ScanGoodsColumns implements BaseColumns
{
	public static final String	UID				= "uid";
	public static final String	GUID			= "guid";
	public static final String	GOODSTYPE		= "goodstype";
	public static final String	GOODSNAME		= "goodsname";
	public static final String	IMAGEURL		= "imageurl";
	public static final String	SCANTIME		= "scantime";
	public static final String	SCANURL			= "scanurl";

	public static final String[] COLUMNS = new String[] { _ID, UID, GUID, GOODSTYPE, GOODSNAME, IMAGEURL, SCANTIME, SCANURL };
}
