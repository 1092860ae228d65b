/*
 * Process-wide singleton holding the shared connection state: the connected and busy flags, the
 * current input and output streams, and the three worker threads. ConnectThread sets connected,
 * WriteThread sets busy and ReadThread clears it. The reader and writer threads fetch their stream
 * from here on each pass. All accessors synchronize on the instance.
 */
package com.nd.tq.home.camera;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 连接管理
 * 	连接状态、输入输出数据流，连接线程、读写线程的控制管理
 *
 */
public class ConnectionManager {
	private boolean connected;
	private boolean busy;
	private Context context;
	private DataInputStream input;
	private DataOutputStream output;
	/**
	 * 连接保持线程
	 */
	private ConnectThread connectThread;
	/**
	 * 写线程
	 */
	private WriteThread writeThread;
	/**
	 * 读线程
	 */
	private ReadThread readThread;
	private ConnectionManager() {
		super();
		connected = false;
		context = null;
		input = null;
		output = null;
		connectThread = null;
		writeThread = null;
		readThread = null;
		busy = false;
	}
	
	private static ConnectionManager instance = null;
	
    /**
     * Creates the instance lazily under the class lock; after noThreadsAlive resets it to null,
     * the next call builds a fresh one with every field cleared.
     */
    public synchronized static ConnectionManager getInstance() {
    	if (instance == null)
			instance = new ConnectionManager();
		return instance;
	}
    
    public synchronized void setInput(DataInputStream input){
    	this.input = input;
    }
    public synchronized void setOutput(DataOutputStream output){
    	this.output = output;
    }
    public synchronized void setBusy(boolean busy){
    	this.busy = busy;
    }
    /**
     * True only when each thread field is null or dead; in that case it also drops the threads and
     * streams and discards the singleton.
     */
    private boolean noThreadsAlive(){
    	boolean readNotAlive = (readThread == null || !readThread.isAlive());
		boolean writeNotAlive = (writeThread == null || !writeThread.isAlive());
		boolean connectNotAlive = (connectThread == null || !connectThread.isAlive());
		if(readNotAlive&&writeNotAlive&&connectNotAlive){
			readThread = null;
			writeThread = null;
			connectThread = null;
			setInput(null);
			setOutput(null);
			synchronized (ConnectionManager.class) {
				instance = null;
			}
			System.gc();
		}
		return readNotAlive&&writeNotAlive&&connectNotAlive;
    }
    /**
     * 销毁管理中的线程
     */
    public synchronized void stopThreads(){
    	// Repeats every second: clear running and interrupt each thread, then recheck. This
    	// object's lock is held throughout, so other threads' synchronized calls on it wait until
    	// all three threads have stopped.
    	while(!noThreadsAlive()){
	    	if(readThread!=null){
	    		readThread.setRunning(false);
	    		readThread.interrupt();
	    	}
	    	if(writeThread!=null){
	    		writeThread.setRunning(false);
	    		writeThread.interrupt();
	    	}
	    	if(connectThread!=null){
	    		connectThread.setRunning(false);
	    		connectThread.interrupt();
	    	}
	    	try{
				Thread.sleep(1000);
			}catch(InterruptedException e){
				System.out.println("销毁3个线程出错---------------->"+e.toString());
			}
    	}
    	System.out.println("3个线程销毁完毕------------>");
    }
    
    public synchronized void setConnected(boolean connected){
    	this.connected = connected;
    }
    public synchronized boolean isBusy(){
    	return this.busy;
    }
    public synchronized DataInputStream getInput(){
    	return this.input;
    }
    public synchronized DataOutputStream getOutput(){
    	return this.output;
    }
	public synchronized boolean isConnected() {
		return connected;
	}
}
