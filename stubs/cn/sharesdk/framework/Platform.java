// Stand-in for ShareSDK's Platform: a sign-in and share service (Sina Weibo, QQ, WeChat...). There
// is no such service here. Every authorisation, user lookup or share reports "cancelled" to the
// listener, on the main looper, unless a test's own call to setOutcome sets another outcome. An
// account stays with the platform's name for the run, so every instance of a platform sees it.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int CANCELLED = 0;
    public static final int COMPLETE = 1;
    public static final int ERROR = 2;

    private static final Map<String, PlatformDb> accounts = new HashMap<String, PlatformDb>();
    private static int outcome = CANCELLED;
    private static String outcomeUserId;
    private static String outcomeUserName;
    private static String outcomeUserIcon;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    public Platform(Context context) {
        this.context = context;
    }

    /**
     * Sets what every platform's actions report from now on: COMPLETE with the account the
     * platform signs in as, ERROR, or CANCELLED (the start).
     */
    public static void setOutcome(int outcome, String userId, String userName, String userIcon) {
        Platform.outcome = outcome;
        Platform.outcomeUserId = userId;
        Platform.outcomeUserName = userName;
        Platform.outcomeUserIcon = userIcon;
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        synchronized (accounts) {
            PlatformDb db = accounts.get(getName());
            if (db == null) {
                db = new PlatformDb();
                accounts.put(getName(), db);
            }
            return db;
        }
    }

    public boolean isValid() {
        return getDb().isValid();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** Whether the platform's own app may be used to sign in; the stand-in has none. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        act(ACTION_AUTHORIZING);
    }

    /** Looks up a user's profile; null means the signed-in user's own. */
    public void showUser(String account) {
        act(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        act(ACTION_SHARE);
    }

    public void removeAccount() {
        getDb().removeAccount();
    }

    private void act(final int action) {
        final int result = outcome;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result == COMPLETE) {
                    PlatformDb db = getDb();
                    db.userId = outcomeUserId;
                    db.userName = outcomeUserName;
                    db.userIcon = outcomeUserIcon;
                }
                if (listener == null) {
                    return;
                }
                if (result == COMPLETE) {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("id", outcomeUserId);
                    res.put("nickname", outcomeUserName);
                    res.put("icon", outcomeUserIcon);
                    listener.onComplete(Platform.this, action, res);
                } else if (result == ERROR) {
                    listener.onError(Platform.this, action, new Throwable(getName() + " is not reachable"));
                } else {
                    listener.onCancel(Platform.this, action);
                }
            }
        });
    }

    /** The fields of one share, by name. */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public ShareParams() {
        }

        public ShareParams(HashMap<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
        }

        public ShareParams(String jsonStr) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public <T> T get(String key, Class<T> type) {
            Object value = params.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<String, Object>(params);
        }
    }
}
