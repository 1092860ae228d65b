/*
 * Runs one request/response exchange per connect call. It opens a socket with a 15 s timeout,
 * sends the stored payload framed by PacketWriter, reads one reply, closes the socket, and parses
 * the reply into a ResultData of scored matches. startConnection runs this on a ConnectTask
 * thread; connect is synchronized on the class, so overlapping requests run one after another.
 * Results, goods looked up by each match's guid, connecting state and errors all go to the one
 * static listener.
 */
package com.nd.tq.home.camera;

import com.nd.tq.home.api.GoodsApi;
import com.nd.tq.home.bean.ResultData;
import com.nd.tq.home.bean.ResultType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Socket通信
 *
 */
public class SocketClient {
	private static byte[] payload;
	private static ResultListener listener;
	private static Socket socket = null;
	private static InetSocketAddress address = null;
	private static int errorCode = 2000;
	
	public static void startConnection(int type){
		new ConnectTask(type).start();
	}
	
	public static void setListener(ResultListener listener) {
		SocketClient.listener = listener;
	}

	public static void setPayload(byte[] payload) {
		SocketClient.payload = payload;
	}
	
	/*小端字节序转int*/
	public static int bytesToInt(byte[] src) {  
		// Little-endian decode of 1, 2 or 4 bytes, with masks that stop sign extension: {0xFF,
		// 0x00} gives 255, not -1. An empty or 3-byte array throws ArrayIndexOutOfBoundsException.
		if(src.length==1){
			return ((int) src[0] & 0xFF);  
		}else if(src.length == 2){
			return ((int) src[0] & 0xFF) | ((int) src[1] << 8 & 0xFF00);  
		}else{
			return ((int) src[0] & 0xFF) | ((int) src[1] << 8 & 0xFF00)  
			| ((int) src[2] << 16 & 0xFF0000)  
			| ((int) src[3] << 24 & 0xFF000000);
		}
    }
	
	/**
	 * Builds float bits from four little-endian bytes: {0, 0, 128, 63} gives 1.0f.
	 */
	public static float bytesToFloat(byte[] src){
		long l = ((long) src[0] & 0xFF) | ((long) src[1] << 8 & 0xFF00)  
				| ((long) src[2] << 16 & 0xFF0000)  
				| ((long) src[3] << 24 & 0xFF000000);
		return Float.intBitsToFloat((int)l);
	}
	
	/**
	 * errorCode starts at 2000 on each call and any catch overwrites it, which is how finally
	 * decides whether to call onError. On success the listener gets onConnecting(false) twice.
	 */
	static synchronized void connect(int type) {
		System.out.println("重置连接-------------------->");
		errorCode = 2000;
		if(listener!=null){
			listener.onConnecting(true);
		}
        try {  
        	socket = new Socket();  
            // The photo-match server's address is a setting: the system properties
            // "home.match.host" and "home.match.port" point it elsewhere (the stand-in server).
            address = new InetSocketAddress(System.getProperty("home.match.host", "203.0.113.10"),
                    Integer.getInteger("home.match.port", 6060));  
            socket.connect(address, 15000);  
            DataInputStream input = new DataInputStream(socket.getInputStream());
            DataOutputStream output = new DataOutputStream(socket.getOutputStream());
            if(payload!=null){
            	PacketWriter.writePacket(output, 1, 0, type, payload);
            	output.flush();
            }
            // The reply's leading int counts the skipped short, int and short plus itself, so 12
            // is taken off: a value of 100 leaves an 88-byte body.
            int bodyLen = input.readInt();
            /*跳过包头剩余字段*/
            input.readShort();
            input.readInt();
            input.readShort();
            bodyLen = bodyLen - 4 - 2 - 4 - 2;
            byte[] body = readBody(input, bodyLen);
            output.close();
            input.close();
            socket.close();
            // Parsing happens only when a listener exists, so without one result stays null and no
            // goods lookups run; the lookups run on this thread after the socket is closed.
            List list = new ArrayList();
            ResultData result = null;
            if(listener!=null){
             result = parseResults(body);
             listener.onResult(result);
            }
            if(result!=null){
            	for(int i=0;i<result.nData;i++){
            		list.add(GoodsApi.getInstance().getGoodsInfo(result.resultType[i].guid));
	        	}
            }
            if(listener!=null){
            	listener.onResultList(list);
            	listener.onConnecting(false);
            }
        }catch(SocketTimeoutException e1){
        	errorCode = 2002;
        	System.out.println("Socket SocketTimeoutException异常----------------->" + e1.toString());
        }catch(SocketException e1){
        	errorCode = 2004;
        	System.out.println("Socket SocketException异常----------------->" + e1.toString());
        }catch(IOException e2){
        	errorCode = 2003;
        	System.out.println("Socket IOException异常----------------->" + e2.toString());
		}catch(Exception e1){
			errorCode = 2004;
        	System.out.println("Socket Exception异常----------------->" + e1.toString());
        }finally{
        	if(socket!=null){
        		try{
        			socket.close();
        		}catch(IOException e3){
        		}
        	}
        	if(listener!=null){
        		listener.onConnecting(false);
        		if(errorCode!=2000){
        			listener.onError(errorCode);
    			}
        	}
        }
	}
	
	/**
	 * Reads exactly length bytes in chunks of up to 8192. A length of 0 yields an empty array; a
	 * negative length or an early end of stream throws. The buffer starts at no more than 8192
	 * bytes and grows only as data arrives.
	 */
	private static byte[] readBody(DataInputStream input, int length) throws IOException {
		if (length < 0) {
			throw new IOException("invalid body length: " + length);
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = input.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return buffer.toByteArray();
	}
	
	/**
	 * Expects a little-endian count, then count 44-byte records of cid1, cid2, score and a 32-byte
	 * guid. The count must fit the remaining bytes, so 4 + 88 bytes allows at most 2 records. On
	 * failure the exception is printed and the partly filled result is returned.
	 */
	private static ResultData parseResults(byte[] content) {
		ByteArrayInputStream bais = new ByteArrayInputStream(content);
		DataInputStream dis = new DataInputStream(bais);
		ResultData result = new ResultData();
		try {  
			byte[] byte_tmp = new byte[4]; 
			dis.read(byte_tmp, 0, 4);
			int count = bytesToInt(byte_tmp);
			if (count < 0 || count > dis.available() / 44) {
				throw new IOException("invalid result count: " + count);
			}
			result.nData = count;
			result.resultType = new ResultType[result.nData];
			byte[] byte_guid = new byte[32];
			for(int i=0;i<result.nData;i++){
				result.resultType[i] = new ResultType();
				dis.read(byte_tmp, 0, 4);
				result.resultType[i].cid1 = bytesToInt(byte_tmp);
				dis.read(byte_tmp, 0, 4);
				result.resultType[i].cid2 = bytesToInt(byte_tmp);
				dis.read(byte_tmp, 0, 4);
				result.resultType[i].fScore = bytesToFloat(byte_tmp);
				dis.read(byte_guid, 0, 32);
				// Decoded with the platform default charset; any padding in the 32 bytes stays in
				// the guid string.
				String guid = new String(byte_guid);
				result.resultType[i].guid = guid;
			}
        } catch (IOException e) {  
            e.printStackTrace();  
        }
		return result;
	}
}
