/*
 * Process-wide singleton that starts and stops the three worker threads (MySocket, MyRead, MySend)
 * and holds the state they share: the connect flag, the streams, the timeStart flag and the
 * context. setContext must come before startSocket, because MySocket receives the context when it
 * is built. The listener setters only forward to threads that already exist, so they must be
 * called after startSocket. stopSocket repeats the stop-and-interrupt step once a second until no
 * worker is alive. destory then clears every reference, the singleton included.
 */
package com.nd.tq.home.socket;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 通过单例模式维护的Socket类
 */
public class SocketManager {
	
	/**
	 * destory sets this field to null, so calling getInstance after a stop returns a new manager
	 * with default state and no context.
	 */
	private static SocketManager instance = null;
	
	private boolean isConnect = false;
	
	private Context context = null;
	
	private DataInputStream dis = null;
	private DataOutputStream dos = null;
	
	private MySocket mySocket = null;
	private MySend mySend = null;
	private MyRead myRead = null;

	private boolean isTimeStart = false;
	
	private SocketManager(){
	}
	
	/**
	 * 单例模式
	 * @return
	 */
	public static synchronized SocketManager getInstance(){
		if (null==instance) {
			instance = new SocketManager();
		}
		return instance;
	}
	
	/**
	 * 开启Socket
	 */
	public synchronized void startSocket(){
		// Each worker is created only while its field is null, so calling startSocket again starts
		// no duplicates.
		if (null==mySocket) {
			mySocket = new MySocket(getContext());
			if (!mySocket.isAlive()) {
				mySocket.start();
			}	
		} 	
		if (null==myRead) {
			myRead = new MyRead();
			if (!myRead.isAlive()) {
				myRead.start();
			}	
		} 
		if (null==mySend) {
			mySend = new MySend();
			if (!mySend.isAlive()) {
				mySend.start();
			}
		} 		
	}
	
	/**
	 * 关闭Socket
	 */
	public synchronized void stopSocket(){
		// destory is checked first, so the loop exits at once when all three threads are already
		// dead. Otherwise each worker is flagged and interrupted, and the loop sleeps 1 s before
		// checking again.
		while (true) {
			if (destory()) {
				break;
			}
			if (null!=myRead) {
				myRead.setRun(false);
				myRead.interrupt();
			}
			
			if (null!=mySend) {
				mySend.setRun(false);
				mySend.interrupt();
			}
			
			if (null!=mySocket) {
				mySocket.setRun(false);
				mySocket.interrupt();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				System.out.println("销毁3个线程出错---------------->"+e.toString());
			}
		}
		System.out.println("3个线程销毁完毕------------>");
	}
	
	/**
	 * 发送登录包
	 */
	public synchronized void sendLoginBag(){
		
	}
	
	/**
	 * 添加发送
	 * @param dataArr
	 */
	public synchronized void addDataArr(byte[] dataArr){
		// Data is dropped without notice if it is null or if MySend has not been created yet.
		if (null!=dataArr) {
			if (null!=mySend) {
				mySend.addDataArr(dataArr);
			}
		}
	}
	
	/**
	 * 检测3个线程是否还存活
	 * 
	 * @return
	 */
	private boolean destory() {
		boolean isReadRun = false;
		if (null != myRead && myRead.isAlive()) {
			isReadRun = true;
		}
		boolean isSendRun = false;
		if (null != mySend && mySend.isAlive()) {
			isSendRun = true;
		}
		boolean isConnextRun = false;
		if (null != mySocket && mySocket.isAlive()) {
			isConnextRun = true;
		}
		if (!isReadRun && !isSendRun && !isConnextRun) {
			myRead = null;
			mySend = null;
			mySocket = null;
			setDis(null);
			setDos(null);			
			instance = null;
			System.gc();
		}
		// Returns true only when none of the three threads is alive. Only that case clears the
		// state.
		return !isReadRun && !isSendRun && !isConnextRun;
	}
	
	public synchronized boolean isTimeStart() {
		return isTimeStart;
	}

	public synchronized void setTimeStart(boolean isTimeStart) {
		this.isTimeStart = isTimeStart;
	}

	public synchronized Context getContext() {
		return context;
	}

	public synchronized void setContext(Context context) {
		this.context = context;
	}

	public synchronized DataInputStream getDis() {
		return dis;
	}

	public synchronized void setDis(DataInputStream dis) {
		this.dis = dis;
	}

	public synchronized DataOutputStream getDos() {
		return dos;
	}

	public synchronized void setDos(DataOutputStream dos) {
		this.dos = dos;
	}
	
	public synchronized boolean isConnect() {
		return isConnect;
	}

	public synchronized void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	/**
	 * socket连接状态接口
	 */
	public interface SocketConnectInterface{
		public void socketConnect(Bundle bundle);
	}
	/**
	 * The listener is not stored here. If this is called before startSocket, or after a stop and
	 * restart, the current MySocket never receives it.
	 */
	public void setSoecketConnectInterface(SocketConnectInterface socketConnectInterface){
		if (mySocket!=null) {
			mySocket.setSoecketConnectInterface(socketConnectInterface);
		}
	}
	
	
	/**
	 * 发送状态接口
	 *
	 */
	public interface SendStateInterface{
		void sendState(int state);
	}
	public void setSendStateInterface(SendStateInterface sendStateInterface){
		if (mySend!=null) {
			mySend.setSendStateInterface(sendStateInterface);
		}
	}
	
	/**
	 * 接受信息接口
	 *
	 */
	public interface ReadStateInterface{
		void sendMsg(Message msg);
	}
	public void setReadStateInterface(ReadStateInterface dataInterface){
		if (myRead!=null) {
			myRead.setReadStateInterface(dataInterface);
		}
	}
}
