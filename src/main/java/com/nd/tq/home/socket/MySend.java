/*
 * Background sender thread: every 500 ms, while SocketManager reports a connection and has an
 * output stream, it queues a heartbeat when one is due and then writes the queued byte arrays in
 * order, removing each one after its flush. Producers call addDataArr, and this object's monitor
 * guards the queue. Each successful write sets SocketManager's timeStart flag, which MySocket
 * reads for its idle reconnect count. Each write attempt, successful or not, reports 100 to the
 * send-state listener.
 */
package com.nd.tq.home.socket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 发送线程
 */
public class MySend extends Thread{
	
	
	private SocketManager.SendStateInterface sendStateInterface = null;
	
	private boolean isRun = true;
	
	private ArrayList<byte[]> dataList = new ArrayList<byte[]>();
	
	private DataOutputStream dos = null;
	
	private final int TEST_TIME = 30; //测试心跳
	
	/**
	 * Counts connected passes toward TEST_TIME. Starting at 15 means the first "02" heartbeat is
	 * queued on the 15th connected pass (about 7.5 s at 500 ms a pass), and after that every 30
	 * passes (about 15 s).
	 */
	private int currentTestTime = 15; //当前时间
	
	private int temp = 0;
	
	public synchronized void addDataArr(byte[] dataArr){
		if (null!=dataArr) {
			dataList.add(dataArr);
		}
	}
	
	@Override
	public void run() {
		super.run();
		while (isRun()) {
			temp++;
			if (temp>=60) {
				temp = 0;
				System.out.println("发送线程运行中------------------------>ID:"+Thread.currentThread().getId());
			}
			// The stream is fetched again on every pass because SocketManager can replace it or
			// set it to null between passes.
			boolean isConnect = SocketManager.getInstance().isConnect();
			if (isConnect) {
				try {
					dos = SocketManager.getInstance().getDos();
					if (null!=dos) {
						sendTestBag();
						sendManage();
					}		
				} catch (Exception e) {
					dos = null;
					System.out.println("发送数据出错------------>"+e.toString());
				}
			}
			try {
				// An interrupt here discards all pending data. The loop ends only when isRun is
				// false, and stopSocket calls setRun(false) before it interrupts.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				synchronized (this) {
					dataList.clear();
				}
				System.out.println("发送数据包线程异常---------->"+e.toString());
			}		
		}
		System.out.println("发送线程销毁----------->");
	}
	
	/**
	 * 发送测试包
	 */
	private void sendTestBag(){
		currentTestTime++;
		if (currentTestTime>=TEST_TIME) {
			currentTestTime = 0;
			addDataArr("02".getBytes());
		}
	}
	
	/**
	 * 发送数据管理
	 */
	private void sendManage(){
		for (int i = 0; i < dataList.size(); i++) {
			try {
				byte [] dataArr;
				synchronized (this) {
					dataArr = dataList.get(i);
				}
				System.out.println("发送-------------->");
				dos.write(dataArr);
				dos.flush();
				synchronized (this) {
					dataList.remove(i);
				}
				// Stepping back after each removal keeps the read at index 0, so the queue drains
				// from the head. With A and B queued, A is written and removed, i goes back to 0,
				// and B is written next.
				i--;
				SocketManager.getInstance().setTimeStart(true);
				sendState(100);
			} catch (IOException e) {
				// On a write failure the rest of the queue is dropped, so nothing is retried once
				// the stream is rebuilt.
				synchronized (this) {
					dataList.clear();
				}
				dos = null;
				sendState(100);
				System.out.println("发送数据包错误!----->"+e.toString());
			}		
		}
	}
	
	/**
	 * 发送状态
	 * @param result
	 */
	private void sendState(int result){
		if (null!=sendStateInterface) {
			sendStateInterface.sendState(result);
		}
	}
	
	public synchronized ArrayList<byte[]> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<byte[]> dataList) {
		this.dataList = dataList;
	}

	public boolean isRun() {
		return isRun;
	}

	/**
	 * Stopping also discards any data still waiting to be sent.
	 */
	public synchronized void setRun(boolean isRun) {
		this.isRun = isRun;
		if (!isRun) {
			getDataList().clear();
		}
	}

	public void setSendStateInterface(SocketManager.SendStateInterface sendStateInterface) {
		this.sendStateInterface = sendStateInterface;
	}
	
}
