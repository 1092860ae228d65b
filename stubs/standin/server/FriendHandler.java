/*
 * Stand-in for the app's friend server (the chat side over HTTP): friend requests sent and
 * handled, the friend list, remarks, deleting friends, the blacklist, user cards and sessions,
 * shop guides followed as friends, and blog comments. Keys are those of api.FriendService,
 * u.friends.cache.FriendListManager and SessionApi, and u.uap.com.BlackListCom.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendHandler {
    private final State st;
    /** Pending requests: {from, to, msg, time}. */
    final List<Map<String, Object>> requests = new ArrayList<>();
    final List<Map<String, Object>> blogComments = new ArrayList<>();

    FriendHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
        b.on("getFriendList", this::friendList);
        b.on("/friend/list", this::friendList);
        b.on("/friend/status", this::follow);
        b.on("/session", this::session);
        b.on("getFriendRequestList", this::requestList);
        b.on("getFriendInfo", this::friendInfo);
        b.on("confirmFriend", this::confirm);
        b.on("addFriend", this::add);
        b.on("delFriend", this::delete);
        b.on("remark", this::remark);
        b.on("getBlackList", this::blackList);
        b.on("addBlack", r -> black(r, true));
        b.on("delBlack", r -> black(r, false));
        b.on("addBlogComment", this::blogComment);
    }

    Set<String> friendsOf(String uid) {
        return st.friends.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    @SuppressWarnings("unchecked")
    Set<String> blacksOf(Map<String, Object> me) {
        return (Set<String>) me.computeIfAbsent("blacklist", k -> new LinkedHashSet<String>());
    }

    Map<String, Object> card(Map<String, Object> u, Map<String, Object> me) {
        Map<String, Object> m = st.profile(u, me);
        m.put("friendid", Long.parseLong((String) u.get("uid")));
        m.put("pinyin", String.valueOf(u.get("nickname")).isEmpty() ? "#" : String.valueOf(u.get("nickname")).substring(0, 1).toUpperCase());
        return m;
    }

    Object friendList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String fid : friendsOf((String) me.get("uid"))) {
            Map<String, Object> u = st.users.get(fid);
            if (u != null && !blacksOf(me).contains(fid)) {
                out.add(card(u, me));
            }
        }
        return State.ok(Json.obj("data", out, "list", out, "total", out.size()));
    }

    /** Follows a user or shop at once (no request): FriendListManager.postFriendAction. */
    Object follow(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String fid = r.has("") ? r.str("") : r.has("fid") ? r.str("fid") : r.str("uid");
        if (!st.users.containsKey(fid)) {
            return State.err(30400, "no such user");
        }
        friendsOf((String) me.get("uid")).add(fid);
        friendsOf(fid).add((String) me.get("uid"));
        return State.ok(null);
    }

    Object session(Request r) {
        Map<String, Object> u = st.users.get(r.str("uid"));
        return u == null ? State.err(30400, "no such user") : State.ok(card(u, st.user(r)));
    }

    /** direction 1 (or "in"): requests to me; otherwise the ones I sent. */
    Object requestList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        boolean in = !"0".equals(r.str("direction")) && !"out".equals(r.str("direction")) && !"2".equals(r.str("direction"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : requests) {
            String other = (String) (in ? q.get("from") : q.get("to"));
            if (me.get("uid").equals(in ? q.get("to") : q.get("from")) && st.users.containsKey(other)) {
                Map<String, Object> c = card(st.users.get(other), me);
                c.put("msg", q.get("msg"));
                c.put("time", q.get("time"));
                out.add(c);
            }
        }
        return State.ok(out);
    }

    Object friendInfo(Request r) {
        Map<String, Object> u = st.users.get(r.str("fid"));
        return u == null ? State.err(30400, "no such user") : State.ok(card(u, st.user(r)));
    }

    Map<String, Object> findRequest(String from, String to) {
        for (Map<String, Object> q : requests) {
            if (q.get("from").equals(from) && q.get("to").equals(to)) {
                return q;
            }
        }
        return null;
    }

    void befriend(String a, String b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
        requests.removeIf(q -> (q.get("from").equals(a) && q.get("to").equals(b)) || (q.get("from").equals(b) && q.get("to").equals(a)));
    }

    /** Accepts (result 1) or refuses (other) the request of fid. */
    Object confirm(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String fid = r.str("fid");
        Map<String, Object> q = findRequest(fid, (String) me.get("uid"));
        if (q == null) {
            return State.err(30401, "no request from this user");
        }
        if (r.num("result", 1) == 1) {
            befriend(fid, (String) me.get("uid"));
        } else {
            requests.remove(q);
        }
        return State.ok(null);
    }

    /** Sends a request; a shop or guide (type 1 or 3) or a crossing request makes friends at once. */
    Object add(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> u = r.has("fid") ? st.users.get(r.str("fid")) : st.findAccount(r.str("uname"));
        if (u == null) {
            return State.err(30400, "no such user");
        }
        String uid = (String) me.get("uid");
        String fid = (String) u.get("uid");
        if (uid.equals(fid)) {
            return State.err(30402, "you cannot add yourself");
        }
        if (friendsOf(uid).contains(fid)) {
            return State.err(30403, "already friends");
        }
        if (blacksOf(u).contains(uid)) {
            return State.err(30404, "the user does not accept requests from you");
        }
        int type = ((Number) u.getOrDefault("type", 2)).intValue();
        if (type != 2 || findRequest(fid, uid) != null) {
            befriend(uid, fid);
            return State.ok(Json.obj("friend", 1));
        }
        if (findRequest(uid, fid) == null) {
            requests.add(0, Json.obj("from", uid, "to", fid, "msg", r.str("msg"), "time", State.now()));
        }
        return State.ok(Json.obj("friend", 0));
    }

    Object delete(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String fid = r.has("friend") ? r.str("friend") : r.str("fid");
        if (!friendsOf((String) me.get("uid")).remove(fid)) {
            return State.err(30405, "not a friend");
        }
        friendsOf(fid).remove(me.get("uid"));
        return State.ok(null);
    }

    Object remark(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String fid = r.has("uid") ? r.str("uid") : r.str("fid");
        if (!st.users.containsKey(fid)) {
            return State.err(30400, "no such user");
        }
        st.remarks.put(me.get("uid") + ">" + fid, r.str("remark"));
        return State.ok(null);
    }

    Object blackList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String fid : blacksOf(me)) {
            if (st.users.containsKey(fid)) {
                out.add(card(st.users.get(fid), me));
            }
        }
        return State.ok(Json.obj("data", out, "total", out.size()));
    }

    Object black(Request r, boolean add) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String fid = r.has("fid") ? r.str("fid") : r.has("uid") ? r.str("uid") : r.str("friend");
        if (!st.users.containsKey(fid)) {
            return State.err(30400, "no such user");
        }
        if (add) {
            blacksOf(me).add(fid);
        } else if (!blacksOf(me).remove(fid)) {
            return State.err(30406, "not in the blacklist");
        }
        return State.ok(null);
    }

    Object blogComment(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        if (r.str("comment").trim().isEmpty()) {
            return State.err(30407, "empty comment");
        }
        blogComments.add(Json.obj("bid", r.str("bid"), "uid", me.get("uid"), "comment", r.str("comment"), "time", State.now()));
        return State.ok(null);
    }
}
