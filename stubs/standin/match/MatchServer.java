/*
 * Stand-in for the photo-match server of the floor match (the server that
 * com.nd.tq.home.camera.SocketClient sends a floor photo to), which can't be had. A TCP server on
 * this machine that reads one request in the client's framing (PacketWriter: a 32-byte header, big
 * endian int total length, short 1001, long 0, short 2010, then four little-endian ints body
 * version, type, version (the number of matches wanted), body length; then the photo, PNG or JPEG)
 * and answers the catalogue's floors closest in colour to the photo, closest first: a 12-byte
 * header (big endian int total length, short, int, short) and a little-endian body (int count,
 * then per floor int cid1, int cid2, float score, 32-byte guid padded with zero bytes). The score
 * is 1 less the distance of the photo's average colour to the floor's colour, over the largest
 * distance. The floors are the goods of the "Floors" category in the back end's catalogue
 * (standin.data, default stubs/standin/server/data, as the back end reads it), each with the colour
 * its "color" names. Address: system properties home.match.host (default 127.0.0.1) and
 * home.match.port (default 6060), the ones SocketClient reads. Start with MatchServer.start()
 * (once per JVM, from any class loader; later calls do nothing) or from the command line:
 * java -cp target/classes standin.match.MatchServer.
 */
package standin.match;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.Json;

public class MatchServer implements Runnable {
    /** The colours the catalogue names, as 0xRRGGBB. */
    private static final Map<String, Integer> COLOURS = Map.ofEntries(
            Map.entry("white", 0xf2f0eb), Map.entry("black", 0x1e1e1e), Map.entry("grey", 0x8c8c8c),
            Map.entry("gray", 0x8c8c8c), Map.entry("brown", 0x8b5a2b), Map.entry("beige", 0xd8c8a8),
            Map.entry("red", 0xb03030), Map.entry("yellow", 0xd8c040), Map.entry("green", 0x4a7a40),
            Map.entry("blue", 0x3a5a98));
    /** The largest distance of two colours. */
    private static final double FAR = Math.sqrt(3 * 255.0 * 255.0);

    /** A floor of the catalogue. */
    static class Floor {
        final String guid;
        final int cid1, cid2, rgb;

        Floor(String guid, int cid1, int cid2, int rgb) {
            this.guid = guid;
            this.cid1 = cid1;
            this.cid2 = cid2;
            this.rgb = rgb;
        }
    }

    private static MatchServer running;

    private final ServerSocket socket;
    private final List<Floor> floors;

    private MatchServer(ServerSocket socket, List<Floor> floors) {
        this.socket = socket;
        this.floors = floors;
    }

    /** Starts the server once per JVM; returns it (null if a copy in another class loader runs it). */
    public static synchronized MatchServer start() throws IOException {
        if (running == null && System.getProperty("standin.match.running") == null) {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            // Another JVM (a test run beside this one) may hold the port: wait for it a while.
            long deadline = System.currentTimeMillis() + 1000L * Integer.getInteger("standin.wait", 180);
            while (true) {
                try {
                    s.bind(new java.net.InetSocketAddress(InetAddress.getByName(System.getProperty("home.match.host", "127.0.0.1")),
                            Integer.getInteger("home.match.port", 6060)), 50);
                    break;
                } catch (BindException e) {
                    if (System.currentTimeMillis() > deadline) {
                        s.close();
                        throw e;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        s.close();
                        throw e;
                    }
                }
            }
            running = new MatchServer(s, floors(new File(System.getProperty("standin.data", "stubs/standin/server/data"))));
            System.setProperty("standin.match.running", "true");
            Thread t = new Thread(running, "standin-match");
            t.setDaemon(true);
            t.start();
        }
        return running;
    }

