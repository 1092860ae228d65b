/*
 * Polls the shared input stream every 500 ms while running and connected, and turns what it
 * receives into messages for its listener.
 */
package com.nd.tq.home.camera;

import android.os.Bundle;
import android.os.Message;

import java.io.DataInputStream;

/**
 * 数据读取线程
 *
 */
public class ReadThread extends Thread {
	private volatile boolean running;
	private DataInputStream input;
	private MessageListener listener;
	private int loopCount;
	public void setRunning(boolean running){
		this.running = running;
	}
	
	public boolean isRunning(){
		return running;
	}
	
	private void dispatch(int type,byte[] content){
		if(listener!=null){
			Bundle data = new Bundle();
			data.putInt("RESULT", type);
			if(content!=null){
				data.putByteArray("DATA_ARR", content);
			}
			Message msg = new Message();
			msg.setData(data);
			listener.onMessage(msg);
		}
	}
	
	@Override
	public void run() {
		super.run();
		while(isRunning()){
			loopCount++;
			// At one pass per 500 ms, 60 passes log about every 30 s.
			if(loopCount>=60){
				loopCount = 0;
				System.out.println("读取线程运行中------------------------>ID:"+Thread.currentThread().getId());
			}
			if(ConnectionManager.getInstance().isConnected()){
				try{
					input = ConnectionManager.getInstance().getInput();
					if(input!=null){
						int avail = input.available();
						// Acts only once two bytes are buffered. It reads them, clears busy so
						// ConnectThread stops counting toward its reset, and dispatches them with
						// RESULT 200.
						if(avail>=2){
							byte[] byte_tmp = new byte[2];
							input.read(byte_tmp);
							ConnectionManager.getInstance().setBusy(false);
							dispatch(200,byte_tmp);
							System.out.println("收到数据--------->");
						}
					}
				}catch(Exception e){
					// Any read failure drops the local stream reference and dispatches RESULT 201
					// with no DATA_ARR; the next pass fetches the stream from ConnectionManager
					// again.
					input = null;
					dispatch(201,null);
					System.out.println("读取数据异常--------------"+e.toString());
				}
			}
			try{
				Thread.sleep(500);
			}catch(InterruptedException e){
				System.out.println("接受数据包线程异常-------->"+e.toString());
			}
		}
		System.out.println("读取线程销毁----------->");
	}
}
