/*
 * Stand-in for the app's account server: registration by phone with codes it issues (kept in
 * State.outbox, where a test reads them), login by account and password (a captcha after three
 * failures), by token, as a visitor or through a third-party account; password reset, binding of
 * phone, email and third-party accounts, nickname and avatar, server time and user info.
 * Request and reply keys are those of com.nd.tq.home.api.AccountApi and api.UserApi.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountHandler {
    /** Asked for a captcha (data.code_url) after this many failed logins of one account. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;
    /** Codes the account screens know: a phone registered already (RegisterRequestTask), no such account (FindPwdHandler). */
    static final int REGISTERED = 40001, NOT_REGISTERED = 40201;

    private final State st;
    private final Map<String, Integer> failures = new LinkedHashMap<>();
    private final Map<String, String> captchas = new LinkedHashMap<>();

    AccountHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
        b.on("fetchServerToken", r -> State.ok(st.guid()));
        // the names AppConfig gives these actions
        b.on("getServerToken", r -> State.ok(st.guid()));
        b.on("loginByFlag", this::login);
        b.on("verifyPhoneCode", this::verifyPhoneToken);
        b.on("regByPhone", this::register);
        b.on("bindOpenUser", this::bindThirdParty);
        b.on("resetPwd", this::resetPassword);
        b.on("getUserData", this::fetchUserData);
        b.on("setAccountPwd", this::setAccountPassword);
        b.on("getPoints", this::queryPoints);
        b.on("getAccountStatus", this::queryAccountStatus);
        b.on("checkUser", this::checkUser);
        b.on("saveUserPair", this::saveUserPair);
        b.on("gettime", r -> Json.obj("errorcode", 0, "time", String.valueOf(State.now()), "data", State.now()));
        b.on("login", this::login);
        b.on("sendPhoneCode", this::sendPhoneCode);
        b.on("verifyPhoneToken", this::verifyPhoneToken);
        b.on("registerByPhone", this::register);
        b.on("reg", this::register);
        b.on("bindPhone", r -> bind(r, "phone", "bind_phone"));
        b.on("changePhone", r -> change(r, "phone"));
        b.on("verifyCode", r -> checkCode(r, "phone"));
        b.on("getLoginToken", this::getLoginToken);
        b.on("checkEmail", this::checkEmail);
        b.on("queryPoints", this::queryPoints);
        b.on("checkBindCode", r -> checkCode(r, "email"));
        b.on("bindEmail", r -> bind(r, "email", "bind_email"));
        b.on("changeEmail", r -> change(r, "email"));
        b.on("bindThirdParty", this::bindThirdParty);
        b.on("bindingUser", this::bindThirdParty);
        b.on("removeOpenUser", this::unbindThirdParty);
        b.on("getBindAccount", this::getBindAccount);
        b.on("fetchUserData", this::fetchUserData);
        b.on("resetPassword", this::resetPassword);
        b.on("setAccountPassword", this::setAccountPassword);
        b.on("queryAccountStatus", this::queryAccountStatus);
        b.on("updateNickname", this::updateNickname);
        b.on("updateUserInfo", this::updateNickname);
        b.on("uploadAvatar", this::uploadAvatar);
        b.on("updateUserAvatar", this::uploadAvatar);
        b.on("getUserAvatar", this::getAvatar);
        b.on("getUserInfo", this::userInfo);
        b.on("userInfo", this::userInfo);
        b.on("updatePwd", this::updatePwd);
        b.on("getopenuser", this::openUsers);
        b.on("/captcha/", this::captcha);
        b.on("auth.login", r -> {
            // The store host's session login (AccountApi.loginWithSession): the body is sealed for
            // a key this stand-in doesn't hold, so the session of the cookie decides.
            return st.user(r) != null ? State.code(0, "ok", null) : State.NOT_LOGGED_IN;
        });
    }

    // ---- helpers ----

    /**
     * Undoes CryptoUtil.encrypt: reversed base64 of (base64 of "code letter code letter ...") + "/" +
     * md5, where the codes are the chars of the base64 of the password. Gives the text as it came
     * when it is not in that form.
     */
    static String password(String sent) {
        try {
            Base64.Decoder d = Base64.getMimeDecoder();
            String outer = new String(d.decode(new StringBuilder(sent).reverse().toString()), StandardCharsets.UTF_8);
            int slash = outer.lastIndexOf('/');
            String pairs = new String(d.decode(slash >= 0 ? outer.substring(0, slash) : outer), StandardCharsets.UTF_8);
            StringBuilder b64 = new StringBuilder();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)[A-Za-z]").matcher(pairs);
            int end = 0;
            while (m.find()) {
                if (m.start() != end) {
                    return sent;
                }
                b64.append((char) Integer.parseInt(m.group(1)));
                end = m.end();
            }
            if (end != pairs.length() || b64.length() == 0) {
                return sent;
            }
            return new String(d.decode(b64.toString()), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return sent;
        }
    }

    Map<String, Object> newUser(String username, String password, boolean registered) {
        String uid = st.newId();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", uid);
        u.put("username", username == null ? "" : username);
        u.put("nickname", username == null || username.isEmpty() ? "visitor" + uid : username);
        u.put("password", password == null ? "" : password);
        u.put("token", st.guid());
        u.put("im_sid", "");
        u.put("sid", "");
        u.put("is_reg", registered ? 1 : 0);
        u.put("phone", "");
        u.put("email", "");
        u.put("avatar", State.pic("avatar" + (Long.parseLong(uid) % 4)));
        u.put("sex", "0");
        u.put("address", "");
        u.put("signature", "");
        u.put("points", 0);
        u.put("add_time", State.now());
        st.users.put(uid, u);
        st.tokens.put((String) u.get("token"), uid);
        return u;
    }

    /** Opens a new session for the user and gives the account fields that AccountBean reads. */
    Map<String, Object> session(Map<String, Object> u) {
        String sid = st.guid();
        st.sessions.put(sid, (String) u.get("uid"));
        u.put("sid", sid);
        u.put("im_sid", "im" + sid);
        return account(u);
    }

    /**
     * The account fields: User reads the session under "sid"; AccountBean reads its sid and IM sid
     * under the key "" (its SID and IM_SID), so the session stands there too (the IM stand-in takes
     * it as it takes the IM sid).
     */
    static Map<String, Object> account(Map<String, Object> u) {
        return Json.obj("sid", u.get("sid"), "im_sid", u.get("im_sid"), "", u.get("sid"), "uid", u.get("uid"),
                "nickname", u.get("nickname"), "token", u.get("token"), "is_reg", u.get("is_reg"),
                "ticket", u.get("token"), "regname", u.get("nickname"), "username", u.get("username"),
                "avatar", u.get("avatar"));
    }

    /** The user of the request's token (or session). */
    private Map<String, Object> me(Request r) {
        return st.user(r);
    }

    private Object sendTo(String target) {
        String code = st.code();
        st.outbox.put(target, code);
        return code;
    }

    /** True if code is the one last sent to target. */
    private boolean codeOk(String target, String code) {
        return target != null && !target.isEmpty() && code != null && code.equals(st.outbox.get(target));
    }

    // ---- login and registration ----

    Object login(Request r) {
        int flag = r.num("flag", 1);
        if (flag == 1 || flag == 6) {
            // api.UserApi.loginByAccount sends the password under the key "" (its RsaPassword).
            String name = r.str("user").isEmpty() ? r.str("username") : r.str("user");
            Map<String, Object> u = st.findAccount(name);
            int failed = failures.getOrDefault(name, 0);
            if (failed >= FAILURES_BEFORE_CAPTCHA) {
                String want = captchas.get(name);
                if (want == null || !want.equals(r.str("code"))) {
                    return captchaNeeded(name, want == null ? "请输入验证码" : "验证码错误");
                }
            }
            if (u == null || "".equals(u.get("password"))
                    || !password(!r.str("pwd").isEmpty() ? r.str("pwd") : r.has("password") ? r.str("password") : r.str("")).equals(u.get("password"))) {
                failures.put(name, failed + 1);
                if (failed + 1 >= FAILURES_BEFORE_CAPTCHA) {
                    return captchaNeeded(name, "帐号或密码错误");
                }
                return State.err(20001, "帐号或密码错误");
            }
            failures.remove(name);
            captchas.remove(name);
            return State.ok(session(u));
        }
        if (flag == 2) {
            String uid = st.tokens.get(r.str("token").isEmpty() ? r.str("ticket") : r.str("token"));
            if (uid == null) {
                return State.err(20002, "请重新登录");
            }
            return State.ok(session(st.users.get(uid)));
        }
        if (flag == 4) {
            // A visitor keeps the account of the session it last had.
            Map<String, Object> u = st.user(r);
            if (u == null || !Integer.valueOf(0).equals(u.get("is_reg"))) {
                u = newUser("", "", false);
            }
            return State.ok(session(u));
        }
        if (flag == 5) {
            String from = r.str("open_from").isEmpty() ? r.str("open_site") : r.str("open_from");
            String nick = r.str("open_nickname").isEmpty() ? r.str("nickname") : r.str("open_nickname");
            String key = from + ":" + (r.has("open_uid") ? r.str("open_uid") : nick);
            Map<String, Object> u = st.findUser("open", key);
            if (u == null) {
                u = newUser("", "", true);
                u.put("open", key);
                u.put("nickname", nick.isEmpty() ? "user" + u.get("uid") : nick);
                if (r.has("open_face")) {
                    u.put("avatar", r.str("open_face"));
                }
            }
            return State.ok(session(u));
        }
        return State.err(20000, "unknown login flag " + flag);
    }

    private Object captchaNeeded(String name, String msg) {
        String key = st.guid();
        captchas.put(name, st.code().substring(0, 4));
        captchaKeys.put(key, name);
        return Json.obj("errorcode", 20003, "msg", msg, "data",
                Json.obj("code_url", "http://home.example/captcha/" + key + ".png"));
    }

    private final Map<String, String> captchaKeys = new LinkedHashMap<>();

    /** The captcha picture; "?refresh=1" draws a new code. */
    Object captcha(Request r) {
        String key = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
        String name = captchaKeys.get(key);
        if (name == null) {
            return new BackEnd.Reply(404, "text/plain", new byte[0]);
        }
        if (r.query.containsKey("refresh") || !captchas.containsKey(name)) {
            captchas.put(name, st.code().substring(0, 4));
        }
        return new BackEnd.Reply(200, "image/png", Png.digits(captchas.get(name)));
    }

    /** The captcha an account must type now (a test hook). */
    public String captchaOf(String name) {
        return captchas.get(name);
    }

    Object sendPhoneCode(Request r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) {
            return State.err(20010, "请填写正确的手机号");
        }
        if (st.findUser("phone", phone) != null) {
            return State.err(REGISTERED, "该手机号已经被注册");
        }
        sendTo(phone);
        return State.ok(null);
    }

    Object register(Request r) {
        String phone = r.str("phone").isEmpty() ? r.str("username") : r.str("phone");
        String pwd = password(r.has("pwd") ? r.str("pwd") : r.str("password"));
        if (st.findAccount(phone) != null) {
            return State.err(REGISTERED, "该手机号已经被注册");
        }
        if (r.has("phone") && !codeOk(phone, r.str("code"))) {
            return State.err(20012, "验证码错误");
        }
        if (pwd.length() < 6) {
            return State.err(20013, "密码为6-30位字母、数字或常用符号组成，区分大小写");
        }
        st.outbox.remove(phone);
        Map<String, Object> u = newUser(phone, pwd, true);
        if (r.has("phone")) {
            u.put("phone", phone);
        }
        return State.ok(session(u));
    }

    Object verifyPhoneToken(Request r) {
        String phone = r.str("phone");
        String token = r.str("token");
        if (codeOk(phone, token)) {
            return State.ok(st.guid());
        }
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.err(20012, "验证码错误");
        }
        Map<String, Object> other = st.findUser("phone", phone);
        if (other != null && other != me) {
            return State.err(20011, "该手机号已被其他帐号绑定");
        }
        sendTo(phone);
        return State.ok(token);
    }

    Object getLoginToken(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String phone = (String) me.get("phone");
        if (phone.isEmpty()) {
            return State.err(20014, "未绑定手机");
        }
        sendTo(phone);
        return State.ok(me.get("token"));
    }

    /** Checks the code sent to the phone or email (field) the account has bound. */
    Object checkCode(Request r, String field) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        return codeOk((String) me.get(field), r.str("code")) ? State.ok(1) : State.err(20012, "验证码错误");
    }

    /** Binds the phone or email (field) a code was sent to, awarding the points of rule. */
    Object bind(Request r, String field, String rule) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String address = r.str(field);
        if (!codeOk(address, r.str("code"))) {
            return State.err(20012, "验证码错误");
        }
        st.outbox.remove(address);
        me.put(field, address);
        if (r.has("pwd")) {
            me.put("password", password(r.str("pwd")));
        }
        if ("".equals(me.get("username"))) {
            me.put("username", address);
        }
        me.put("is_reg", 1);
        Map<String, Object> acc = account(me);
        acc.put("get_points", st.award(me, rule));
        return State.ok(acc);
    }

    /** Moves the bound phone or email (field) to a new one: codes of both the old and the new. */
    Object change(Request r, String field) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String address = r.str(field);
        if (!codeOk((String) me.get(field), r.str("modifycode"))) {
            return State.err(20012, ("phone".equals(field) ? "原手机" : "原邮箱") + "验证码错误");
        }
        if (!codeOk(address, r.str("code"))) {
            return State.err(20012, "验证码错误");
        }
        st.outbox.remove(address);
        st.outbox.remove(me.get(field));
        me.put(field, address);
        return State.ok(null);
    }

    Object checkEmail(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String email = r.str("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return State.err(20015, "邮箱格式错误");
        }
        Map<String, Object> other = st.findUser("email", email);
        if (other != null && other != me) {
            return State.err(20011, "该邮箱已被其他帐号绑定");
        }
        sendTo(email);
        return State.ok(1);
    }

    /** Sends a code to the email the account has (the change-email step). */
    Object queryPoints(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String email = (String) me.get("email");
        if (email.isEmpty()) {
            return State.err(20014, "未绑定邮箱");
        }
        sendTo(email);
        return State.ok(me.get("points"));
    }

    Object bindThirdParty(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String site = "open:" + site(r.has("open_from") ? r.str("open_from") : r.str("open_site"));
        Map<String, Object> other = st.findUser(site, r.str("open_uid"));
        if (other != null && other != me) {
            return State.err(20011, "该帐号已被其他用户绑定");
        }
        me.put(site, r.str("open_uid"));
        if (r.has("open_nickname")) {
            me.put("open_nickname", r.str("open_nickname"));
        }
        return State.ok(account(me));
    }

    Object unbindThirdParty(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        if (me.remove("open:" + site(r.str("open_site"))) == null) {
            return State.err(20018, "no third-party account bound");
        }
        return State.ok(null);
    }

    /** The user's bound accounts, one per platform, as {open_site, open_uid}. */
    Object openUsers(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        java.util.List<Object> list = new java.util.ArrayList<>();
        me.forEach((k, v) -> {
            if (k.startsWith("open:")) {
                list.add(Json.obj("open_site", k.substring(5), "open_uid", v));
            }
        });
        return State.ok(list);
    }

    /** A platform as the settings screen names it: its name lowercased; FetchAccountTask's "sina" is "sinaweibo". */
    static String site(String from) {
        from = from.toLowerCase();
        return "sina".equals(from) ? "sinaweibo" : from;
    }

    Object getBindAccount(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        return State.ok(Json.obj("visitor", Integer.valueOf(0).equals(me.get("is_reg")) ? 1 : 0,
                "phone", me.get("phone"), "email", me.get("email"), "open", me.getOrDefault("open", "")));
    }

    /** Finds an account by name, phone or email and sends a code to what it has bound. */
    Object fetchUserData(Request r) {
        Map<String, Object> u = st.findAccount(r.str("user"));
        if (u == null) {
            return State.err(NOT_REGISTERED, "该账号未注册");
        }
        String target = !"".equals(u.get("phone")) ? (String) u.get("phone") : (String) u.get("email");
        if (target.isEmpty()) {
            return State.err(20014, "该帐号未绑定手机或邮箱");
        }
        sendTo(target);
        return State.ok(target);
    }

    Object resetPassword(Request r) {
        Map<String, Object> u = st.findAccount(r.str("user"));
        if (u == null) {
            return State.err(20016, "用户不存在");
        }
        if (!codeOk((String) u.get("phone"), r.str("code")) && !codeOk((String) u.get("email"), r.str("code"))) {
            return State.err(20012, "验证码错误");
        }
        st.outbox.remove(u.get("phone"));
        st.outbox.remove(u.get("email"));
        u.put("password", password(r.str("pwd")));
        failures.remove(r.str("user"));
        return State.ok(null);
    }

    Object queryAccountStatus(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String target = (String) me.get("email".equals(r.str("type")) ? "email" : "phone");
        if (target.isEmpty()) {
            return State.err(20014, "未绑定" + ("email".equals(r.str("type")) ? "邮箱" : "手机"));
        }
        sendTo(target);
        return State.ok(target);
    }

    Object setAccountPassword(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String target = (String) me.get("email".equals(r.str("type")) ? "email" : "phone");
        if (!codeOk(target, r.str("code"))) {
            return State.err(20012, "验证码错误");
        }
        st.outbox.remove(target);
        me.put("password", password(r.str("pwd")));
        return State.ok(null);
    }

    Object updatePwd(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String old = password(r.has("oldpwd") ? r.str("oldpwd") : r.str("password"));
        if (!old.equals(me.get("password"))) {
            return State.err(20001, "wrong password");
        }
        me.put("password", password(r.has("newpwd") ? r.str("newpwd") : r.str("pwd")));
        return State.ok(null);
    }

    /**
     * UserApi.verifyCredentials (cq) as the settings screens use it, with a session: a visitor
     * takes the user name and password (CreateAccountTask); a registered user sends the old
     * password as "username" and the new one as "password" (ChangePasswordTask). Without a
     * session it checks a user name and password.
     */
    Object checkUser(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            Map<String, Object> u = st.findAccount(r.str("username"));
            if (u == null || "".equals(u.get("password")) || !password(r.str("password")).equals(u.get("password"))) {
                return State.err(20001, "帐号或密码错误");
            }
            return State.ok(null);
        }
        if (!r.has("password")) {
            return State.err(20013, "请输入密码");
        }
        String pwd = password(r.str("password"));
        if (pwd.length() < 6) {
            return State.err(20013, "密码为6-30位字母、数字或常用符号组成，区分大小写");
        }
        if (Integer.valueOf(0).equals(me.get("is_reg")) || "".equals(me.get("password"))) {
            String name = r.str("username");
            Map<String, Object> other = st.findAccount(name);
            if (name.isEmpty() || (other != null && other != me)) {
                return State.err(REGISTERED, "帐号已存在");
            }
            me.put("username", name);
            me.put("password", pwd);
            me.put("is_reg", 1);
            return State.ok(null);
        }
        if (!password(r.str("username")).equals(me.get("password"))) {
            return State.err(20001, "密码错误");
        }
        me.put("password", pwd);
        return State.ok(null);
    }

    /** Keeps a key/value pair on the user (UserApi.saveUserPair). */
    @SuppressWarnings("unchecked")
    Object saveUserPair(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> pairs = (Map<String, Object>) me.computeIfAbsent("pairs", k -> new LinkedHashMap<>());
        pairs.putAll(r.body);
        return State.ok(null);
    }

    Object updateNickname(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        for (String k : new String[] {"nickname", "sex", "address", "signature", "area", "job", "homepage",
                "resideprovince", "residecity"}) {
            if (r.has(k)) {
                me.put(k, r.str(k));
            }
        }
        // The profile screen reads get_points as text: any but "" shows "获得N积分".
        int points = st.award(me, "nickname");
        return State.ok(Json.obj("get_points", points > 0 ? String.valueOf(points) : ""));
    }

    Object uploadAvatar(Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        byte[] img;
        if (!r.files.isEmpty()) {
            img = r.files.values().iterator().next();
        } else {
            try {
                img = Base64.getMimeDecoder().decode(r.str("avatar"));
            } catch (IllegalArgumentException e) {
                return State.err(20017, "avatar is not an image");
            }
        }
        if (img.length == 0) {
            return State.err(20017, "empty avatar");
        }
        me.put("avatar", st.store(img, "jpg"));
        // Its points (rule 10002) are credited when the app asks for them (pointsAction) after the upload.
        return State.ok(Json.obj("avatar", me.get("avatar")));
    }

    Object getAvatar(Request r) {
        Map<String, Object> u = st.users.get(r.str("uid"));
        if (u == null) {
            return State.err(20016, "no such user");
        }
        return State.ok(Json.obj("avatar", u.get("avatar")));
    }

    Object userInfo(Request r) {
        Map<String, Object> u = r.has("uid") ? st.users.get(r.str("uid"))
                : r.has("username") ? st.findAccount(r.str("username")) : me(r);
        if (u == null) {
            return State.err(20016, "no such user");
        }
        return State.ok(st.profile(u, me(r)));
    }
}
