/*
 * Polls SocketManager's shared input stream on a background thread every half second and forwards
 * what it reads to a ReadStateInterface as a Message. While the manager reports a connection and
 * at least two bytes are available, it reads two bytes, calls setTimeStart(false) and sends result
 * 200 with them; any exception sends 201 and drops the stream reference. After setRun(false) the
 * loop ends once the current pass finishes.
 */
package com.nd.tq.home.socket;

import android.os.Bundle;
import android.os.Message;

import java.io.DataInputStream;

public class MyRead extends Thread {
	private SocketManager.ReadStateInterface dataInterface = null;

	private boolean isRun = true;
	private DataInputStream dis = null;
	private int temp = 0;

	public MyRead() {
	}

	@Override
	public void run() {
		super.run();

		while (isRun()) {
			// Logs a heartbeat every 60 passes, about every 30 seconds at 500 ms per pass.
			temp++;
			if (temp >= 60) {
				temp = 0;
				System.out.println("读取线程运行中------------------------>ID:"
						+ Thread.currentThread().getId());
			}
			if (SocketManager.getInstance().isConnect()) {
				try {
					dis = SocketManager.getInstance().getDis();
					if (dis != null && dis.available() >= 2) {
						byte[] dataArr = new byte[2];
						dis.read(dataArr);
						SocketManager.getInstance().setTimeStart(false);
						sendData(200, dataArr);
						System.out.println("收到数据--------->");
					}
				} catch (Exception eee) {
					dis = null;
					sendData(201, null);
					System.out.println("读取数据异常--------------" + eee.toString());
				}
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				System.out.println("接受数据包线程异常-------->" + e.toString());
			}
		}
		System.out.println("读取线程销毁----------->");
	}

	public boolean isRun() {
		return isRun;
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	/**
	 * 发送状态数据
	 * @param result 发送状态
	 * @param dataArr 发送数据
	 */
	private void sendData(int result, byte[] dataArr) {
		// Without a registered interface the status is dropped; a 201 message carries only RESULT,
		// since DATA_ARR is added only for non-null data.
		if (dataInterface != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESULT", result);
			if (dataArr != null) {
				bundle.putByteArray("DATA_ARR", dataArr);
			}
			Message msg = new Message();
			msg.setData(bundle);
			dataInterface.sendMsg(msg);
		}
	}

	public void setReadStateInterface(SocketManager.ReadStateInterface dataInterface) {
		this.dataInterface = dataInterface;
	}
}