    public static synchronized void stop() throws IOException {
        if (running != null) {
            running.socket.close();
            System.getProperties().remove("standin.match.running");
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in photo match listening on " + running.socket.getLocalSocketAddress());
        Thread.currentThread().join();
    }

    /** The goods of the "Floors" category whose colour is known, in catalogue order. */
    @SuppressWarnings("unchecked")
    static List<Floor> floors(File data) throws IOException {
        long floorCid = category((List<Object>) read(new File(data, "categories.json")), "Floors");
        List<Floor> out = new ArrayList<>();
        for (Object o : (List<Object>) read(new File(data, "goods.json"))) {
            Map<String, Object> g = (Map<String, Object>) o;
            Integer rgb = COLOURS.get(String.valueOf(g.get("color")).toLowerCase());
            if (rgb != null && g.get("cid1") instanceof Number && ((Number) g.get("cid1")).longValue() == floorCid) {
                out.add(new Floor(String.valueOf(g.get("guid")), ((Number) g.get("cid1")).intValue(),
                        ((Number) g.get("cid2")).intValue(), rgb));
            }
        }
        return out;
    }

    private static Object read(File f) throws IOException {
        return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    /** The id of the category of a title, searched through the children; -1 if none. */
    @SuppressWarnings("unchecked")
    private static long category(List<Object> list, String title) {
        for (Object o : list) {
            Map<String, Object> c = (Map<String, Object>) o;
            if (title.equals(c.get("chs_title"))) {
                return ((Number) c.get("id")).longValue();
            }
            long id = c.get("childs") instanceof List ? category((List<Object>) c.get("childs"), title) : -1;
            if (id >= 0) {
                return id;
            }
        }
        return -1;
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> serve(c), "standin-match-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            int total = in.readInt();
            in.readShort();
            in.readLong();
            in.readShort();
            byte[] ints = new byte[16];
            in.readFully(ints);
            ByteBuffer b = ByteBuffer.wrap(ints).order(ByteOrder.LITTLE_ENDIAN);
            b.getInt();
            b.getInt();
            int wanted = b.getInt();
            int length = b.getInt();
            if (length < 0 || length != total - 32) {
                return;
            }
            byte[] photo = new byte[length];
            in.readFully(photo);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            byte[] body = answer(match(photo, wanted));
            out.writeInt(12 + body.length);
            out.writeShort(1001);
            out.writeInt(0);
            out.writeShort(2010);
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // the client went away or sent no whole request
        }
    }

    /** The floors closest in colour to the photo, closest first, at most wanted (all if not positive). */
    List<Map.Entry<Floor, Float>> match(byte[] photo, int wanted) {
        List<Map.Entry<Floor, Float>> found = new ArrayList<>();
        Integer rgb = average(photo);
        if (rgb == null) {
            return found;
        }
        for (Floor f : floors) {
            found.add(Map.entry(f, (float) (1 - distance(rgb, f.rgb) / FAR)));
        }
        found.sort(Comparator.comparing((Map.Entry<Floor, Float> e) -> e.getValue()).reversed());
        return wanted > 0 && wanted < found.size() ? found.subList(0, wanted) : found;
    }

    /** The average colour of a PNG or JPEG picture (about 100,000 pixels of it), or null if unreadable. */
    static Integer average(byte[] photo) {
        BufferedImage img;
        try (InputStream in = new ByteArrayInputStream(photo)) {
            img = ImageIO.read(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (img == null || img.getWidth() == 0 || img.getHeight() == 0) {
            return null;
        }
        int step = Math.max(1, (int) Math.sqrt((double) img.getWidth() * img.getHeight() / 100000));
        long r = 0, g = 0, bl = 0, n = 0;
        for (int y = 0; y < img.getHeight(); y += step) {
            for (int x = 0; x < img.getWidth(); x += step) {
                int p = img.getRGB(x, y);
                r += p >> 16 & 0xff;
                g += p >> 8 & 0xff;
                bl += p & 0xff;
                n++;
            }
        }
        return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (bl / n);
    }

    private static double distance(int a, int b) {
        int dr = (a >> 16 & 0xff) - (b >> 16 & 0xff);
        int dg = (a >> 8 & 0xff) - (b >> 8 & 0xff);
        int db = (a & 0xff) - (b & 0xff);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    /** The answer's body: little-endian count, then cid1, cid2, score and the 32-byte guid of each. */
    private static byte[] answer(List<Map.Entry<Floor, Float>> found) {
        ByteBuffer b = ByteBuffer.allocate(4 + 44 * found.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(found.size());
        for (Map.Entry<Floor, Float> e : found) {
            b.putInt(e.getKey().cid1);
            b.putInt(e.getKey().cid2);
            b.putFloat(e.getValue());
            byte[] guid = e.getKey().guid.getBytes(StandardCharsets.UTF_8);
            byte[] field = new byte[32];
            System.arraycopy(guid, 0, field, 0, Math.min(32, guid.length));
            b.put(field);
        }
        return b.array();
    }
}
