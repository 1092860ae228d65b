/*
 * Frames a body into the binary packet that ConnectThread and SocketClient send: a big-endian
 * total length, constant and reserved header fields, then four little-endian ints and the body.
 */
package com.nd.tq.home.camera;

import java.io.DataOutputStream;
import java.io.IOException;

public class PacketWriter {
	private static int sequence=1;
	/**
	 * The total counts its own 4 bytes plus 28 header bytes (2+8+2+16), hence body.length+32; a
	 * 10-byte body gives 42. Write errors are caught here and not passed on.
	 */
	public static void writePacket(DataOutputStream output, int body_version, int type, int version,byte[]body) {  
        try {
			/*包总长度*/
			output.writeInt(body.length+32);
			/*测试版本TEST_VERSION 1001*/
			output.writeShort(1001);
			/*测试保留位,写死0*/
			output.writeLong(0);
			/*恒定2010位*/
			output.writeShort(2010);
			/*body version*/
			output.write(PacketWriter.toBytes(body_version));
			/*type*/
			output.write(PacketWriter.toBytes(type));
			/*version*/
			output.write(PacketWriter.toBytes(version));
			/*length*/
			output.write(PacketWriter.toBytes(body.length));
			output.write(body);
		} catch (IOException e) {
		} 
    }
	
	/*int转4字节小端序*/
	public static byte[] toBytes(int i) {
        // Low byte first: 258 becomes {2, 1, 0, 0}.
        byte[] result = new byte[4];
        result[0] = (byte) (i &0xff);
        result[1] = (byte) (i >> 8 &0xff);
        result[2] = (byte) (i >> 16 &0xff);
        result[3] = (byte) (i >> 24 &0xff);
        return result;
    }
	
	
}
