/*
 * Stand-in for the app's friend server (the chat side over HTTP): friend requests sent and
 * handled, the friend list, remarks, deleting friends, the "add me without asking" setting, the
 * blacklist, user cards and sessions, shop guides followed as friends. Keys and result codes
 * are those of api.FriendService as im.friend.FriendManager and MyFriendsHandler use it,
 * u.friends.cache.FriendListManager, FriendRelationApi and SessionApi (with the avatar picture of
 * im.GlobalVariable.getAvatarUrl), and u.uap.com.BlackListCom.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendHandler {
    /** Result codes the friend screens know (MyFriendsHandler; a refused request: VerificationHandler, UserInfoDetailHandler). */
    static final int NOT_LOGGED_IN = 10000, REFUSED = 10002, ALREADY = 10003, SELF = 10005, ASKED = 10007,
            PENDING = 10009, DECLINED = 10010, NO_USER = 40004;
    static final Map<String, Object> LOGIN = State.err(NOT_LOGGED_IN, "please log in");

    private final State st;
    /** Pending requests: {from, to, msg, time}. */
    final List<Map<String, Object>> requests = new ArrayList<>();

    FriendHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
        b.on("getFriendList", this::friendList);
        b.on("/friend/list", this::friendList);
        b.on("/friend/status", this::follow);
        b.on("/session", this::session);
        b.on("getFriendRequestList", this::requestList);
        // FriendManager.deleteFriend calls FriendService.getFriendDetail (FRIEND_DETAIL).
        b.on("getFriendInfo", this::delete);
        b.on("confirmFriend", this::confirm);
        b.on("addFriend", this::add);
        b.on("delFriend", this::delete);
        b.on("remark", this::remark);
        b.on("getBlackList", this::blackList);
        b.on("addBlack", r -> black(r, true));
        b.on("delBlack", r -> black(r, false));
        // FriendManager.setFriendRemark calls FriendService.addBlogComment(uid, remark): the favourite
        // switch of a wish reply's guide (InforActivity, remark "didi"), which reads the guide back
        // from the friend list, so the guide is kept among the user's friends too.
        b.on("addBlogComment", r -> {
            Map<String, Object> me = st.user(r);
            if (me != null && st.users.containsKey(r.str("bid"))) {
                friendsOf((String) me.get("uid")).add(r.str("bid"));
            }
            return remark(r);
        });
        // The UAP service's paths (u.friends.cache FriendRelationApi, SessionApi, im.GlobalVariable's avatar URL).
        b.on("/friend/isfriend/", r -> State.ok(Json.obj("isfriend",
                friendsOf(segment(r, 1)).contains(segment(r, 0)) ? 1 : 0)));
        b.on("/friend/confirm/", r -> {
            r.body.put("fid", segment(r, 0));
            return confirm(r);
        });
        b.on("/checksession", this::checkSession);
        b.on("/avatar/", this::avatar);
    }

    /** The n-th path segment from the end (0 = the last). */
    static String segment(Request r, int n) {
        String[] parts = r.path.split("/");
        return n < parts.length ? parts[parts.length - 1 - n] : "";
    }

    /** checksession?sid= (SessionApi.checkSession): the uid of a session, else 401. */
    Object checkSession(Request r) {
        String uid = st.sessions.get(r.query.get("sid"));
        return uid == null ? State.NOT_LOGGED_IN : Json.obj("uid", Long.parseLong(uid));
    }

    /** avatar/<uid>: the user's avatar picture, the upload or the picture the image hosts draw for its name. */
    Object avatar(Request r) {
        Map<String, Object> u = st.users.get(segment(r, 0));
        if (u == null) {
            return new BackEnd.Reply(404, "text/plain", "no such user".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        String url = String.valueOf(u.get("avatar"));
        String name = url.substring(url.lastIndexOf('/') + 1);
        byte[] bytes = st.uploads.get(name);
        return bytes != null ? new BackEnd.Reply(200, MiscHandler.type(name), bytes)
                : new BackEnd.Reply(200, "image/png", Png.solid((name.hashCode() & 0x7f7f7f) | 0x404040, 64, 64));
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
            return LOGIN;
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

    /** Follows a user or shop at once (no request), or lets go of one kept one way: FriendListManager.postFriendAction. */
    Object follow(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return LOGIN;
        }
        String fid = r.has("") ? r.str("") : r.has("fid") ? r.str("fid") : r.str("uid");
        if (!st.users.containsKey(fid)) {
            return State.err(NO_USER, "no such user");
        }
        if (friendsOf((String) me.get("uid")).contains(fid) && !friendsOf(fid).contains(me.get("uid"))) {
            // A guide kept one way (addBlogComment) is let go: the favourite switch's off (FavoriteRemoveThread).
            friendsOf((String) me.get("uid")).remove(fid);
            return State.ok(null);
        }
        friendsOf((String) me.get("uid")).add(fid);
        friendsOf(fid).add((String) me.get("uid"));
        return State.ok(null);
    }

    Object session(Request r) {
        Map<String, Object> u = st.users.get(r.str("uid"));
        if (u == null) {
            return State.err(NO_USER, "no such user");
        }
        Map<String, Object> m = card(u, st.user(r));
        // A shop guide's shop, as User.jiaju_User reads it for the clerk card (name, area, phone).
        Map<String, Object> s = State.find(st.list("stores"), "uid", u.get("uid"));
        if (s != null) {
            m.put("business", Json.obj("name", s.get("name"), "area", s.get("city"), "phone", s.get("phone")));
        }
        return State.ok(m);
    }

    /**
     * direction 2: my friends (FriendManager loads its list so); 1: requests to me; 0: the ones I
     * sent. data is an object keyed by uid, as FriendService reads it.
     */
    Object requestList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return LOGIN;
        }
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        String uid = (String) me.get("uid");
        if ("2".equals(r.str("direction"))) {
            for (String fid : friendsOf(uid)) {
                if (st.users.containsKey(fid) && !blacksOf(me).contains(fid)) {
                    out.put(fid, card(st.users.get(fid), me));
                }
            }
            return State.ok(out);
        }
        boolean in = "1".equals(r.str("direction"));
        for (Map<String, Object> q : requests) {
            String other = (String) (in ? q.get("from") : q.get("to"));
            if (uid.equals(in ? q.get("to") : q.get("from")) && st.users.containsKey(other)) {
                Map<String, Object> c = card(st.users.get(other), me);
                c.put("msg", q.get("msg"));
                c.put("time", q.get("time"));
                out.put(other, c);
            }
        }
        return State.ok(out);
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
            return LOGIN;
        }
        String fid = r.str("fid");
        Map<String, Object> q = findRequest(fid, (String) me.get("uid"));
        if (q == null) {
            return State.err(NO_USER, "no request from this user");
        }
        if (r.num("result", 1) == 1) {
            befriend(fid, (String) me.get("uid"));
            return State.ok(null);
        }
        requests.remove(q);
        return State.err(DECLINED, "request refused");
    }

    /**
     * Adds a friend at once (0) when the other side takes anyone (setting "friend" 1, shops and
     * guides) or has asked me too; else leaves a request (10007) for it to accept.
     */
    Object add(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return LOGIN;
        }
        Map<String, Object> u = r.has("fid") ? st.users.get(r.str("fid"))
                : st.findAccount(r.has("uname") ? r.str("uname") : r.str("nickname"));
        if (u == null) {
            u = st.findUser("nickname", r.str("nickname"));
        }
        if (u == null) {
            return State.err(NO_USER, "no such user");
        }
        String uid = (String) me.get("uid");
        String fid = (String) u.get("uid");
        if (uid.equals(fid)) {
            return State.err(SELF, "you cannot add yourself");
        }
        if (friendsOf(uid).contains(fid)) {
            return State.err(ALREADY, "already friends");
        }
        if (blacksOf(u).contains(uid)) {
            return State.err(REFUSED, "the user refuses your request");
        }
        int type = ((Number) u.getOrDefault("type", 2)).intValue();
        if (type != 2 || "1".equals(String.valueOf(u.getOrDefault("friend", 0))) || findRequest(fid, uid) != null) {
            befriend(uid, fid);
            Map<String, Object> m = State.ok(card(u, me));
            return m;
        }
        if (findRequest(uid, fid) != null) {
            return State.err(PENDING, "you have asked already, please wait");
        }
        requests.add(0, Json.obj("from", uid, "to", fid, "msg", r.str("msg"), "time", State.now()));
        Map<String, Object> m = State.err(ASKED, "request sent");
        m.put("data", card(u, me));
        return m;
    }

    Object delete(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return LOGIN;
        }
        String fid = r.has("friend") ? r.str("friend") : r.str("fid");
        if (r.has("friend") && !st.users.containsKey(fid)) {
            // {"friend": 0|1} is the setting of SettingSyncThread: 1 lets anyone add me at once.
            me.put("friend", r.num("friend", 0));
            return State.ok(null);
        }
        if (!friendsOf((String) me.get("uid")).remove(fid)) {
            return State.err(NO_USER, "not a friend");
        }
        friendsOf(fid).remove(me.get("uid"));
        return State.ok(null);
    }

    Object remark(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return LOGIN;
        }
        String fid = r.has("uid") ? r.str("uid") : r.has("bid") ? r.str("bid") : r.str("fid");
        if (!st.users.containsKey(fid)) {
            return State.err(NO_USER, "no such user");
        }
        st.remarks.put(me.get("uid") + ">" + fid, r.has("remark") ? r.str("remark") : r.str("comment"));
        return State.ok(null);
    }

    Object blackList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return LOGIN;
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
            return LOGIN;
        }
        String fid = r.has("fid") ? r.str("fid") : r.has("uid") ? r.str("uid") : r.str("friend");
        if (!st.users.containsKey(fid)) {
            return State.err(NO_USER, "no such user");
        }
        if (add) {
            blacksOf(me).add(fid);
        } else if (!blacksOf(me).remove(fid)) {
            return State.err(NO_USER, "not in the blacklist");
        }
        return State.ok(null);
    }

}
