/*
 * Reads values one after another from a byte array using two independent cursors: the main index
 * and a second childindex. Both cursors go through DataNarrow's big-endian readers and advance by
 * the width they read. setSrc installs the array and resets only the main cursor, while
 * setChildindex places the child cursor at the main cursor or at any given offset. One lazily
 * created instance is shared, so src and both cursors carry over between callers.
 */
package com.nd.android.u.ims.helper;

import com.nd.android.u.api.util.Log;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.helper.utils.Tea;

import java.io.UnsupportedEncodingException;

public class ParseCmdUtil {

	private static final String TAG = "ParseCmdUtil";
	/**
	 * Single shared instance, so one caller's setSrc changes the array every other caller reads.
	 */
	private  static ParseCmdUtil _instance = null;
	private byte[] src;
	/**
	 * Next read position for the getX methods; childindex is a separate position used only by the
	 * getChildX methods.
	 */
	private int index=0;
	private int childindex=0;
	private ParseCmdUtil()
	{
		
	}
	
	/**
	 * Creates the instance on the first call, and later calls return that same object.
	 */
	public static ParseCmdUtil getInstance(){
		if(_instance==null){
    		_instance= new ParseCmdUtil();
    	}
		return _instance;
	}
	
	public long getLong()
	{
		long val;
		// Eight big-endian bytes at the cursor, after which the cursor moves past them.
		val=DataNarrow.bytesToLong(src, index);
		index+=8;
		return val;
	}
	
	public int getInt()
	{
		int val;
		val=DataNarrow.bytesToInt(src, index);
		index+=4;
		return val;
	}
	
	public int getShort()
	{
		int val;
		val=DataNarrow.bytesToShort(src, index);
		index+=2;
		return val;
	}
	public int getByte(){

		int val;
		// Unsigned, 0..255.
		val=DataNarrow.bytesToByte(src, index);
		index++;
		return val;
	}


	public String getString()
	{
		String val;
		int len=getShort();
		// A declared length above 5120 bytes is skipped rather than decoded: the cursor jumps past
		// it and "" is returned, so later reads stay aligned.
		if(len>5*1024)
		{
			index +=len;
			val="";
			Log.e(TAG, "String out range exception");
		}else
		{
			try {
				val = new String(src, index, len, "utf-8");
				index +=len;
			} catch (UnsupportedEncodingException e) {
				// On decoding failure the cursor is not advanced past the text.
				val=null;
				e.printStackTrace();
			}
		}
	
		return val;
	}
	public String getString(int len)
	{
		String val;
		// This variant caps the caller-given length at 10000 instead of 5120.
		if(len>10000)
		{
			index +=len;
			val="";
			Log.e(TAG, "String out range exception");
		}else
		{
			try {
				val = new String(src, index, len, "utf-8");
				index +=len;
			} catch (UnsupportedEncodingException e) {
				val=null;
				e.printStackTrace();
			}
		}

		return val;
	}
	public String getdecryptString(int len)
	{
		String val;
		if(len>10000)
		{
			index +=len;
			val="";
			Log.e(TAG, "String out range exception");
		}else
		{
			// Decrypts len bytes in place using the global Tea key, and the cursor moves by len
			// whatever the decrypted text's length.
			byte[] teaval=IMSGlobalVariable.getInstance().getTeaArray();
			val=Tea.decryptByTea(src, index, len, teaval);
			index +=len;
		}
		return val;
	}
	public void setSrc(byte[] src) {
		// Only the main cursor resets; childindex keeps its old value until setChildindex is
		// called.
		this.index = 0;
		this.src = src;
	}
	
	public void moveIndex(int pos)
	{
		index +=pos;
	}
	public void moveChildIndex(int pos)
	{
		childindex +=pos;
	}
	
	public long getChildLong()
	{
		long val;
		val=DataNarrow.bytesToLong(src, childindex);
		childindex+=8;
		return val;
	}
	
	public int getChildInt()
	{
		int val;
		val=DataNarrow.bytesToInt(src, childindex);
		childindex+=4;
		return val;
	}
	
	public int getChildShort()
	{
		int val;
		val=DataNarrow.bytesToShort(src, childindex);
		childindex+=2;
		return val;
	}
	public int getChildByte(){

		int val;
		// Unlike getByte this keeps Java's signed value, so byte 0xFF gives -1 here but 255 from
		// getByte.
		val=src[childindex];
		childindex++;
		return val;
	}


	public String getChildString()
	{
		String val;
		int len=getChildShort();
		// Same 5120-byte skip rule as getString, applied to the child cursor.
		if(len>5*1024)
		{
			childindex +=len;
			val="";
			Log.e(TAG, "String out range exception");
		}else
		{
			try {
				val = new String(src, childindex, len, "utf-8");
				childindex +=len;
			} catch (UnsupportedEncodingException e) {
				val=null;
				e.printStackTrace();
			}
		}
	
		return val;
	}	
	public String getChildString(int len)
	{
		String val;
		if(len>5*1024)
		{
			childindex +=len;
			val="";
			Log.e(TAG, "String out range exception");
		}else
		{
			try {
				val = new String(src, childindex, len, "utf-8");
				childindex +=len;
			} catch (UnsupportedEncodingException e) {
				val=null;
				e.printStackTrace();
			}
		}
	
		return val;
	}		

	public void setChildindex(int sunindex)
	{
		this.childindex = sunindex;
	}
	
	public void setChildindex()
	{
		// Starts the child cursor where the main cursor currently is.
		this.childindex = index;
	}
}
