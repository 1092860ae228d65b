/*
 * Test harness hooks of the stand-in back end (stubs/standin/server): starts it, the photo-match
 * server (stubs/standin/match) and the IM lookup and server (stubs/standin/im) once per JVM and
 * reaches the back end's hooks from any class loader (Robolectric loads tests in a loader of its own).
 */
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import standin.match.MatchServer;
import standin.server.BackEnd;

public final class StandIn {
    private StandIn() {
    }

    public static void start() {
        // The app's own System.exit (crash handler, exit dialog) must not end the JVM all tests share.
        NoExit.install();
        BackEnd.start();
        try {
            MatchServer.start();
            startIm();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * The IM server in the JVM's own class loader, so one runs per JVM whichever loader asks; its
     * logins are checked against the back end's sessions (im_sid -> uid).
     */
    private static void startIm() throws ReflectiveOperationException, InterruptedException {
        Map<String, String> sessions = new AbstractMap<String, String>() {
            @Override
            @SuppressWarnings("unchecked")
            public String get(Object sid) {
                return (String) ((BiFunction<String, Object[], Object>) System.getProperties().get("standin.hook"))
                        .apply("user", new Object[] { sid });
            }

            @Override
            public Set<Map.Entry<String, String>> entrySet() {
                return Set.of();
            }
        };
        // The lookup listens where the app looks for it, whatever port a test set for a server of its own.
        System.setProperty("standin.im.lbsPort", String.valueOf(com.nd.android.core.AppConfig.lbsPort));
        Method start = Class.forName("standin.im.ImServer", true, ClassLoader.getSystemClassLoader())
                .getMethod("start", Map.class);
        // Another JVM (a test run beside this one) may hold the lookup's port: wait for it a while, as the back end does.
        long deadline = System.currentTimeMillis() + 1000L * Integer.getInteger("standin.wait", 180);
        while (true) {
            try {
                start.invoke(null, sessions);
                return;
            } catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof BindException) || System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object hook(String name, Object... args) {
        start();
        return ((BiFunction<String, Object[], Object>) System.getProperties().get("standin.hook")).apply(name, args);
    }

    /** The code the server last sent to a phone number or email address (null if none). */
    public static String codeSentTo(String target) {
        return (String) hook("code", target);
    }

    /** The captcha an account has to type after failed logins. */
    public static String captchaOf(String account) {
        return (String) hook("captcha", account);
    }

    /** The pay service confirms the payment of an order. */
    public static void markPaid(String orderGuid) {
        hook("paid", orderGuid);
    }

    /** The store sends a paid order. */
    public static void markSent(String orderGuid) {
        hook("sent", orderGuid);
    }

    /** The store answers a refund or return: 2 agrees to take the goods back, 4 pays back, 5 refuses. */
    public static void answerRefund(String orderGuid, String goodsGuid, int status, String reason) {
        hook("refund", orderGuid, goodsGuid, status, reason);
    }

    /** A designer delivers a scheme for a design request. */
    public static void deliverDesign(String requestGuid, String schemeGuid, String title, String pic) {
        hook("deliver", requestGuid, schemeGuid, title, pic);
    }

    /** The shop of a store answers a furniture wish. */
    public static void replyToWish(String wishId, String storeId, String text) {
        hook("reply", wishId, storeId, text);
    }

    /** The cloud-render service adds a picture it made of a scheme to the scheme's album. */
    public static void render(String schemeGuid, String url) {
        hook("render", schemeGuid, url);
    }

    /** The operators push a message; gives its id. */
    public static String push(String title, String content, String jumpId) {
        return (String) hook("push", title, content, jumpId);
    }

    /** The uid of a session the back end opened (its sid or IM sid), or null. */
    public static String userOfSession(String sid) {
        return (String) hook("user", sid);
    }

    /** A new release for the version check. */
    public static void release(int versionCode, String versionName, int forceBelow) {
        hook("release", versionCode, versionName, forceBelow);
    }
}
