/*
 * Holds device, screen, network and storage facts in static fields that the whole app reads.
 * initAppState fills them from a Context in two separate try blocks, so a failure in the device
 * queries does not stop the storage setup. getOperatorCode reduces the stored operatorCode (or
 * Wi-Fi) to a short network code, so it depends on operatorCode being assigned first. Fields keep
 * their declared defaults until initAppState runs.
 */
package com.nd.tq.home.config;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.nd.tq.home.bean.HomeAppBean;
import com.nd.tq.home.bean.ShareContentBean;
import com.nd.tq.home.util.ExternalStorageUtils;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.cache.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class AppState
{

    public static String filesDir;

    public static String deviceId = ""; // 产看 NetworkUtils.getDeviceId()

    public static String networkType = "";

    public static String subscriberId = "";

    public static String macAddress = "";

    public static String operatorCode = "";

    /**
     * "0" matches the fallback of getOperatorCode, so an unset value and an unknown operator look
     * the same.
     */
    public static String networkCode = "0";

    public static String osVersion = "";

    public static String brand = "";

    public static String userAgent = "";

    /**
     * Stays 7 if an earlier query in initAppState throws before getOsApiLevel runs.
     */
    public static int osApiLevel = 7;

    /**
     * Replaced by the array from getScreenSize; until then it holds two zeros.
     */
    public static int[] screenSize = new int[2];

    public static String deviceToken = null;

    public static String appName = "";

    public static float density = 0;

    public static int densityDpi = 0;

    public static int screenWidth = 0;

    public static int screenHeight = 0;

    public static Rect screenRect = new Rect(0, 0, 0, 0);

    public static String channelName = "";

    /**
     * Set when the class is loaded, not when initAppState runs.
     */
    public static long startTime = System.currentTimeMillis();

    public static String sessionId = "";

    public static List cachedItems = new ArrayList();

    public static String packageName = "";

    public static String versionName = "";

    public static boolean isDebug = false;

    public static boolean isOffline = false;

    public static boolean isLogEnabled = true;

    public static boolean isUpdating = false;

    public static String lastCity = "";

    public static String cityName = "";

    public static Uri iconUri = null;

    public static final HomeAppBean homeApp = new HomeAppBean();

    public static final ShareContentBean shareContent = new ShareContentBean();

    /**
     * Fills the device, screen and network fields. An exception while querying the device silently
     * stops the remaining queries and leaves their defaults; the storage switch and cache dir still run.
     */
    public static void initAppState(Context context) {

        try {

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
            densityDpi = dm.densityDpi;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            deviceId = NetworkUtils.getDeviceId();
            userAgent = NetworkUtils.getUserAgent(context);
            screenSize = NetworkUtils.getScreenSize(context);
            networkType = NetworkUtils.getNetworkType(context);
            subscriberId = NetworkUtils.getSubscriberId(context);
            macAddress = NetworkUtils.getMacAddress(context);
            operatorCode = NetworkUtils.getSimOperator(context);
            osVersion = NetworkUtils.getOsVersion();
            osApiLevel = NetworkUtils.getOsApiLevel();
            // Must come after operatorCode is assigned, because getOperatorCode reads that static
            // field. If operatorCode is null, length() throws and the catch leaves brand and
            // deviceToken at their defaults.
            networkCode = getOperatorCode(context);
            brand = NetworkUtils.getBrand();
            deviceToken = ExternalStorageUtils.getExternalStoragePath(context);

        } catch (Exception ex) {

        }

        try {

            // 获取内置存储空间的路径
            filesDir = context.getFilesDir().getAbsolutePath();
            // 开始判断SD卡是否存在，如果存在，那么缓存和删除路径设置为SD卡路径，如果不存在，那么所有的都放在内存上
            boolean sdEnable = Environment.MEDIA_MOUNTED.equals(
                    Environment.getExternalStorageState());
            // Without mounted external storage, every ServerConfig directory is rebuilt under
            // internal storage. With it mounted, the external paths fixed at class load stay.
            if (!sdEnable) {
                ServerConfig.setBaseDir(filesDir);
            }
            // Runs after setBaseDir, so the bitmap cache gets the rebuilt path, for example
            // filesDir + "/image/" when the card is missing.
            BitmapCache.setCacheDir(ServerConfig.imageDir);

        } catch (Exception ex) {

        }
    }

    /**
     * Wi-Fi gives "10". Otherwise the code must be at least five characters, and characters 3
     * and 4 pick the result. For example, "460011" gives "01" and so "31". A code of fewer than
     * five characters, or an unlisted pair, gives "0".
     */
    static String getOperatorCode(Context context) {

        String result = "0";

        // Wi-Fi is checked first, so a device on Wi-Fi with a SIM still gets "10".
        if (NetworkUtils.isWifi(context)) {

            result = "10";

        }
        else if (operatorCode.length() >= 5) {

            // Reads the static field, not the context. Before initAppState sets it, operatorCode
            // is "", which has fewer than five characters, so the result is "0".
            String code = operatorCode.substring(3, 5);

            if (code.equals("00") || code.equals("02")) {

                result = "53"; // 移动

            }
            else if (code.equals("01")) {

                result = "31"; // 联通

            }
            else if (code.equals("03")) {

                result = "32"; // 电信

            }
        }

        return result;
    }
}
