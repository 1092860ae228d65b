/*
 * Binds a Context to one named preferences file and reads or writes single values, or a fixed
 * five-slot city list, in it. Every method reopens the file through getSharedPreferences with mode
 * 0, which is MODE_PRIVATE, and each setter commits synchronously.
 */
package com.nd.tq.home.util.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 使用此类来解决Preferences读写 SharePrefrences
 * 
 */
public class DataSP {
	/**
	 * Set only by the constructor; every read and write goes to this file name.
	 */
	private String xmlName = "";
	public Context context = null;

	public DataSP(Context context, String xmlName) {
		this.xmlName = xmlName;
		this.context = context;
	}

	public void setValue(String keyName, String value) {
		SharedPreferences settings = context.getSharedPreferences(
				xmlName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(keyName, value);
		editor.commit();
	}
	
	public void setValue(String keyName, int value) {
		SharedPreferences settings = context.getSharedPreferences(
				xmlName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(keyName, value);
		editor.commit();
	}
	
	public void setValue(String keyName, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(
				xmlName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(keyName, value);
		editor.commit();
	}

	/**
	 * Missing keys read as "", 0 and false in getSValue, getIValue and getBValue, so a stored
	 * empty string, zero or false cannot be told apart from an absent key.
	 */
	public String getSValue(String keyName) {
		SharedPreferences settings = context.getSharedPreferences(
				xmlName, 0);
		return settings.getString(keyName, "");
	}
	
	public int getIValue(String keyName) {
		SharedPreferences user = context.getSharedPreferences(
				xmlName, 0);
		return user.getInt(keyName, 0);
	}
	
	public boolean getBValue(String keyName) {
		SharedPreferences user = context.getSharedPreferences(
				xmlName, 0);
		return user.getBoolean(keyName, false);
	}

	/***
	 * 存入数组
	 * @param infoArr
	 */
	public void setValue(String[] infoArr) {
		SharedPreferences settings = context.getSharedPreferences(
				xmlName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("City1", infoArr[0]);
		editor.putString("City2", infoArr[1]);
		editor.putString("City3", infoArr[2]);
		editor.putString("City4", infoArr[3]);
		editor.putString("City5", infoArr[4]);
		editor.commit();
	}

	/***
	 * 获取数组
	 * @return
	 */
	public String[] getArrValue() {
		// Always returns five elements, with "" in any slot never written.
		String[] tempArr = new String[5];
		SharedPreferences user = context.getSharedPreferences(
				xmlName, 0);
		tempArr[0] = user.getString("City1", "");
		tempArr[1] = user.getString("City2", "");
		tempArr[2] = user.getString("City3", "");
		tempArr[3] = user.getString("City4", "");
		tempArr[4] = user.getString("City5", "");
		return tempArr;
	}



}
