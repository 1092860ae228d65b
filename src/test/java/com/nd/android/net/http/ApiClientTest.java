/*
 * Runs ApiClient against a loopback HttpServer that answers 401 to every session id except
 * "fresh". Each test sets a starting id and a static StateListener whose onStart swaps in a new id
 * and counts refreshes. The server logs each id it sees, so the order of requests can be checked.
 * The @After step resets the static listener and session id so they don't carry into the next
 * test.
 */
package com.nd.android.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NoHttpResponseException;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A server that answers 401 to a stale session: the client asks the state listener for a new
 * session and sends the request again, at most three times.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private HttpServer server;
    /**
     * Ids in the order they arrived, one for each request the server answered.
     */
    private final List<String> seenSids = new ArrayList<String>();
    private String url;
    private int refreshes;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // Everything after the first "sid=" is taken as the id, so the client must put sid
            // last in the query.
            String sid = query.substring(query.indexOf("sid=") + 4);
            seenSids.add(sid);
            byte[] body = "{\"errorcode\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // Only "fresh" gets 200; the body is the same for both codes.
            exchange.sendResponseHeaders("fresh".equals(sid) ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/loupan.php?c=mobile&a=getUserInfo";
    }

    @After
    public void stop() {
        server.stop(0);
        CallbackHolder.listener = null;
        ApiClient.setSessionId(null);
    }

    private void listenerSetting(final String newSid) {
        CallbackHolder.listener = new StateListener() {
            public void onStart() {
                refreshes++;
                ApiClient.setSessionId(newSid);
            }

            public void onFinish() {
            }
        };
    }

    @Test
    public void unauthorizedRefreshesTheSessionAndRetries() throws Exception {
        ApiClient.setSessionId("stale");
        listenerSetting("fresh");

        HttpResult result = new ApiClient().postJson(url, new JSONObject());

        assertEquals(200, result.getResponse().getStatusLine().getStatusCode());
        assertEquals(0, result.getJson().optInt("errorcode"));
        // Trace: "stale" gets 401, one onStart sets "fresh", and "fresh" gets 200, so there is one
        // refresh and two requests.
        assertEquals(1, refreshes);
        assertEquals("[stale, fresh]", seenSids.toString());
    }

    @Test
    public void retriesStopAfterThreeRefreshes() throws Exception {
        ApiClient.setSessionId("stale");
        listenerSetting("still-stale");

        HttpResult result = new ApiClient().postJson(url, new JSONObject());

        assertEquals(401, result.getResponse().getStatusLine().getStatusCode());
        // Each refresh sets "still-stale", which still gets 401. The first request plus three
        // retries makes four, and the last 401 is what is returned.
        assertEquals(3, refreshes);
        assertEquals(4, seenSids.size());
    }

    @Test
    public void retryHandlerRetriesADroppedConnectionUpToThreeTimes() {
        SessionRetryHandler handler = new SessionRetryHandler(null);

        // The second argument is the execution count: count 1 is retried, and count 4 is past the
        // limit of three.
        assertTrue(handler.retryRequest(new NoHttpResponseException("dropped"), 1, new BasicHttpContext()));
        assertFalse(handler.retryRequest(new NoHttpResponseException("dropped"), 4, new BasicHttpContext()));
    }
}
