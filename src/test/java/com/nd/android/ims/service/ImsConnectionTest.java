package com.nd.android.ims.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.nd.android.core.AppConfig;
import com.nd.android.core.api.LogListener;
import com.nd.android.core.api.StatusListener;
import com.nd.android.ims.decoup.NoOpListener;
import com.nd.android.ims.decoup.PacketSender;
import com.nd.android.ims.decoup.ProxyMessageHandler;
import com.nd.android.u.ims.codec.ByteUtil;
import com.nd.android.u.ims.codec.PacketReader;
import com.nd.android.u.ims.packet.impl.DefaultPacketBuilder;
import com.nd.android.u.settings.ConfigStore;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import standin.im.ImServer;

/**
 * The IM connection of the chat service against the stand-in IM server: address lookup, login,
 * messages both ways and the relogin after the line drops.
 */
@RunWith(RobolectricTestRunner.class)
public class ImsConnectionTest {

    /** The service as the app wires it, with the session hooks and listener of a test user. */
    public static class TestImsService extends ReceiveMessageServiceBase {
        static final Listener LISTENER = new Listener();

        @Override
        public void onCreate() {
            ConfigStore.getInstance().setContext(getApplicationContext());
            connection = ProxyMessageHandler.getInstance();
            connection.setCallback(new NoOpListener());
            connection.setStatusListener(LISTENER);
            connection.setLogListener(new Session());
            connection.start();
            super.onCreate();
        }
    }

    /** The user side of the connection: user 1001 with session sidA. */
    static class Listener implements StatusListener {
        final LinkedBlockingQueue<String> tickets = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Object[]> messages = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Bundle> offline = new LinkedBlockingQueue<>();

        public boolean checkAccess(int level, String tag, String message, int flags) { return true; }
        public String getLabel() { return ""; }
        public byte[] getPayload() { return DefaultPacketBuilder.getInstance().buildLoginRequest("sidA", 1001L); }
        public void onBundle(Bundle bundle) { }
        public void onBundleExtended(Bundle b, int scope, int type, String name, long t, long p) {
            offline.add(b);
        }
        public void onBundleFull(Bundle b, int scope, int type, String n, String c, long p, long f) { }
        public void onEvent(long t, long d, long delta, String e, String c, int code, long v) { }
        public void onLongEvent(String tag, long param, int scope, int flags) { }
        public void onLongRangeEvent(String text, long uid, int sendTime, int type, long msgId, long lsid) {
            messages.add(new Object[] { text, uid });
        }
        public void onMessage(String message) { tickets.add(message); }
        public void onNamedEvent(String n, int t, long v, int c, int s, String l, boolean f) { }
        public void onNamedTimestamp(long timestamp, String name) { }
        public void onStatus(int status) { }
        public void onStatusFlag(int flag, boolean value) { }
        public void onTimestampWithType(long timestamp, int type) { }
        public String getName() { return ""; }
        public boolean isActive() { return false; }
        public boolean isReady() { return false; }
        public void sendMessage(String message) { }
        public void start() { }
        public void stop() { }
    }

    static class Session implements LogListener {
        public int validateSession(int retry) { return 0; }
        public boolean hasValidCredentials() { return true; }
        public void onLogout() { }
        public void onKickedOut() { }
        public void onStartup() { }
        public void clearNotifications() { }
        public void onConnectionLost() { }
        public void onAuthFailed() { }
        public void onForbidden() { }
        public void onNotFound() { }
    }

    private static ImServer server;

    @AfterClass
    public static void stopServer() throws Exception {
        ImServer.stop();
        // A later StandIn.start() puts the lookup on the app's LBS_PORT again.
        System.clearProperty("standin.im.lbsPort");
    }

    private static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** User 1002, a second client speaking the same frames. */
    static class OtherUser {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;

        OtherUser(int port) throws Exception {
            socket = new Socket("127.0.0.1", port);
            socket.setSoTimeout(20000);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            out.write(DefaultPacketBuilder.getInstance().buildLoginRequest("sidB", 1002L));
            assertEquals(117, next()[0]);
            out.write(DefaultPacketBuilder.getInstance().buildTaggedRequest(1, "online", 0, "", 6));
            assertEquals(36864, next()[0]);
        }

