/*
 * Stand-in for the share-file server of the chat service (core.AppConfig.getShareFileUrl(),
 * http://files.example/), which can't be had: it logs a back-end session in (check.php?s=<sid>
 * answers {result: 200, sid}), takes a picture in one post (ops/upload_rest.php, as
 * chat.upload.ImageAction sends it) or a file in three steps (ofs/upload_c_rest.php creates it
 * from n/sz/m/s/sh, ofs/upload_u_rest.php takes the chunk of key k, ofs/upload_e_rest.php ends it,
 * as ShareFileUploader sends them), answers {result: 200, fkey}, and serves each file back by its
 * key (ops/down.php?k=&mUid=, ofs/down.php?uid=&k=). Without a share session it answers
 * {result: 403}. Also keeps the feedback the chat SDK posts (core.api.MessageSender).
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShareFileHandler {
    private final State st;
    /** Share sessions: sid -> uid. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** Stored files by key (an empty array until a created file gets its chunk). */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();

    ShareFileHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
        b.on("/check.php", this::login);
        b.on("/ops/upload_rest.php", this::upload);
        b.on("/ofs/upload_c_rest.php", this::create);
        b.on("/ofs/upload_u_rest.php", this::chunk);
        b.on("/ofs/upload_e_rest.php", this::end);
        b.on("/ops/down.php", this::download);
        b.on("/ofs/down.php", this::download);
        b.on("/feedback", r -> {
            feedback.add(new LinkedHashMap<>(r.body));
            return State.ok(null);
        });
    }

    /** check.php?s=<back-end sid or IM sid>: a share session for that user. */
    Object login(Request r) {
        String s = r.query.getOrDefault("s", "");
        String uid = null;
        for (Map.Entry<String, String> e : st.sessions.entrySet()) {
            if (e.getKey().equals(s) || ("im" + e.getKey()).equals(s)) {
                uid = e.getValue();
            }
        }
        if (uid == null) {
            return Json.obj("result", 403, "msg", "no such session");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, uid);
        return Json.obj("result", 200, "sid", sid);
    }

    private boolean loggedIn(Request r) {
        return r.sid() != null && sessions.containsKey(r.sid());
    }

    private String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Object upload(Request r) {
        if (!loggedIn(r)) {
            return Json.obj("result", 403);
        }
        if (r.files.isEmpty()) {
            return Json.obj("result", 400, "msg", "no file");
        }
        String k = newKey();
        files.put(k, r.files.values().iterator().next());
        return Json.obj("result", 200, "fkey", k);
    }

    Object create(Request r) {
        if (!loggedIn(r)) {
            return Json.obj("result", 403);
        }
        if (!r.has("n") || !r.has("sz")) {
            return Json.obj("result", 400, "msg", "n and sz needed");
        }
        String k = newKey();
        files.put(k, new byte[0]);
        return Json.obj("result", 200, "fkey", k);
    }

    Object chunk(Request r) {
        String k = r.str("k");
        if (!files.containsKey(k) || r.files.isEmpty()) {
            return Json.obj("result", 400, "msg", "no such file or chunk");
        }
        files.put(k, r.files.values().iterator().next());
        return Json.obj("result", 200);
    }

    Object end(Request r) {
        return Json.obj("result", files.containsKey(r.str("k")) ? 200 : 400);
    }

    Object download(Request r) {
        byte[] bytes = files.get(r.query.getOrDefault("k", ""));
        if (bytes == null) {
            return new BackEnd.Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        return new BackEnd.Reply(200, "application/octet-stream", bytes);
    }
}
