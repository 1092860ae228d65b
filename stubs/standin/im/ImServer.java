/*
 * Stand-in for the IM server of the chat service (com.nd.android.ims.service), which can't be had.
 * A TCP server on this machine speaking the frames that com.nd.android.u.ims.codec and
 * u.ims.packet.impl build and parse: a 28-byte big-endian header (int magic 54328, short version
 * (200 in replies), long lastSync (the uid at login), int reserved, short cmd, int seq, int body
 * length) and the body. It works on its own state: who is online and with what status, friends, the
 * messages each user has not yet acknowledged (kept while the user is offline and handed over when
 * the user asks at login; one already relayed to the asking connection waits for its
 * acknowledgement there and is not handed over again), and heartbeats. Logins are checked against
 * the sessions of the back end (sid -> uid). Commands: 117 login, 36864 status, 17 heartbeat, 32
 * message (relayed as 31 to an online recipient, answered with 32 to the sender), 20480 voice (its
 * share-file owner and key relayed as 20481 to an online recipient, answered with 20480), 39
 * presence query, 36877 and 30030 acknowledgements, 65025 offline-message request ("<name>-u"), 119
 * status, 9 close; a second login of a user sends 33 to the first connection; presence changes go
 * to online friends as 51. ImServer.start also starts the address lookup (LbsServer). Ports: system
 * properties standin.im.lbsPort (default 4506, the LBS_PORT of assets/config-uap.properties) and
 * standin.im.port (default: any free port; the lookup answers it).
 */
