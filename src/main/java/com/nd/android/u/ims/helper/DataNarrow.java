/*
 * Converts between Java integers and fixed-width big-endian byte layouts at a given array offset,
 * splits ints and longs into 16-bit char pieces (lowest piece first), and encodes or decodes UTF-8
 * strings. Every byte reader adds 256 to negative bytes so each byte counts as 0..255 before
 * shifting. The length-prefixed string format is written with shortToBytes and read with
 * bytesToShort: a string written by str2Tobytes at index i is read back by bytes2Tostr at the same
 * i. The static methods keep no state, and callers must make sure the array has enough room from
 * the given offset.
 */
package com.nd.android.u.ims.helper;

import java.io.UnsupportedEncodingException;

public class DataNarrow 
{
	/**
	 * Byte widths of a short, int and long as the byte methods below lay them out.
	 */
	public final static int SHORT = 2;
	public final static int INT = 4;
	public final static int LONG = 8;
	
	/**
	 * 将一个int型整数拆成两个短整型整型
	 * @param source int型数
	 * @return  数组{ 低16位数据,高16位数据 }
	 */
	public char[] intToChar(int source)
	{
		char target[] = new char[2];
		// Low half first: 0x12345678 gives {0x5678, 0x1234}.
		target[0] = (char)(source & 0xFFFF);		
		target[1] = (char)(source>>16 & 0xFFFF); 

		return target;	
	}
	
	
	/**
	 * 将两个短整型组成的数组转换成一个整型
	 * @param source 两个短整数组成的数组 
	 * {低16位数据,高16位数据}
	 * @return int型数
	 */
	public int charToInt(char source[])
	{
		// Each char is unsigned (0..65535), so the low half cannot sign-extend into the high half;
		// {0x5678, 0x1234} gives 0x12345678, and the int's sign comes from bit 15 of source[1].
		int target = ((int)source[1] << 16) + 	    //高16位数据
					 (int)source[0]; 				//低16位数据 

		return target;	
	}
	
	/**
	 * 将一个long型整数转换成四个short型整数
	 * @param source long型整数
	 * @return  short型整数组{低16位,中下16位,中上16位,高16位}
	 */
	public char[] longToChar(long source)
	{
		char target[] = new char[4];
		// Pieces go from least to most significant, matching the order charToLong expects.
		target[0] = (char)(source & 0xFFFF);		 
		target[1] = (char)(source>>16 & 0xFFFF);  
		target[2] = (char)(source>>32 & 0xFFFF);
		target[3] = (char)(source>>48 & 0xFFFF);
		
		return target;	
	}
	
	/**
	 * 将四个短整型整数转换成一个long型整数
	 * @param source short整型数组{低16位,中下16位,中上16位,高16位}
	 * @return  long型整数
	 */
	public long charToLong(char source[])
	{
		// Widening to long before shifting keeps a 48-bit shift from wrapping as it would in int
		// arithmetic.
		long target = ((long)source[3] << 48) + 	//高16位数据
					  ((long)source[2] << 32) + 	
					  ((long)source[1] << 16) +		
					  (long)source[0]; 				//低16位数据
		
		return target;	
	}
	
	/**
	 * 将int放入字节数据的指定位置
	 */
	public static void intToBytes(int src, byte[]dest,int destindex) {
	     
	    // Big-endian: the most significant byte lands at destindex, so 0x01020304 becomes 01 02 03
	    // 04 at dest[destindex..destindex+3].
	    dest[destindex + 3] = (byte) (src & 0xFF);
	    dest[destindex + 2] = (byte) ((src >> 8) & 0xFF);
	    dest[destindex + 1] = (byte) ((src >> 16) & 0xFF);
	    dest[destindex + 0] = (byte) ((src >> 24) & 0xFF);
	  }
	
	/**
	 * 从字节数据的指定位置取出int类型
	 */
	public static int bytesToInt(byte[]dest,int destindex) {

		int s0 = dest[destindex + 3];
		int s1 = dest[destindex + 2];
		int s2 = dest[destindex + 1];
		int s3 = dest[destindex + 0];
		// Turns a signed byte (-128..127) into 0..255 so it adds without sign extension; bytes FF
		// FF FF FE give 0xFFFFFFFE, which is -2.
		s0= s0>=0?s0:s0+256;
		s1= s1>=0?s1:s1+256;
		s2= s2>=0?s2:s2+256;
		s3= s3>=0?s3:s3+256;
		return s0  + (s1 << 8) + (s2 << 16) + (s3 << 24);

		}
	
	/**
	 * 将long类型放入字节数据的指定位置
	 */
	public static void longToBytes(long src, byte[]dest,int destindex) {

	    // Eight bytes, big-endian, the mirror of bytesToLong.
	    dest[destindex + 7] = (byte) (src & 0xFF);
	    dest[destindex + 6] = (byte) ((src >> 8) & 0xFF);
	    dest[destindex + 5] = (byte) ((src >> 16) & 0xFF);
	    dest[destindex + 4] = (byte) ((src >> 24) & 0xFF);

	    dest[destindex + 3] = (byte) ((src >> 32) & 0xFF);
	    dest[destindex + 2] = (byte) ((src >> 40) & 0xFF);
	    dest[destindex + 1] = (byte) ((src >> 48) & 0xFF);
	    dest[destindex + 0] = (byte) ((src >> 56) & 0xFF);
	  }
	
