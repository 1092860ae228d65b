/*
 * Connection-maintenance thread. Every sleepTime (5 s) it checks the active network, publishes a
 * connect flag to SocketManager, and opens a new socket when there is none or the old one is
 * closed. It also closes the socket once RESET_TIME passes go by while SocketManager's timeStart
 * flag is set. resetSocketConnect connects with a 15 s timeout, sends bmArr through P.pcSendPhotos
 * when it is set, and reads one length-prefixed reply of at most 1024 bytes. After that it removes
 * the read timeout. Any failure records a code in errorType and closes the socket, so the next
 * pass tries again.
 */
package com.nd.tq.home.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 *  维护Socket线程
  */
public class MySocket extends Thread{
	
	/*===============================================
	 *        Socket相关配置参数
	 *===============================================
	 */
	public static byte[] bmArr = null;
	
	private final String HOST = "203.0.113.23";
	
	private final int PORT = 55555;
	
	
	private SocketManager.SocketConnectInterface socketConnectInterface = null;
	
	private int tempTimer = 0;
	
	private boolean isRun = true;
	
	private Socket socket = null;
	
	private InetSocketAddress isa = null;
	
	private final int CONNECT_TIME = 15000; //连接超时时间
	
	/**
	 * Counts loop passes, not seconds. At 5000 ms a pass, 90 passes is about 450 s before an idle
	 * reconnect.
	 */
	private final int RESET_TIME = 90; //没有接收到数据时间
	
	private int sleepTime = 5000; //维护connect线程休眠时间
	
	private String networkType = "NA";
	
	private int errorType = 2000;
	
	private Context context = null;
	
	private int temp = 0;
	
	
	public MySocket(Context context) {
		this.context = context;
	}
	
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * 重置连接(当网络连接变化或者长时间没有接受到数据包时候)
	 */
	private void resetSocketConnect(){
		
		System.out.println("重置连接-------------------->");

		errorType = 2000;
		try {		
			socket = new Socket();
			isa = new InetSocketAddress(HOST, PORT);
			socket.connect(isa, CONNECT_TIME);
			socket.setSoTimeout(CONNECT_TIME);
			DataInputStream is = new DataInputStream(socket.getInputStream());
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			
			// bmArr is static and is not cleared here, so a non-null value is sent again on every
			// reconnect.
			if(bmArr != null){
				P.pcSendPhotos(dos, 64, 76, 5, bmArr);
			}
			
			int size = is.readInt();
			byte[] data = new byte[1024];
			// The length is checked before readFully so that the 1024-byte buffer cannot overflow.
			// For example, a header of 2000 throws, which sets errorType to 2003 and closes the
			// socket.
			if (size < 0 || size > data.length) {
				throw new IOException("invalid response length: " + size);
			}
			is.readFully(data, 0, size);
			// A value of 0 turns the read timeout off, so after the handshake reads on this socket
			// block without a limit.
			socket.setSoTimeout(0);
			System.out.println(is.toString());
			
		} catch(SocketTimeoutException ste){
			errorType = 2002;
			System.out.println("Socket SocketTimeoutException异常----------------->"+ste.toString());
			closeSocket();
		}
		catch (SocketException se) {
			errorType = 2004;
			System.out.println("Socket SocketException异常----------------->"+se.toString());
			closeSocket();
		}
		catch (IOException ie) {
			errorType = 2003;
			System.out.println("Socket IOException异常----------------->"+ie.toString());
			closeSocket();
		}
		catch (Exception e) {
			errorType = 2004;
			System.out.println("Socket Exception异常----------------->"+e.toString());
			closeSocket();
		}
	}
	
	
	@Override
	public void run() {
		super.run();
		while (isRun()) {
			temp++;
			if (temp>=6) {
				temp = 0;
				System.out.println("检测线程运行中------------------------>ID:"+Thread.currentThread().getId()+"  网络类型:"+getNetworkType());
			}
			// The flag is computed before any reconnect in the same pass, so a socket opened on
			// this pass shows as connected only on the next pass, about 5 s later.
			SocketManager.getInstance().setConnect(isNetworkAvailable(context)&&!getSocketState());
			if (isNetworkAvailable(context)) {
				if (null==getSocket()||getSocketState()) {
					resetSocketConnect();
				} else{		
					if (SocketManager.getInstance().isTimeStart()) {
						tempTimer++;
						if (tempTimer>=RESET_TIME) {
							//90秒没有收到数据，重置连接
							System.out.println("90秒未收到数据,重置连接---------->");
							closeSocket();
							tempTimer = 0;
						}
					} else if(!SocketManager.getInstance().isTimeStart()){
						//如果没有发送数据，则不会统计
						tempTimer = 0;
					}
				}
			} else{
				closeSocket();
				System.out.println("网络不可用--------------->");
			}
			try {
				Thread.sleep(sleepTime);
			} catch (Exception e) {
				closeSocket();
				System.out.println("维护线程异常------------->"+e.toString());
			}
		}
		closeSocket();
		System.out.println("连接线程销毁----------->");
	}
	
	/**
	 * 判断网络是否可用
	 * @param context
	 * @return
	 */
	private boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		if (null != context) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {   
					String connectType = info.getTypeName();
					// networkType starts as "NA", so the first connected network, and every later
					// switch in type name, closes the current socket. The next check then rebuilds
					// it. This side effect runs on every call, and run calls this method twice per
					// pass.
					if (!getNetworkType().equals(connectType)) {  //网络切换
						setNetworkType(connectType);
						closeSocket();
					}
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						isAvailable = true;
					}
				}
			}
		}
		return isAvailable;
	}
	
	
	/**
	 * Returns true when a reconnect is needed, that is, when there is no socket or the socket is
	 * closed.
	 */
	private boolean getSocketState(){
		if (null==getSocket()) {
			return true;
		} else{
			return getSocket().isClosed();
		}
	}


	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	/**
	 * 关闭Socket
	 */
	public void closeSocket() {
		try {
			if(null != getSocket()){
				getSocket().close();
			}
		} catch (Exception e) {
			System.out.println("关闭Socket异常------>"+e.toString());
		}
		// The field is cleared even if close throws, so the next pass always sees no socket and
		// reconnects.
		setSocket(null);
	}
	
	private void sendSocketConnect(int connectState){
		// State 1001 closes the socket before the listener is told. The bundle carries the state
		// and the last errorType.
		if (connectState==1001) {
			closeSocket();
		} 
		if (null!=socketConnectInterface) {
			Bundle bundle = new Bundle();		
			bundle.putInt("SOCKET_CONNECT_STATE", connectState);
			bundle.putInt("ERROR_TYPE", errorType);
			socketConnectInterface.socketConnect(bundle);
		}
	}
	

	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	public boolean isRun() {
		return isRun;
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	public void setSoecketConnectInterface(SocketManager.SocketConnectInterface socketConnectInterface) {
		this.socketConnectInterface = socketConnectInterface;
	}
	
}