package standin.im;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImServer implements Runnable {
    public static final int MAGIC = 54328;

    /** A message kept until its recipient acknowledges it. */
    static class Msg {
        final long sender, msgId, lsid;
        final int type, sendTime;
        final String content;
        /** The connection it was relayed to while its recipient was online (under the server's lock). */
        Conn relayedTo;

        Msg(long sender, int type, int sendTime, long msgId, long lsid, String content) {
            this.sender = sender;
            this.type = type;
            this.sendTime = sendTime;
            this.msgId = msgId;
            this.lsid = lsid;
            this.content = content;
        }
    }

    private static ImServer running;

    private final Map<String, String> sessions;
    private final ServerSocket socket;
    private final LbsServer lbs;
    private final Map<Long, Conn> online = new ConcurrentHashMap<>();
    private final Map<Long, Integer> status = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> friends = new ConcurrentHashMap<>();
    private final Map<Long, List<Msg>> inbox = new ConcurrentHashMap<>();
    private long nextId = 1;

    private ImServer(Map<String, String> sessions) throws IOException {
        this.sessions = sessions;
        socket = new ServerSocket(Integer.getInteger("standin.im.port", 0), 50, InetAddress.getLoopbackAddress());
        lbs = new LbsServer(Integer.getInteger("standin.im.lbsPort", 4506), InetAddress.getLoopbackAddress(),
                socket.getLocalPort());
        Thread t = new Thread(this, "standin-im");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts the lookup and the IM server once per JVM (later calls give the running one).
     * sessions maps the back end's session ids to user ids.
     */
    public static synchronized ImServer start(Map<String, String> sessions) throws IOException {
        if (running == null) {
            running = new ImServer(sessions);
        }
        return running;
    }

    public static synchronized void stop() throws IOException {
        if (running != null) {
            running.lbs.close();
            running.socket.close();
            for (Conn c : running.online.values()) {
                c.close();
            }
            running = null;
        }
    }

    public int imPort() {
        return socket.getLocalPort();
    }

    public int lbsPort() {
        return lbs.port();
    }

    public LbsServer lbs() {
        return lbs;
    }

    public void addFriends(long a, long b) {
        friends.computeIfAbsent(a, k -> ConcurrentHashMap.newKeySet()).add(b);
        friends.computeIfAbsent(b, k -> ConcurrentHashMap.newKeySet()).add(a);
    }

    /** Cuts the connection of an online user, as a network drop does. */
    public void drop(long uid) {
        Conn c = online.get(uid);
        if (c != null) {
            c.close();
        }
    }

    public boolean isOnline(long uid) {
        return online.containsKey(uid);
    }

    /** Messages kept for uid that it has not acknowledged yet. */
    public List<String> kept(long uid) {
        List<String> texts = new ArrayList<>();
        synchronized (this) {
            for (Msg m : inbox.getOrDefault(uid, new ArrayList<>())) {
                texts.add(m.content);
            }
        }
        return texts;
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Conn c = new Conn(s);
                Thread t = new Thread(c, "standin-im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    static byte[] frame(int cmd, int version, int seq, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(28 + body.length);
        b.putInt(MAGIC).putShort((short) version).putLong(0L).putInt(0).putShort((short) cmd).putInt(seq)
                .putInt(body.length).put(body);
        return b.array();
    }

    static void putString(ByteBuffer b, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        b.putShort((short) bytes.length).put(bytes);
    }

    static String getString(ByteBuffer b) {
        int len = b.getShort() & 0xffff;
        byte[] bytes = new byte[len];
        b.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static byte[] messageBody(Msg m, Boolean more) {
        byte[] text = m.content.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(31 + text.length + (more == null ? 0 : 1));
        b.putLong(m.sender).put((byte) m.type).putInt(m.sendTime).putLong(m.msgId).putLong(m.lsid);
        putString(b, m.content);
        if (more != null) {
            b.put((byte) (more ? 1 : 0));
        }
        return b.array();
    }

    private void presence(long uid, int st) {
        ByteBuffer b = ByteBuffer.allocate(9).putLong(uid).put((byte) st);
        for (long f : friends.getOrDefault(uid, Set.of())) {
            Conn c = online.get(f);
            if (c != null) {
                c.send(frame(51, 200, 0, b.array()));
            }
        }
    }

    /** One client connection. */
    class Conn implements Runnable {
        private final Socket s;
        private long uid = -1;
        private boolean loggedIn;

        Conn(Socket s) {
            this.s = s;
        }

        synchronized void send(byte[] data) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] head = new byte[28];
                while (true) {
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head);
                    if (h.getInt() != MAGIC) {
                        break;
                    }
                    h.getShort();
                    long lastSync = h.getLong();
                    h.getInt();
                    int cmd = h.getShort() & 0xffff;
                    int seq = h.getInt();
                    int len = h.getInt();
                    if (len < 0 || len > 20452) {
                        break;
                    }
                    byte[] body = new byte[len];
                    in.readFully(body);
                    if (!handle(cmd, seq, lastSync, ByteBuffer.wrap(body))) {
                        break;
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
                if (loggedIn && online.get(uid) == this) {
                    online.remove(uid);
                    status.remove(uid);
                    presence(uid, 0);
                }
            }
        }

        private boolean handle(int cmd, int seq, long lastSync, ByteBuffer body) {
            if (cmd == 117) {
                String sid = getString(body);
                String owner = sid.isEmpty() ? null : sessions.get(sid);
                loggedIn = owner != null && owner.equals(String.valueOf(lastSync));
                uid = loggedIn ? lastSync : -1;
                send(frame(117, 200, seq, new byte[] { (byte) (loggedIn ? 0 : 1) }));
                return true;
            }
            if (cmd == 9) {
                return false;
            }
            if (!loggedIn) {
                return true;
            }
            switch (cmd) {
            case 36864: {
                int st = body.getShort();
                Conn old = online.put(uid, this);
                if (old != null && old != this) {
                    old.send(frame(33, 200, 0, new byte[0]));
                }
                status.put(uid, st);
                ByteBuffer b = ByteBuffer.allocate(2 + 36 * 3);
                putString(b, UUID.randomUUID().toString());
                send(frame(36864, 200, seq, java.util.Arrays.copyOf(b.array(), b.position())));
                presence(uid, st);
                break;
            }
            case 17:
                send(frame(17, 200, seq, new byte[0]));
                break;
            case 32: {
                int type = body.get();
                long target = body.getLong();
                String text;
                if (type == 10) {
                    byte[] sealed = new byte[body.getShort() & 0xffff];
                    body.get(sealed);
                    text = new String(sealed, StandardCharsets.ISO_8859_1);
                } else {
                    text = getString(body);
                }
                Msg m;
                Conn to;
                synchronized (ImServer.this) {
                    long id = nextId++;
                    m = new Msg(uid, type, (int) (System.currentTimeMillis() / 1000), System.currentTimeMillis() * 1000 + id, id, text);
                    inbox.computeIfAbsent(target, k -> new ArrayList<>()).add(m);
                    to = online.get(target);
                    m.relayedTo = to;
                }
                send(frame(32, 200, seq, new byte[0]));
                if (to != null) {
                    to.send(frame(31, 200, 0, messageBody(m, null)));
                }
                break;
            }
            case 20480: {
                long target = body.getLong();
                body.position(body.position() + 8 + 2 + 1);
                getString(body);
                body.position(body.position() + 2);
                getString(body);
                body.getLong();
                getString(body);
                String owner = getString(body);
                String key = getString(body);
                long id;
                synchronized (ImServer.this) {
                    id = nextId++;
                }
                send(frame(20480, 200, seq, new byte[0]));
                Conn to = online.get(target);
                if (to != null) {
                    ByteBuffer b = ByteBuffer.allocate(28 + 3 * (owner.length() + key.length()));
                    b.putLong(uid).putLong(id).putLong(System.currentTimeMillis() * 1000 + id);
                    putString(b, owner);
                    putString(b, key);
                    to.send(frame(20481, 200, 0, java.util.Arrays.copyOf(b.array(), b.position())));
                }
                break;
            }
            case 39: {
                body.getShort();
                int count = body.remaining() / 8;
                ByteBuffer b = ByteBuffer.allocate(2 + count * 9).putShort((short) count);
                for (int i = 0; i < count; i++) {
                    long id = body.getLong();
                    b.putLong(id).put((byte) status.getOrDefault(id, 0).intValue());
                }
                send(frame(39, 200, seq, b.array()));
                break;
            }
            case 36877: {
                body.getLong();
                acknowledge(body.getLong());
                break;
            }
            case 30030:
                acknowledge(body.getLong());
                break;
            case 65025: {
                String name = getString(body);
                if (name.endsWith("-u")) {
                    List<Msg> kept;
                    synchronized (ImServer.this) {
                        kept = new ArrayList<>(inbox.getOrDefault(uid, new ArrayList<>()));
                        kept.removeIf(m -> m.relayedTo == this);
                    }
                    for (int i = 0; i < kept.size(); i++) {
                        send(frame(36868, 200, 0, messageBody(kept.get(i), i < kept.size() - 1)));
                    }
                }
                break;
            }
            case 119: {
                long last = 0;
                synchronized (ImServer.this) {
                    for (Msg m : inbox.getOrDefault(uid, new ArrayList<>())) {
                        last = Math.max(last, m.msgId);
                    }
                }
                send(frame(119, 200, seq, ByteBuffer.allocate(8).putLong(last).array()));
                break;
            }
            default:
                break;
            }
            return true;
        }

        private void acknowledge(long lsid) {
            synchronized (ImServer.this) {
                Iterator<Msg> it = inbox.getOrDefault(uid, new ArrayList<>()).iterator();
                while (it.hasNext()) {
                    if (it.next().lsid == lsid) {
                        it.remove();
                    }
                }
            }
        }
    }
}
