/*
 * Holds the fields of one protocol packet header and its body bytes as plain get/set properties,
 * and is Serializable so an instance can go through Java object serialization.
 */
package com.nd.android.u.ims.protocol;

import java.io.Serializable;

public class PacketHeader implements Serializable {
	private int version; // 协议版本号
	private int sequence; // 请求序列号
	private int command; // 请求命令
	/**
	 * Stored independently of body; nothing here keeps the two in step.
	 */
	private int bodyLength; // 包体长度
	private byte[] body;

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public byte[] getBody() {
		return body;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getBodyLength() {
		return bodyLength;
	}

	public void setBodyLength(int bodyLength) {
		this.bodyLength = bodyLength;
	}
}
