/*
 * Static helpers that show a toast, short or long for a string and short for a string resource; a
 * failed resource lookup is printed and swallowed.
 */
package com.nd.android.u.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void display(Context context, String strMsg){
		Toast toast = Toast.makeText(context, strMsg, Toast.LENGTH_SHORT);
		toast.show();
	}
	public static void displayTimeLong(Context context, String strMsg){
		Toast toast = Toast.makeText(context, strMsg, Toast.LENGTH_LONG);
		toast.show();
	}
	
	public static void display(Context context, int strId) 
	{
		try {
		Toast toast = Toast.makeText(context, context.getResources().getString(strId), Toast.LENGTH_SHORT);
		toast.show();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
