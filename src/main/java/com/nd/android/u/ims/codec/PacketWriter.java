/*
 * Builds one outgoing packet: writeHeader allocates a fresh buffer sized for the 28-byte header
 * plus the body and writes the header. The write methods then append body fields at a running
 * offset, and getBuffer returns the array.
 */
package com.nd.android.u.ims.codec;

import com.nd.android.u.settings.ConfigStore;

public class PacketWriter {
	private byte[] buffer;
	private int offset;

	public PacketWriter() {
		this.offset = 0;
	}

	public void writeInt(int i) {
		ByteUtil.writeIntAt(i, buffer, offset);
		offset += 4;
	}

	public void writeHeader(int command, int sequence, int bodyLength) {
		ConfigStore configStore = ConfigStore.getInstance();
		this.offset = 0;
		// The header takes 4 + 2 + 8 + 4 + 2 + 4 + 4 = 28 bytes. The buffer is null until this
		// line runs, and writes past 28 + bodyLength throw.
		buffer = new byte[28 + bodyLength];

		// 写包头
		this.writeInt(54328);// 标记
		this.writeShort(0); // 版本
		// 最后一次同步时间
		this.writeLong(configStore.getLastSync());
		// reserve
		this.writeInt(0);
		this.writeShort(command);
		this.writeInt(sequence);
		this.writeInt(bodyLength);
	}

	public void writeLong(long i) {
		ByteUtil.writeLongAt(i, buffer, offset);
		offset += 8;
	}

	public void writeString(String str) {
		offset += ByteUtil.writeUtf8String(str, buffer, offset);
	}

	public void writeBytes(byte[] byts) {
		int len = byts.length;
		System.arraycopy(byts, 0, buffer, offset, len);
		offset += len;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void writeShort(int v) {
		ByteUtil.writeShortAt(v, buffer, offset);
		offset += 2;
	}

	public void writeByte(int v) {
		buffer[offset] = (byte) v;
		offset++;
	}
}
