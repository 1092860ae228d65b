/*
 * Sends queued byte arrays on the shared output stream, polling every 500 ms while running and
 * while ConnectionManager reports connected. Callers add data with enqueue, and the same object
 * lock guards the queue for them and for the sending loop. Stopping or an interrupt clears
 * anything not yet sent.
 */
package com.nd.tq.home.camera;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WriteThread extends Thread {
	private volatile boolean running;
	private int printCount;
	private int heartbeatCount;
	private DataOutputStream output;
	private ArrayList queue = new ArrayList();
	private StatusListener listener;
	public synchronized ArrayList getQueue(){
		return queue;
	}
	public void setRunning(boolean running){
		this.running = running;
		if(!running){
			synchronized(this){
				queue.clear();
			}
		}
	}
	public synchronized void enqueue(byte[] data){
		if(data!=null){
			queue.add(data);
		}
	}
	public boolean isRunning(){
		return running;
	}
	
	private void notifyStatus(int status){
		if(listener!=null){
			listener.onStatus(status);
		}
	}
	private void sendHeartbeat(){
		heartbeatCount++;
		// At 500 ms per pass, 30 counted passes enqueue a heartbeat about every 15 s; passes count
		// only while connected with an output stream.
		if(heartbeatCount>=30){
			heartbeatCount = 0;
			enqueue("02".getBytes());
		}
	}
	/**
	 * Always sends the head of the queue: after a write the element is removed and i steps back,
	 * so the next index is 0 again, and the loop ends once the queue is empty. The lock is
	 * released during the write, so enqueue is not held up by a slow stream.
	 */
	private void flushQueue(){
		for(int i=0;;i++){
			try{
				byte[] byte_tmp;
				synchronized(this){
					if(i>=queue.size()) break;
					byte_tmp = (byte[])queue.get(i);
				}
				System.out.println("发送-------------->");
				output.write(byte_tmp);
				output.flush();
				synchronized(this){
					queue.remove(byte_tmp); // 删除已发送的元素
				}
				i--; // 回溯到前一元素
				// Sets busy after each write, so ConnectThread counts toward its 90-tick reset
				// until ReadThread receives data.
				ConnectionManager.getInstance().setBusy(true);
				notifyStatus(100);
			}catch (IOException e1) {
				// A write failure discards every pending item and the stream reference; with the
				// queue empty the loop then exits, and the next pass fetches the stream again.
				synchronized(this){
					queue.clear();
				}
				output = null;
				notifyStatus(100);
				System.out.println("发送数据包错误!----->" + e1.toString());
			}
		}
	}
	 
	@Override
	public void run() {
		super.run();
		while(isRunning()){
			printCount++;
			if(printCount>=60){
				printCount = 0;
				System.out.println("发送线程运行中------------------------>ID:"+Thread.currentThread().getId());
			}
			if(ConnectionManager.getInstance().isConnected()){
				try{
					output = ConnectionManager.getInstance().getOutput();
					if(output!=null){
						sendHeartbeat();
						flushQueue();
					}
				} catch (Exception e) {
					output = null;
					System.out.println("发送数据出错------------>" + e.toString());
				}
			}
			try{
				Thread.sleep(500);
			}catch(InterruptedException  e){
				synchronized(this){
					queue.clear();
				}
				System.out.println("发送数据包线程异常---------->"+e.toString());
			}
		}
		System.out.println("发送线程销毁----------->");
	}
}
