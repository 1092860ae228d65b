/*
 * One-shot image upload. sendPic starts a new thread that runs resetSocketConnect, which connects
 * with a 15 s timeout and sends bmArr through P.pcSendPhotos when it is set. It then reads a
 * length-prefixed reply of at most 1024 bytes and closes the socket in all cases. All state is
 * static and the method is static synchronized, so several sendPic calls run their uploads one
 * after another, not at the same time. errorType keeps the code of the last failure.
 */
package com.nd.tq.home.socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class SocketM {
	/*===============================================
	 *        Socket相关配置参数
	 *===============================================
	 */
	private static final String HOST = "10.10.10.191";
	
	private static final int PORT = 6060;
	
	private SocketManager.SocketConnectInterface socketConnectInterface = null;
	
	private int tempTimer = 0;
	
	private boolean isRun = true;
	
	private static Socket socket = null;
	
	private static InetSocketAddress isa = null;
	
	private static final int CONNECT_TIME = 15000; //连接超时时间
	
	private final int RESET_TIME = 90; //没有接收到数据时间
	
	private int sleepTime = 5000; //维护connect线程休眠时间
	
	private String networkType = "NA";
	
	private static int errorType = 2000;
	
	public static byte[] bmArr = null;
	
	public static void sendPic(){
		Thread th = new Thread(){
			@Override
			public void run() {
				super.run();
				resetSocketConnect();	
			}
		};
		th.start();
	}

	/**
	 * 重置连接并发送图片数据
	 */
	private static synchronized void resetSocketConnect(){
		
		System.out.println("重置连接-------------------->");

		errorType = 2000;
		try {		
			socket = new Socket();
			isa = new InetSocketAddress(HOST, PORT);
			socket.connect(isa, CONNECT_TIME);
			DataInputStream is = new DataInputStream(socket.getInputStream());
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			
			if(bmArr != null){
				P.pcSendPhotos(dos, 0x40, 0x4c, 1, bmArr);
				// The flush pushes the buffered image bytes out before the method waits for the
				// server's reply.
				dos.flush();
			}
			
			// No read timeout is set on this socket, so readInt waits until the server sends four
			// bytes or closes the stream.
			int size = is.readInt();
			byte[] data = new byte[1024];
			if (size < 0 || size > data.length) {
				throw new IOException("invalid response length: " + size);
			}
			is.readFully(data, 0, size);
			System.out.println(is.toString());
			
			dos.close();
			is.close();
		} catch(SocketTimeoutException ste){
			errorType = 2002;
			System.out.println("Socket SocketTimeoutException异常----------------->"+ste.toString());
		}
		catch (SocketException se) {
			errorType = 2004;
			System.out.println("Socket SocketException异常----------------->"+se.toString());
		}
		catch (IOException ie) {
			errorType = 2003;
			System.out.println("Socket IOException异常----------------->"+ie.toString());
		}
		catch (Exception e) {
			errorType = 2004;
			System.out.println("Socket Exception异常----------------->"+e.toString());
		}
		finally {
			// The socket is closed on success and on every exception path. Closing it also
			// releases streams that were never closed on a failure.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ce) {
				}
			}
		}
	}
}
