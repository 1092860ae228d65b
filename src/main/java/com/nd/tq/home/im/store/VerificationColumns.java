/*
 * Column names of the tb_verifacation table; COLUMNS lists all seven in the order UapDbHelper
 * creates them.
 */
package com.nd.tq.home.im.store;

import android.provider.BaseColumns;

public class VerificationColumns implements BaseColumns
{
	public static final String	UID							= "uid";
	public static final String	FID							= "fid";
	public static final String	TYPE						= "type";
	public static final String	ISREAD						= "isRead";
	public static final String	MSG							= "msg";
	public static final String	TIME						= "time";

	public static final String[] COLUMNS = new String[] { _ID, UID, FID, TYPE, ISREAD, MSG, TIME };
}
