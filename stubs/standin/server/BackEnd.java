/*
 * Stand-in for the app's HTTP back end (the real servers can't be had). An in-process HTTP server
 * on the JDK's com.sun.net.httpserver that answers the URLs the app's API classes call, on its own
 * state. The app's host names resolve to 127.0.0.1 through the hosts file stubs/standin/server/hosts
 * (-Djdk.net.hosts.file=...). A URL is routed by its "c" and "a" (or "m") parameters, else by the
 * last segment of its path, whatever its host; one handler class serves each group of endpoints.
 * Ports: system property standin.ports (default "80,8080"); when another JVM holds them (a test
 * run beside this one) start() waits for them up to standin.wait seconds (default 180). Start
 * with BackEnd.start() (once per JVM; later calls do nothing) or from the command line:
 * java -cp target/classes standin.server.BackEnd.
 */
package standin.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackEnd {
    /** One endpoint: takes the request, gives a map (sent as JSON) or a Reply. */
    public interface Action {
        Object run(Request r) throws Exception;
    }

    /** A reply that is not JSON (pictures, files) or has another status. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static BackEnd running;

    public final State state = new State();
    public final AccountHandler account;
    public final ShopHandler shop;
    public final SchemeHandler scheme;
    public final InspirationHandler inspiration;
    public final FriendHandler friend;
    public final MiscHandler misc;
    public final ShareFileHandler shareFile;
    private final Map<String, Action> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    BackEnd() {
        (account = new AccountHandler(state)).routes(this);
        (shop = new ShopHandler(state)).routes(this);
        (scheme = new SchemeHandler(state)).routes(this);
        (inspiration = new InspirationHandler(state, scheme.schemes)).routes(this);
        (friend = new FriendHandler(state)).routes(this);
        (misc = new MiscHandler(state)).routes(this);
        (shareFile = new ShareFileHandler(state)).routes(this);
        state.seed();
    }

    /** Binds an action name (the "a"/"m" parameter or last path segment), or "c.a" for one controller. */
    public void on(String name, Action a) {
        routes.put(name, a);
    }

    /** Starts the server once per JVM; returns it. */
    public static synchronized BackEnd start() {
        if (running == null) {
            if (System.getProperty("standin.running") != null) {
                // Started already by a copy of this class in another class loader of this JVM.
                running = new BackEnd();
                return running;
            }
            BackEnd b = new BackEnd();
            // Another JVM (a test run beside this one) may hold the ports: wait for them a while.
            long deadline = System.currentTimeMillis() + 1000L * Integer.getInteger("standin.wait", 180);
            while (true) {
                try {
                    b.listen();
                    break;
                } catch (java.net.BindException e) {
                    for (HttpServer s : b.servers) {
                        s.stop(0);
                    }
                    b.servers.clear();
                    if (System.currentTimeMillis() > deadline) {
                        throw new IllegalStateException("stand-in back end cannot listen: " + e, e);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        throw new IllegalStateException(ie);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("stand-in back end cannot listen: " + e, e);
                }
            }
            running = b;
            System.setProperty("standin.running", "true");
            // The test hooks of the running server, reachable from any class loader of this JVM
            // (Robolectric loads the tests' copy of this class in its own loader).
            System.getProperties().put("standin.hook", (java.util.function.BiFunction<String, Object[], Object>) b::hook);
        }
        return running;
    }

    private void listen() throws IOException {
        for (String p : System.getProperty("standin.ports", "80,8080").split(",")) {
            HttpServer s = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), Integer.parseInt(p.trim())), 50);
            servers.add(s);
            s.createContext("/", this::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    /**
     * What tests may do to the server's world, by name: "code" (the code last sent to a phone or
     * email), "captcha" (the captcha an account must type), "paid" / "sent" (an order is paid / sent
     * by the store), "refund" (orderGuid, goodsGuid, status 2 agree / 4 refunded / 5 refused, reason), "deliver" (rdGuid, schemeGuid, title, pic: a designer delivers a design, kept as a scheme of the designer),
     * "reply" (wishId, storeId, text: a shop answers a wish), "push" (title, content, jumpId), "render" (schemeGuid, url:
     * the cloud-render service adds its picture to the scheme's album),
     * "release" (versionCode, versionName, forceBelow), "user" (sid or IM sid: the uid, or null).
     */
    Object hook(String name, Object[] a) {
        synchronized (state) {
            switch (name) {
                case "code":
                    return state.outbox.get(String.valueOf(a[0]));
                case "captcha":
                    return account.captchaOf(String.valueOf(a[0]));
                case "paid":
                    shop.markPaid(String.valueOf(a[0]));
                    return null;
                case "sent":
                    shop.markSent(String.valueOf(a[0]));
                    return null;
                case "refund":
                    shop.answerRefund(String.valueOf(a[0]), String.valueOf(a[1]), ((Number) a[2]).intValue(), String.valueOf(a[3]));
                    return null;
                case "deliver":
                    inspiration.deliver(String.valueOf(a[0]), String.valueOf(a[1]), String.valueOf(a[2]), String.valueOf(a[3]));
                    Map<String, Object> q = State.find(inspiration.requests, "rd_guid", String.valueOf(a[0]));
                    if (q != null) {
                        scheme.delivered(String.valueOf(a[1]), (String) q.get("designer_uid"), String.valueOf(a[2]), String.valueOf(a[3]));
                    }
                    return null;
                case "reply":
                    misc.reply(String.valueOf(a[0]), String.valueOf(a[1]), String.valueOf(a[2]));
                    return null;
                case "push":
                    return misc.push(String.valueOf(a[0]), String.valueOf(a[1]), String.valueOf(a[2]));
                case "render":
                    scheme.rendered(String.valueOf(a[0]), String.valueOf(a[1]));
                    return null;
                case "user":
                    // The uid of a session: its sid, or its IM sid (for the IM stand-in), or null.
                    for (Map.Entry<String, String> e : state.sessions.entrySet()) {
                        if (e.getKey().equals(a[0]) || ("im" + e.getKey()).equals(a[0])) {
                            return e.getValue();
                        }
                    }
                    return null;
                case "release":
                    misc.release(((Number) a[0]).intValue(), String.valueOf(a[1]), ((Number) a[2]).intValue());
                    return null;
                default:
                    throw new IllegalArgumentException("no hook " + name);
            }
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            for (HttpServer s : running.servers) {
                s.stop(0);
            }
            if (!running.servers.isEmpty()) {
                System.getProperties().remove("standin.running");
                System.getProperties().remove("standin.hook");
            }
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in back end listening on 127.0.0.1:" + System.getProperty("standin.ports", "80,8080"));
        Thread.currentThread().join();
    }

    Action route(Request r) {
        String a = r.action();
        Action act = routes.get(r.controller() + "." + a);
        if (act == null) {
            act = routes.get(a);
        }
        if (act == null) {
            // Path routes ("/friend/list", "/upload/", ...), the longest that the path holds.
            String best = null;
            for (String k : routes.keySet()) {
                if (k.startsWith("/") && r.path.contains(k) && (best == null || k.length() > best.length())) {
                    best = k;
                }
            }
            act = best == null ? null : routes.get(best);
        }
        return act;
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Request r = new Request(ex);
            Action act = route(r);
            if (act == null) {
                out = new Reply(404, "text/plain", ("no such action: " + r.action()).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (state) {
                    out = act.run(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = State.err(500, "server error: " + e);
        }
        Reply reply = out instanceof Reply ? (Reply) out
                : new Reply(200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }
}
