/*
 * Keeps one socket to a fixed endpoint alive through a loop that ticks about once a second while
 * running is true. Each tick checks the active Android network and publishes "network up and
 * socket open" as the connected flag of the ConnectionManager singleton. It reconnects when the
 * socket is null or closed, and it closes the socket when the network drops or the network type
 * changes. While ConnectionManager reports busy, a tick counter forces a reset after 90 ticks.
 * WriteThread sets busy after each send and ReadThread clears it when data arrives.
 */
package com.nd.tq.home.camera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.tq.home.application.HomeApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * 连接维护线程
 *
 */
public class ConnectThread extends Thread {
	/**
	 * Null until the first check, so the first available network always counts as a type change
	 * and runs closeSocket() on the still-null socket.
	 */
	private String networkType; 
	private boolean running;
	private int interval = 1000;
	private int checkCount;
	private int timeoutCount;
	private int errorCode;
	
	private Context context = HomeApplication.getContext();
	private Socket socket;
	private InetSocketAddress address;
	public static byte[] loginPacket;
	
	private boolean isNetworkAvailable(Context context){
         boolean result = false;
         if(context!=null){
	         ConnectivityManager cm = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
	         if (cm != null) {
	                 NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	                 if (null != networkInfo && networkInfo.isConnected()) {
	                	 String networkType = networkInfo.getTypeName();
	                	 // A change of network type drops the current socket, so the next tick
	                	 // reconnects over the new network.
	                	 if(!networkType.equals(getNetworkType())){
	                		 setNetworkType(networkType);
	                		 closeSocket();
	                	 }
	                     if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
	                    	 result = true;
	                     } 
	                 }
	         }
         }
         return result;
	}
	
	private void connect(){
		System.out.println("重置连接-------------------->");
		errorCode = 2000;
		try {  
        	socket = new Socket();  
            address = new InetSocketAddress("203.0.113.10", 55555);  
            socket.connect(address, 15000);  
            DataInputStream input = new DataInputStream(socket.getInputStream());
            DataOutputStream output = new DataOutputStream(socket.getOutputStream());
            // Without a login packet nothing is sent, but the method still waits for a
            // length-prefixed reply.
            if(loginPacket!=null){
            	PacketWriter.writePacket(output, 64, 76, 5, loginPacket);
            }
            int bodyLen = input.readInt();
            byte[] body = new byte[1024];
            // A negative length or one above the 1024-byte buffer becomes an IOException, which
            // sets 2003 and closes the socket.
            if (bodyLen < 0 || bodyLen > body.length) {
                throw new IOException("invalid body length: " + bodyLen);
            }
            input.readFully(body, 0, bodyLen);
            System.out.println(input.toString());
        }catch(SocketTimeoutException e1){
        	errorCode = 2002;
        	System.out.println("Socket SocketTimeoutException异常----------------->" + e1.toString());
        }catch(SocketException e1){
        	errorCode = 2004;
        	System.out.println("Socket SocketException异常----------------->" + e1.toString());
        }catch(IOException e2){
        	errorCode = 2003;
        	closeSocket();
        	System.out.println("Socket IOException异常----------------->" + e2.toString());
		}catch(Exception e1){
			errorCode = 2004;
        	System.out.println("Socket Exception异常----------------->" + e1.toString());
        }
	}
	
	public void setSocket(Socket socket){
		this.socket = socket;
	}
	public void setRunning(boolean running){
		this.running = running;
	}
	public void closeSocket(){
		try{
			if(getSocket()!=null){
				getSocket().close();
			}
		}catch(Exception e){
			System.out.println("关闭Socket异常------>"+e.toString());
		}
		setSocket(null);
	}
	public Socket getSocket(){
		return socket;
	}
	public boolean isRunning(){
		return running;
	}
	public String getNetworkType() {
		return networkType;
	}
	private boolean isSocketClosed(){
		// A null socket counts as closed, so both the starting state and closeSocket() lead to
		// connect() on the next tick.
		return getSocket()==null?true:getSocket().isClosed();
	}
	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}
	@Override
	public void run() {
		super.run();
		// Each pass sleeps interval (1000 ms), so checkCount logs about every 6 s and 90 timeout
		// ticks mean about 90 s in the busy state.
		while(isRunning()){
			checkCount++;
			if(checkCount>=6){
				checkCount = 0;
				System.out.println("检测线程运行中------------------------>ID:"+Thread.currentThread().getId()+"  网络类型:"+getNetworkType());
			}
			/**
			 * 网络连接情况监测
			 */
			ConnectionManager.getInstance().setConnected(isNetworkAvailable(context) && !isSocketClosed());
			/**
			 * 判断当前网络是否可用
			 */
			if(isNetworkAvailable(context)){
				if (getSocket() == null ||isSocketClosed()) {
					connect();
		        }else{
		        	/**
					 * 发送数据设置了Busy情况，则执行超时重置连接策略
					 */
					if(ConnectionManager.getInstance().isBusy()){
						timeoutCount++;
						if(timeoutCount>=90){
							System.out.println("90秒未收到数据,重置连接---------->");
							closeSocket();
							timeoutCount = 0;
						}
					}else if(!ConnectionManager.getInstance().isBusy()){
						timeoutCount = 0;
					}
		        }
				
			}else{
				closeSocket();
				System.out.println("网络不可用--------------->");
			}
			try{
				Thread.sleep(interval);
			}catch(Exception e){
				closeSocket();
				System.out.println("维护线程异常------------->"+e.toString());
			}
		}
		closeSocket();
		System.out.println("连接线程销毁----------->");
	}
}
