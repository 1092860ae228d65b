/*
 * Runs one SocketClient.connect(mode) call on its own thread.
 */
package com.nd.tq.home.camera;

class ConnectTask extends Thread{
	private final int mode;
	ConnectTask(int mode) {
		super();
		this.mode = mode;
	}
	@Override
	public void run() {
		super.run();
		SocketClient.connect(mode);
	}
}