	/**
	 * 从字节数据指定位置取出long类型
	 */
	public static long bytesToLong(byte[]dest,int destindex) {

		long s0 = dest[destindex + 0];
		long s1 = dest[destindex + 1];
		long s2 = dest[destindex + 2];
		long s3 = dest[destindex + 3];
		long s4 = dest[destindex + 4];
		long s5 = dest[destindex + 5];
		long s6 = dest[destindex + 6];
		long s7 = dest[destindex + 7];

		s0= s0>=0?s0:s0+256;
		s1= s1>=0?s1:s1+256;
		s2= s2>=0?s2:s2+256;
		s3= s3>=0?s3:s3+256;
		s4= s4>=0?s4:s4+256;
		s5= s5>=0?s5:s5+256;
		s6= s6>=0?s6:s6+256;
		s7= s7>=0?s7:s7+256;
		// s0 is a long, so s0 << 56 stays within 64 bits and becomes the top byte.
		return (s0 << 56) + (s1 << 48) + (s2 << 40) + (s3 << 32) + (s4 << 24)+(s5<<16)+(s6<<8)+ s7 ;

	}
	
	/**
	 * 将short类型放入字节数据的指定位置
	 */
	public static void shortToBytes(int src, byte[]dest,int destindex) {

	    // Only the low 16 bits of src are written: 0x1234 becomes 12 34, and higher bits are
	    // dropped.
	    dest[destindex + 1] = (byte) (src & 0xFF);
	    dest[destindex ] = (byte) ((src >> 8) & 0xFF);
	 
	  }
	/**
	 * 从字节数据指定位置取出int型
	 */
	public static int bytesToShort(byte[]dest,int destindex) {

		int s0 = dest[destindex + 0];
		int s1 = dest[destindex + 1];
		
		s0= s0>=0?s0:s0+256;
		s1= s1>=0?s1:s1+256;
	
		// The result is unsigned 0..65535 and never negative: FF FF gives 65535.
		return (s0 << 8) + s1 ;

	}
	
	/**
	 * 从字节数据指定位置取出byte型
	 */
	public static int bytesToByte(byte[]dest,int destindex) {

		int s0 = dest[destindex + 0];
		
		// Same single byte read as 0..255 rather than Java's signed value.
		s0= s0>=0?s0:s0+256;

		return  s0  ;

	}
	
	/**
	 * 获取可变字符改组的实际长度数据
	 * 放入数据按照规定长度的顺序放入
	 * @param valstr 传入的字符串
	 * @return [short][byte数组实际长度]，short为字符串的字节长度
	 * 
	 */
	public static byte[] str2Tobyte(String valstr)
	{
		
		byte[] descbyte = null;
		byte[] bytes=null;
		try {
			// A null string is encoded as empty, giving just the two-byte prefix 00 00.
			valstr=valstr==null?"":valstr;
			descbyte = valstr.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			// Returns null if the runtime lacks UTF-8.
			return bytes;
		}
		// For a 3-byte UTF-8 string the result is 5 bytes: 00 03 followed by the encoded bytes.
		short len=(short)descbyte.length;
		bytes= new byte[2+len];
		shortToBytes(len, bytes , 0);
		System.arraycopy(descbyte, 0, bytes , 2, len);
		return bytes;
	}
	
	/**
	 * 变长组合数据放入
	 * @param valstr
	 * @param bytes
	 * @param index
	 * @return 写入的字节数（含2字节长度）
	 */
	public static int str2Tobytes(String valstr,byte[] bytes,int index)
	{
		
		byte[] descbyte = null;
		int len=0;
		try {
			valstr=valstr==null?"":valstr;
			descbyte = valstr.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			// Reports 0 bytes written on encoding failure, so a caller adding the result to its
			// offset does not move.
			return len;
		}
		len=descbyte.length;
		// The caller must have 2 + len free bytes starting at index.
		shortToBytes(len, bytes , index);
		System.arraycopy(descbyte, 0, bytes, index+2, len); 
		return 2+len;
	}

	/**
	 * 将收到的字符改组换成字符串
	 * @param valarr
	 * @return 转换后的字符串
	 */
	public static String ByteTostr(byte[] valarr)
	{
		String descstr = null;
		try {
			// The catch leaves descstr null, so a charset failure returns null.
			descstr = new String(valarr,"utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return descstr;
	}
	
	/**
	 * 从收到的数据中，按照特定的数据格式[short][byte数组实际长度]数据中转换成一个带字节长度 的字符串
	 * @param bytes
	 * @param index
	 * @return 转换后的字符串
	 */
	public static String bytes2Tostr(byte[] bytes,int index)
	{
		String descstr = null;
		// The prefix is read unsigned, and the text starts two bytes after index.
		int strlen=bytesToShort(bytes, index);
		try {
			descstr = new String(bytes, index+2, strlen, "utf-8");
		} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		}
		return descstr;
	}
	
	/**
	 * 从字节数组中取出一个指定长度的字符串
	 * @param strlen
	 * @param dest
	 * @param index
	 * @return 转换后的字符串
	 */
	public static String bytesTostr(int strlen,byte[] dest,int index)
	{
		
		String descstr = null;
		try {
			// strlen counts bytes, not characters; a multi-byte character cut at the end is
			// decoded by String's replacement rules.
			descstr = new String(dest,index, strlen, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return descstr;
	}
}
