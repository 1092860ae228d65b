/*
 * Checks the IM frame layout: a 28-byte header read by offset with ByteUtil, followed by the body.
 * The header holds a long at 6, the command as a short at 18, an int at 20 and the body length at
 * 24. Frames from DefaultPacketBuilder are taken apart, and a chat body is read back with
 * PacketReader. A relayed-message frame is built with PacketWriter and passed to
 * ImsAccountHandler.markSent to see which fields reach the connection.
 */
package com.nd.android.u.ims.packet.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.nd.android.core.api.RemoteService;
import com.nd.android.u.ims.codec.ByteUtil;
import com.nd.android.u.ims.codec.PacketReader;
import com.nd.android.u.ims.codec.PacketWriter;
import com.nd.android.u.ims.protocol.PacketHeader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM frames the chat service writes and the ones it reads back. */
@RunWith(RobolectricTestRunner.class)
public class ImsPacketCodecTest {

    @Test
    public void loginFrameHoldsUidCommandAndSessionAtTheirOffsets() {
        byte[] p = DefaultPacketBuilder.getInstance().buildLoginRequest("sid-9", 42L);
        assertEquals(54328, ByteUtil.readInt(p, 0));
        assertEquals(42L, ByteUtil.readLong(p, 6));
        assertEquals(117, ByteUtil.readShort(p, 18));
        assertEquals(1, ByteUtil.readInt(p, 20));
        int len = ByteUtil.readInt(p, 24);
        // The length field counts only the body, so the header plus that length makes the whole
        // frame.
        assertEquals(p.length - 28, len);
        assertEquals("sid-9", ByteUtil.readPrefixedString(p, 28));
    }

    @Test
    public void chatMessageRoundTrip() {
        byte[] p = DefaultPacketBuilder.getInstance().buildMessageWithSeq(0, 77L, 5, "你好 hi");
        // The int at 20 carries the 5 passed to the builder, where the login frame carried 1.
        assertEquals(32, ByteUtil.readShort(p, 18));
        assertEquals(5, ByteUtil.readInt(p, 20));
        // The body starts at offset 28 and runs for the length the header gives; PacketReader then
        // reads its fields in the order they were written.
        byte[] body = new byte[ByteUtil.readInt(p, 24)];
        System.arraycopy(p, 28, body, 0, body.length);
        PacketReader reader = PacketReader.getInstance();
        reader.setBuffer(body);
        assertEquals(0, reader.readByte());
        assertEquals(77L, reader.readLong());
        assertEquals("你好 hi", reader.readPrefixedString());
    }

    @Test
    public void relayedMessageReachesTheConnectionWithSenderAndIds() {
        PacketWriter w = new PacketWriter();
        byte[] text = ByteUtil.encodeString("hello");
        // 29 is the fixed part of the body: long 8, byte 1, int 4, long 8 and long 8, followed by
        // the encoded text.
        w.writeHeader(31, 0, 29 + text.length);
        w.writeLong(1001L);
        w.writeByte(0);
        w.writeInt(1700000000);
        w.writeLong(555L);
        w.writeLong(12L);
        w.writeBytes(text);
        byte[] frame = w.getBuffer();
        PacketHeader header = new PacketHeader();
        header.setCommand(ByteUtil.readShort(frame, 18));
        byte[] body = new byte[ByteUtil.readInt(frame, 24)];
        System.arraycopy(frame, 28, body, 0, body.length);
        header.setBody(body);

        List<Object[]> calls = new ArrayList<Object[]>();
        RemoteService connection = (RemoteService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { RemoteService.class }, (proxy, m, args) -> {
                    if (m.getName().equals("recordLongRangeEvent")) {
                        calls.add(args);
                    }
                    return null;
                });
        ImsAccountHandler.getInstance().markSent(header, connection);
        assertEquals(1, calls.size());
        // The text comes first although it was written last, and the byte comes after the int, so
        // markSent passes the fields in its own order.
        assertArrayEquals(new Object[] { "hello", 1001L, 1700000000, 0, 555L, 12L }, calls.get(0));
    }
}
