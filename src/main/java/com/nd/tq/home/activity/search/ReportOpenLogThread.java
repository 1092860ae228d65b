/*
 * Reports an app-open record for a user on a worker thread. It gathers device, locale, root and
 * version details together with a server timestamp and a key derived from the uid and that
 * timestamp, then posts the JSON up to two times. A success reported by the server triggers a
 * retry of the channel registration and records when the report was sent.
 */
package com.nd.tq.home.activity.search;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiResponse;
import com.nd.tq.home.api.InviteApi;
import com.nd.tq.home.api.UserApi;
import com.nd.tq.home.im.codec.CryptoUtil;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.util.PreferenceUtils;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

class ReportOpenLogThread extends Thread {
    
    final MainActivity activity;
    
    private final String uid;
    private final String channel;
    
    ReportOpenLogThread(MainActivity activity, String uid, String channel) {
        super();
        this.activity = activity;
        this.uid = uid;
        this.channel = channel;
    }

    @Override
    public void run() {
        JSONObject param = new JSONObject();
        try {
            param.put("lomo_uid", uid);
            param.put("lomo_imei", NetworkUtils.getImei(activity));
            param.put("lomo_platform", 1);
            param.put("lomo_channel", channel);
            param.put("lomo_device", NetworkUtils.getDevice());
            param.put("lomo_firmware", NetworkUtils.getFirmware());
            param.put("lomo_language", activity.getResources().getConfiguration().locale.getCountry());
            param.put("lomo_root", InviteApi.isDeviceRooted() ? "1" : "0");
            param.put("lomo_software", NetworkUtils.getAppVersion(activity));
            // The server time is fetched once, so the timestamp field and the key input share the
            // same value.
            String serverTime = UserApi.getInstance().getServerTime();
            param.put("timestamp", serverTime);
            // The key input is the uid and the timestamp joined by "|"; for example, uid 42 at
            // time 1000 gives "42|1000".
            String key = CryptoUtil.decrypt(uid + "|" + serverTime, "");
            param.put("key", key);
            
            // At most two attempts are made, with a 500 ms pause between them and no pause after
            // the last one.
            int trytime = 0;
            while (trytime < 2) {
                ApiClient client = new ApiClient();
                String url = "https://data.home.example/index.php?c=openlog&a=pushOpenData";
                ApiResponse response = client.postJson(url, param);
                if (response.getResponse().getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    JSONObject resultObj = response.getJson();
                    // Success needs both HTTP 200 and an errorcode of 0; with optInt, a missing
                    // errorcode also reads as 0.
                    if (resultObj != null && resultObj.optInt("errorcode") == 0) {
                        activity.retryRegisterChannel();
                        // The send time is stored under "KEY_DEVICE" followed by the uid, so each
                        // user has a separate entry.
                        PreferenceUtils.putLong(activity, "KEY_DEVICE" + uid, System.currentTimeMillis());
                        break;
                    }
                }
                if (++trytime == 2) {
                    break;
                }
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
