/*
 * Runs one request over a fresh TCP connection: optionally sends the static bmArr, reads one reply
 * made of a 12-byte header and a payload, and parses up to five results into a ResultData.
 * Progress goes to the static SearchListener: isRunning(true) at the start, finish with the data
 * on success, then isRunning(false) and, if a failure code was recorded, isInterrupt with it. The
 * static errorType carries that code from the catch blocks to the finally block. Helpers convert
 * between ints, floats and byte arrays in both byte orders.
 */
package com.nd.tq.home.socket;

import com.nd.tq.home.bean.ResultData;
import com.nd.tq.home.bean.ResultType;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class BaseSocket {
	private static final String HOST = "10.10.10.179";
	private static final int PORT = 6060;

	private static Socket socket = null;
	private static InetSocketAddress isa = null;
	private static SearchListener searchListener;
	private SocketManager.SocketConnectInterface socketConnectInterface = null;

	private static final int CONNECT_TIME = 15000;
	private static final int MAX_RESULTS = 5;
	// nData (4) + MAX_RESULTS * (cid1 4 + cid2 4 + fScore 4 + guid 32)
	private static final int MAX_PAYLOAD = 4 + MAX_RESULTS * 44;
	/**
	 * 2000 means no error; 2002 is a timeout, 2003 another I/O error, 2004 a socket or any other
	 * exception.
	 */
	private static int errorType = 2000;

	private int tempTimer = 0;
	private boolean isRun = true;
	
	private final int RESET_TIME = 90;
	private int sleepTime = 5000;
	private String networkType = "NA";

	public static byte[] bmArr = null;
	
	public static void setSearchListener(SearchListener sListener){
		searchListener = sListener;
	}
	
	private static void resetSocketConnect() {
		System.out.println("重置连接-------------------->");
		// Reset first because the static code would otherwise keep the previous run's failure.
		errorType = 2000;
		if (searchListener != null) {
			searchListener.isRunning(true);
		}

		Socket socket = new Socket();
		try {
			InetSocketAddress isa = new InetSocketAddress(HOST, PORT);
			// A connect taking over 15 seconds throws SocketTimeoutException, recorded as 2002.
			socket.connect(isa, CONNECT_TIME);
			DataInputStream is = new DataInputStream(socket.getInputStream());
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			if(bmArr!=null){
				P.pcSendPhotos(dos, 1, 0, 5, bmArr);
				dos.flush();
			}
			// 12-byte header: size, ctrl, type, channel; only size is used
			int size = is.readInt();
			is.readShort();
			is.readInt();
			is.readShort();
			
			// A size below 12 is rejected as an IOException, giving code 2003.
			int strLength = size - 12;
			if (strLength < 0) {
				throw new IOException("invalid packet size: " + size);
			}
			// At most MAX_PAYLOAD, 224 bytes, is read: for size 300 only 224 of the 288 payload
			// bytes are read and the rest is dropped with the socket.
			byte[] data = new byte[Math.min(strLength, MAX_PAYLOAD)];
			is.readFully(data);
			if (searchListener != null) {
				ResultData rd = BaseSocket.getData(data);
				searchListener.finish(rd);
			}
			dos.close();
			is.close();
		} catch (SocketTimeoutException ste) {
			errorType = 2002;
			System.out.println("Socket SocketTimeoutException异常----------------->"
					+ ste.toString());
		} catch (SocketException se) {
			errorType = 2004;
			System.out.println("Socket SocketException异常----------------->"
					+ se.toString());
		} catch (IOException ie) {
			errorType = 2003;
			System.out.println("Socket IOException异常----------------->"
					+ ie.toString());
		} catch (Exception e) {
			errorType = 2004;
			System.out.println("Socket Exception异常----------------->"
					+ e.toString());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (searchListener != null) {
				searchListener.isRunning(false);
				if (errorType != 2000) {
					searchListener.isInterrupt(errorType);
				}
			}
		}
	}

	/**
	 * Expects a little-endian count, then 44-byte records. The count is clamped to 0..5 to fit the
	 * array; slots past nData stay null. Each guid is 32 bytes decoded with the platform charset
	 * and then reversed character by character.
	 */
	private static ResultData getData(byte[] pack) {
		ByteArrayInputStream bis = new ByteArrayInputStream(pack);
		DataInputStream dis = new DataInputStream(bis);
		ResultData rd = new ResultData();
		try {
			byte[] tmp4 = new byte[4];
			dis.read(tmp4, 0, 4);
			rd.nData = little_bytesToInt(tmp4);
			rd.resultType = new ResultType[MAX_RESULTS];
			if (rd.nData < 0) {
				rd.nData = 0;
			} else if (rd.nData > rd.resultType.length) {
				rd.nData = rd.resultType.length;
			}

			byte[] tmp32 = new byte[32];
			for (int i = 0; i < rd.nData; i++) {
				rd.resultType[i] = new ResultType();
				dis.read(tmp4, 0, 4);
				rd.resultType[i].cid1 = little_bytesToInt(tmp4);

				dis.read(tmp4, 0, 4);
				rd.resultType[i].cid2 = little_bytesToInt(tmp4);

				dis.read(tmp4, 0, 4);
				rd.resultType[i].fScore = byte2float(tmp4);

				dis.read(tmp32, 0, 32);
				String tmpStr = new String(tmp32);
				StringBuffer strBuffer = new StringBuffer(tmpStr);
				tmpStr = strBuffer.reverse().toString();
				rd.resultType[i].guid = tmpStr;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rd;
	}
	
	/**
	 * 将 byte[]数组（长度为4） 转换成int（大端在前，小端在后）
	 */
	public static int byte2int(byte[] b) {
		// Example: {0x00,0x00,0x01,0x02} gives 258.
		int n = 0;

		n |= b[0] & 0xff;
		n <<= 8;
		n |= b[1] & 0xff;
		n <<= 8;
		n |= b[2] & 0xff;
		n <<= 8;
		n |= b[3] & 0xff;
		return n;
	}
	
	/**
	 * 把不同字节的int 转换成byte[]
	 * @param i	int值
	 * @param len	size
	 */
	public static byte[] little_intToByte(int i, int len) {
		// Length must be 1, 2 or at least 4: any other length writes four bytes, so 0 or 3 throws
		// and bytes past index 3 stay zero. Example: 258 with len 2 gives {0x02,0x01}.
		byte[] abyte = new byte[len];
		if(len == 1){
			abyte[0] = (byte) (0xff & i);
		}else if(len == 2){
			abyte[0] = (byte) (0xff & i);
			abyte[1] = (byte) ((0xff00 & i) >> 8);			
		}else{
			abyte[0] = (byte) (0xff & i);
			abyte[1] = (byte) ((0xff00 & i) >> 8);
			abyte[2] = (byte) ((0xff0000 & i) >> 16);
			abyte[3] = (byte) ((0xff000000 & i) >> 24);
		}
		return abyte;
	}
	
	/**
	 * Lowest byte first; lengths other than 1 or 2 use the first four bytes. Example: {0x02,0x01}
	 * gives 258.
	 */
	public static int little_bytesToInt(byte[] bytes) {
		int addr = 0;
		if(bytes.length ==1){
			addr = bytes[0] & 0xFF;
		}else if(bytes.length == 2){
			addr = bytes[0] & 0xFF;
			addr |= ((bytes[1] << 8) & 0xFF00);			
		}else{
			addr = bytes[0] & 0xFF;
			addr |= ((bytes[1] << 8) & 0xFF00);
			addr |= ((bytes[2] << 16) & 0xFF0000);
			addr |= ((bytes[3] << 24) & 0xFF000000);
		}		
		return addr;
	}
	
	/**
	 * Same length rule as little_intToByte but highest byte first: 258 with len 2 gives
	 * {0x01,0x02}.
	 */
	public static byte[] big_intToByte(int i, int len) {
		byte[] abyte = new byte[len];
		if(len == 1){
			abyte[0] = (byte) (0xff & i);
		}else if(len == 2){
			abyte[0] = (byte) ((i >>> 8) & 0xFF);
			abyte[1] = (byte) (i & 0xFF);
		}else{
			abyte[0] = (byte) ((i >>> 24) & 0xFF);
			abyte[1] = (byte) ((i >>> 16) & 0xFF);
			abyte[2] = (byte) ((i >>> 8) & 0xFF);
			abyte[3] = (byte) (i & 0xFF);
		}
		return abyte;
	}
	
	public static int big_bytesToInt(byte[] bytes) {
		int addr = 0;
		if(bytes.length ==1){
			addr = bytes[0] & 0xFF;
		}else if(bytes.length == 2){
			addr = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
		}else{
			addr = ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16)
			| ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
		}		
		return addr;
	}
	
	/**
	 * Builds little-endian IEEE-754 bits; each mask clears the sign extension of the byte just
	 * added. Example: {0x00,0x00,0x80,0x3F} gives 0x3F800000, which is 1.0f.
	 */
	public static float byte2float(byte[] b){
		int l = b[0];
        l &= 0xff;
        l |= ((long) b[1] << 8);
        l &= 0xffff;
        l |= ((long) b[2] << 16);
        l &= 0xffffff;
        l |= ((long) b[3] << 24);
        return Float.intBitsToFloat((int) l);   
	}

	public interface SearchListener {

		public void finish(ResultData pack);

		public void isInterrupt(int type);

		public void isRunning(boolean b);
	}
}
