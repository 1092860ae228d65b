/*
 * Central static table of service hosts, page URLs, local storage directories and time constants.
 * Several values are built from others during class initialization: the bbxHost URLs, authParam
 * and the directory paths. They take the values present at load time and do not follow later
 * changes to those fields. Only setBaseDir rebuilds the directory paths afterwards, and
 * AppState.initAppState calls it when external storage is not mounted.
 */
package com.nd.tq.home.config;

import android.os.Environment;

public class ServerConfig {

    public static String tHost = "http://t.service.example";

    public static String bbxHost = "http://api.service.example";
    
    public static String pushHost = "http://push.service.example";

    public static String pandaHomeHost = "http://home.service.example";

    public static String bbxDataHost = "http://data.service.example";

    public static String commentHost = "http://comment.service.example";

    public static String appUpdateHost = "http://appupdate.service.example";
    
    public static String sjUpdateHost="http://update.service.example";

    public static String feedbackUrl = "http://feedback.service.example/GetResourceData.aspx?";

    public static String feedbackExtendUrl = "http://feedback.service.example/GetResourceDataExtend.aspx?";
    
    public static String feedbackListUrl = "http://feedback.service.example/FeedBackList.aspx?";

    public static String mobileUrl = "http://m.10086.cn/mini/1901300/7041/0026181";

    public static String buyHost = "http://buy.service.example";

    public static String staticHost = "http://static.service.example";

    public static String researchHost = "http://search.service.example";

    public static String suggestionHost = "http://suggestion.service.example";

    public static String recommendHost = "http://recommend.service.example";

    /**
     * Built once at class initialization from bbxHost, which must be declared above it.
     * Reassigning bbxHost later leaves this URL on the old host, and taobaoUrl behaves the same
     * way.
     */
    public static String sysUrl = bbxHost + "/Sys.ashx?act=266";

    public static String helpUrl = "http://image.service.example/client_cache/bbxv3/help/android.html";

    public static String jijinHelpUrl = "http://image.service.example/client_cache/bbxv3/help/jijin_help.html";

    public static String jijinDjgzUrl = "http://fund.service.example/faq/sj/jjhsm/djgz.shtml";

    public static String jijinXzgzUrl = "http://fund.service.example/faq/sj/jjhsm/xzgz.shtml";

    public static String userPointUrl = "http://points.service.example/GiftMall/page/Assistant/UserPointList.aspx";

    public static String downSpeedUrl = "http://dataservice.service.example/downspeed.ashx";

    public static String taobaoUrl = bbxHost + "/3rd/taobao.aspx";

    public static String medalHost = "http://medal.service.example";

    public static String medalServiceKey = "YOUR_MEDAL_SERVICE_KEY";
    
    public static boolean isAuth=false;

    /**
     * Evaluated once from isAuth at load time. Setting isAuth later does not change this suffix;
     * with the default false it is "".
     */
    public static String authParam=isAuth?"&isAuth=1":"";

    public static String phoneNumber = "055501000000";

    /**
     * setBaseDir never touches this path, so it stays on external storage even after the switch to
     * internal storage.
     */
    public static String externalDir = Environment.getExternalStorageDirectory() + "/PandaSpace";

    /**
     * The default base sits on external storage. Every directory field declared below is built
     * from this value at class load.
     */
    public static String baseDir = Environment.getExternalStorageDirectory() + "/AppData/PandaSpace";

    /**
     * Each path ends with "/", so file names can be appended directly.
     */
    public static String jsonDir = baseDir + "/json/";

    // 图片路径
    public static String imageDir = baseDir + "/image/";

    // 热键路径
    public static String hotkeyDir = baseDir + "/hotkey/";

    // 离线缓存路径
    public static String cacheHttpDir = baseDir + "/cachehttp/";

    // 临时文件路径
    public static String tempDir = baseDir + "/temp/";

    /**
     * These three directories are also rebuilt by setBaseDir, so they follow the switch to
     * internal storage.
     */
    public static String userImageDir = baseDir + "/image/user/";

    public static String tempImageDir = baseDir + "/image/temp/";

    public static String ringTempDir = baseDir + "/ring_temp/";

    /**
     * The chain is evaluated in long arithmetic. Worked values: dayMillis = 24 × 3,600,000 =
     * 86,400,000. monthMillis = 30 days = 2,592,000,000, and yearMillis = 12 months = 360 days =
     * 31,104,000,000. thousandSecondsMillis = 1,000,000.
     */
    public static long secondMillis = 1000, minuteMillis = 60 * secondMillis,
            hourMillis = 60 * minuteMillis, dayMillis = 24 * hourMillis,
            weekMillis = 7 * dayMillis, halfDayMillis = 12 * hourMillis,
            monthMillis = 30 * dayMillis, yearMillis = 12 * monthMillis,
            oneSecondMillis = 1000, thousandSecondsMillis = 1000 * oneSecondMillis;

    /**
     * Rebuilds the json, image, hotkey, cachehttp, temp, user image, temp image and ring temp
     * paths from the new base. Call it
     * before anything caches those paths.
     */
    public static void setBaseDir(String baseDir) {
        // The parameter shadows the field, so the ServerConfig. prefix is needed to assign it.
        // Every path below is built from the argument.
        ServerConfig.baseDir = baseDir;
        ServerConfig.jsonDir = baseDir + "/json/";
        // 图片路径
        ServerConfig.imageDir = baseDir + "/image/";
        // 热键路径
        ServerConfig.hotkeyDir = baseDir + "/hotkey/";
        // 离线缓存路径
        ServerConfig.cacheHttpDir = baseDir + "/cachehttp/";
        // 临时文件路径
        ServerConfig.tempDir = baseDir + "/temp/";
        ServerConfig.userImageDir = baseDir + "/image/user/";
        ServerConfig.tempImageDir = baseDir + "/image/temp/";
        ServerConfig.ringTempDir = baseDir + "/ring_temp/";
    }

    /**
     * Final, so it stays fixed on the bbxHost value present at class load.
     */
    public final static String specialUrl = bbxHost + "/soft/Res/special.html";

    public final static String specialGameUrl = bbxHost + "/soft/Res/special_game.html";

    public static String statUrl = "http://data.service.example/stat.ashx";
}