        /** The next frame: { cmd, body reader } for cmd and the body read into PacketReader. */
        int[] next() throws Exception {
            byte[] head = new byte[28];
            in.readFully(head);
            byte[] body = new byte[ByteUtil.readInt(head, 24)];
            in.readFully(body);
            PacketReader.getInstance().setBuffer(body);
            return new int[] { ByteUtil.readShort(head, 18) };
        }
    }

    @Test
    public void logsInThroughTheLookupExchangesMessagesAndLogsInAgainAfterADrop() throws Exception {
        Map<String, String> sessions = new HashMap<>();
        sessions.put("sidA", "1001");
        sessions.put("sidB", "1002");
        // Any free port for the lookup; the app's setting (LBS_PORT) is pointed at it.
        System.setProperty("standin.im.lbsPort", "0");
        server = ImServer.start(sessions);
        AppConfig.lbsPort = server.lbsPort();
        OtherUser other = new OtherUser(server.imPort());
        // Sent while 1001 is offline: kept by the server.
        other.out.write(DefaultPacketBuilder.getInstance().buildMessageWithSeq(0, 1001L, 2, "while away"));
        assertEquals(32, other.next()[0]);

        TestImsService service = Robolectric.buildService(TestImsService.class).create().get();
        Listener me = TestImsService.LISTENER;
        // The app starts the login with the string pair command 502.
        PacketSender.getInstance().sendStringPairWithCode("", "", 1, 1);
        await(() -> !me.tickets.isEmpty(), 20);
        assertTrue(ConfigStore.getInstance().isConnected());
        assertEquals(1, server.lbs().lookups());
        assertTrue(server.isOnline(1001));

        // After login the app asks for what was kept ("<name>-u").
        PacketSender.getInstance().sendStringInt("0-u", 20);
        await(() -> !me.offline.isEmpty(), 10);
        Bundle kept = me.offline.take();
        assertEquals("while away", kept.getString("msg_content"));
        assertEquals(1002L, kept.getLong("sender_uid"));

        PacketSender.getInstance().sendLongTextWithType(0, 1002L, "hello 1002", 7);
        int[] frame;
        do {
            frame = other.next();
        } while (frame[0] != 31);
        assertEquals(1001L, PacketReader.getInstance().readLong());
        PacketReader.getInstance().readByte();
        PacketReader.getInstance().readInt();
        PacketReader.getInstance().readLong();
        PacketReader.getInstance().readLong();
        assertEquals("hello 1002", PacketReader.getInstance().readPrefixedString());

        other.out.write(DefaultPacketBuilder.getInstance().buildMessageWithSeq(0, 1001L, 3, "hi 1001"));
        await(() -> !me.messages.isEmpty(), 10);
        Object[] got = me.messages.take();
        assertEquals("hi 1001", got[0]);
        assertEquals(1002L, got[1]);

        // The line drops: the service logs in again by itself and gets messages again.
        me.tickets.clear();
        server.drop(1001);
        await(() -> !me.tickets.isEmpty(), 30);
        await(() -> server.isOnline(1001), 5);
        other.out.write(DefaultPacketBuilder.getInstance().buildMessageWithSeq(0, 1001L, 4, "again"));
        await(() -> !me.messages.isEmpty(), 10);
        assertEquals("again", me.messages.take()[0]);

        // The network goes away: the service leaves the server; when it is back, it logs in again.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        NetworkStateReceiver network = new NetworkStateReceiver(service);
        shadowOf(cm).setActiveNetworkInfo(null);
        network.onReceive(service, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !ConfigStore.getInstance().isConnected(), 10);
        await(() -> !server.isOnline(1001), 10);
        me.tickets.clear();
        shadowOf(cm).setActiveNetworkInfo(up);
        network.onReceive(service, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !me.tickets.isEmpty(), 20);
        await(() -> server.isOnline(1001), 5);
    }
}
