package com.nd.android.ims.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nd.android.ims.decoup.PacketSender;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.friends.cache.SessionApi;
import com.nd.android.u.ims.packet.impl.DefaultPacketBuilder;
import com.nd.android.u.settings.ConfigStore;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.AccountApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ReceiveMessageService;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/**
 * The app's IM service (im.ReceiveMessageService on ims.service) against the stand-in IM
 * server: address lookup and login after the app's login, the messages kept while away, messages
 * both ways, and the relogin after the line drops or the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImsConnectionTest {

    /** The JVM's stand-in IM server (started by StandIn in the JVM's own class loader). */
    private static Object server(String method, Object... args) throws Exception {
        Class<?> c = Class.forName("standin.im.ImServer", true, ClassLoader.getSystemClassLoader());
        Object running = c.getMethod("start", java.util.Map.class).invoke(null, (Object) null);
        return args.length == 0 ? c.getMethod(method).invoke(running)
                : c.getMethod(method, long.class).invoke(running, args);
    }

    /** The messages the server keeps for this user until they are acknowledged. */
    public static List<?> keptFor(long uid) {
        try {
            return (List<?>) server("kept", uid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean online(long uid) {
        try {
            return (Boolean) server("isOnline", uid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The app's own log out: it leaves the IM server (a user an earlier test left there too) and stops the service. */
    public static void logOutOfTheApp() throws InterruptedException {
        GlobalVariable.getInstance().logout();
        // The service sends in order: an earlier login's IM login still on its way, then this log out.
        await(() -> sentAll() && !ConfigStore.getInstance().isConnected(), 30);
    }

    /** The IM service's send thread (once one runs) has handled all that was queued and waits for more. */
    private static boolean sentAll() {
        Thread sender = ReceiveMessageServiceBase.receiveThread;
        if (sender == null) {
            return true;
        }
        if (!((Queue<?>) ReflectionHelpers.getField(ImsStatus.getInstance(), "queue")).isEmpty()
                || sender.getState() != Thread.State.WAITING) {
            return false;
        }
        for (StackTraceElement frame : sender.getStackTrace()) {
            if (frame.getClassName().equals(ImsStatus.class.getName())) {
                return true; // in ImsStatus.take, not in a login's wait for the server
            }
        }
        return false;
    }

    /** A registered user logged in to the back end; gives the account. */
    static AccountBean account(String phone, String password) {
        UiWait.register(phone, password);
        return (AccountBean) AccountApi.getInstance().loginByFlag(1, phone, password, "", null, null, null, null, null)
                .getData();
    }

    /**
     * The app's IM service as the host starts it at the app's start (it then sends what earlier
     * logins of this JVM queued), the app's login, and the IM login that follows; gives my uid.
     */
    public static long signInWithIm(String phone, String password) throws Exception {
        Robolectric.buildService(ReceiveMessageService.class).create();
        // Those IM logins (of the users then signed in) end before mine starts.
        logOutOfTheApp();
        UiWait.signIn(phone, password);
        long uid = GlobalVariable.getInstance().getAccountUser().getUid();
        await(() -> ConfigStore.getInstance().isConnected() && online(uid), 40);
        return uid;
    }

    /** A friend on a client of its own, speaking the same frames; it reads them with its own buffer. */
    public static class OtherUser {
        public final long uid;
        /** Its session on the back end. */
        public final String sid;
        final DataInputStream in;
        final OutputStream out;

        /** A registered user online on the stand-in IM server. */
        public OtherUser(String phone, String password) throws Exception {
            AccountBean account = account(phone, password);
            uid = Long.parseLong(account.getUid());
            sid = account.getSid();
            Socket socket = new Socket("127.0.0.1", (Integer) server("imPort"));
            socket.setSoTimeout(20000);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            out.write(DefaultPacketBuilder.getInstance().buildLoginRequest(account.getImSid(), uid));
            assertEquals(117, cmdOf(next()));
            out.write(DefaultPacketBuilder.getInstance().buildTaggedRequest(1, "online", 0, "", 6));
            assertEquals(36864, cmdOf(next()));
        }

        /** Sends a chat text; the server takes it (32). */
        public void send(long to, String text) throws Exception {
            out.write(DefaultPacketBuilder.getInstance().buildMessageWithSeq(0, to, 2, text));
            ByteBuffer frame;
            do {
                frame = next();
            } while (cmdOf(frame) != 32);
        }

        /** The next chat message relayed to this user (31): { sender, text, type }. */
        public Object[] nextMessage() throws Exception {
            ByteBuffer frame;
            do {
                frame = next();
            } while (cmdOf(frame) != 31);
            long sender = frame.getLong(28);
            int type = frame.get(36);
            frame.position(28 + 29);
            byte[] text = new byte[frame.getShort() & 0xffff];
            frame.get(text);
            return new Object[] { sender, new String(text, StandardCharsets.UTF_8), type };
        }

        /** The next voice message relayed to this user (20481): { sender, file owner, file key }. */
        public Object[] nextVoice() throws Exception {
            ByteBuffer frame;
            do {
                frame = next();
            } while (cmdOf(frame) != 20481);
            long sender = frame.getLong(28);
            frame.position(28 + 24);
            String[] file = new String[2];
            for (int i = 0; i < 2; i++) {
                byte[] text = new byte[frame.getShort() & 0xffff];
                frame.get(text);
                file[i] = new String(text, StandardCharsets.UTF_8);
            }
            return new Object[] { sender, file[0], file[1] };
        }

        /** The next frame, header and body. */
        ByteBuffer next() throws Exception {
            byte[] head = new byte[28];
            in.readFully(head);
            byte[] frame = new byte[28 + ByteBuffer.wrap(head).getInt(24)];
            System.arraycopy(head, 0, frame, 0, 28);
            in.readFully(frame, 28, frame.length - 28);
            return ByteBuffer.wrap(frame);
        }

        static int cmdOf(ByteBuffer frame) {
            return frame.getShort(18) & 0xffff;
        }
    }

    /** The texts stored in the app's chat records between me and a friend. */
    private static boolean stored(long me, long friend, String text) {
        for (Object o : ChatManager.getInstance().getMessageStore().listByPeer(friend, me)) {
            if (((TransferInfo) o).getFileName().contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Before
    @After
    public void logOut() throws Exception {
        logOutOfTheApp();
    }

    @Test
    public void theSessionCheckGivesTheUserOfTheSessionAsked() throws Exception {
        UiWait.signIn("13900000483", "secret483");
        AccountBean other = account("13900000484", "secret484");
        assertEquals(Long.parseLong(other.getUid()), SessionApi.checkSession(other.getSid()).getLong("uid"));
    }

    @Test
    public void logsInGetsKeptMessagesExchangesAndLogsInAgainAfterADrop() throws Exception {
        StandIn.start();
        long myUid = Long.parseLong(account("13900000481", "secret481").getUid());
        OtherUser other = new OtherUser("13900000482", "secret482");
        // Sent while I am offline: kept by the server.
        other.send(myUid, "while away");

        assertEquals(myUid, signInWithIm("13900000481", "secret481"));
        // The kept message is handed over at login and stored.
        await(() -> stored(myUid, other.uid, "while away"), 10);

        PacketSender.getInstance().sendMessageWithSeq(0, other.uid, "hello friend", 7);
        assertArrayEquals(new Object[] { myUid, "hello friend", 0 }, other.nextMessage());

        other.send(myUid, "hi there");
        await(() -> stored(myUid, other.uid, "hi there"), 10);

        // The line drops: the service logs in again by itself and gets messages again.
        server("drop", myUid);
        await(() -> !online(myUid), 10);
        await(() -> online(myUid), 30);
        other.send(myUid, "again");
        await(() -> stored(myUid, other.uid, "again"), 10);

        // The network goes away: the service leaves the server; when it is back, it logs in again.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !ConfigStore.getInstance().isConnected() && !online(myUid), 10);
        shadowOf(cm).setActiveNetworkInfo(up);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> ConfigStore.getInstance().isConnected() && online(myUid), 20);
    }
}
