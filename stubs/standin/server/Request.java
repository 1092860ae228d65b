/*
 * Stand-in for the app's HTTP back end: one request as the handlers see it. Reads the query, a JSON
 * body (what ApiClient.postJson sends), url-encoded forms and multipart forms (postParams/postForm,
 * with files), the "sid" on the URL and the PHPSESSID cookie.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

public class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, Object> body = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public byte[] raw = new byte[0];
    public String cookieSid;

    Request(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":.*", "");
        path = ex.getRequestURI().getRawPath();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        raw = readAll(ex.getRequestBody());
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("PHPSESSID") && !kv[1].equals("null") && !kv[1].isEmpty()) {
                        cookieSid = kv[1];
                    }
                }
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(type);
        } else if (text.trim().startsWith("{")) {
            Map<String, Object> m = Json.parseObject(text);
            if (m != null) {
                body.putAll(m);
            }
        } else if (!text.isEmpty()) {
            Map<String, String> f = new LinkedHashMap<>();
            parseForm(text, f);
            body.putAll(f);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        String[] parts = all.split(java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                body.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A parameter from the body, else from the query; "" when absent. */
    public String str(String key) {
        Object v = body.containsKey(key) ? body.get(key) : query.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v instanceof String ? (String) v : v instanceof Map || v instanceof List ? Json.write(v) : String.valueOf(v);
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    public int num(String key, int def) {
        String v = str(key).trim();
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String key, double def) {
        String v = str(key).trim();
        try {
            return v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A body value as it came (map, list, string, number). */
    public Object get(String key) {
        return body.containsKey(key) ? body.get(key) : query.get(key);
    }

    /** The session the client sent: "sid" on the URL or in the body, else the PHPSESSID cookie. */
    public String sid() {
        String s = query.get("sid");
        if (s == null || s.isEmpty()) {
            s = str("sid");
        }
        return s.isEmpty() ? cookieSid : s;
    }

    /** The action of the URL: the "a" or "m" parameter, else the last path segment. */
    public String action() {
        String a = query.get("a");
        if (a == null || a.isEmpty()) {
            a = query.get("m");
        }
        if (a == null || a.isEmpty()) {
            a = str("m");
        }
        if (a == null || a.isEmpty()) {
            a = path.substring(path.lastIndexOf('/') + 1);
        }
        return a;
    }

    /** The controller of the URL: the "c" parameter ("" if none). */
    public String controller() {
        String c = query.get("c");
        if (c == null || c.isEmpty()) {
            c = str("c");
        }
        return c;
    }
}
