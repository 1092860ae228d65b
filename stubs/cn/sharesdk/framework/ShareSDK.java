// Stand-in for ShareSDK's entry class: it hands out the platforms by name (see Platform for what
// they do here).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    /** The platforms the stand-in knows, in the order a share panel lists them. */
    public static final String[] PLATFORMS = {SinaWeibo.NAME, TencentWeibo.NAME, QQ.NAME, Wechat.NAME, Douban.NAME};

    private static boolean started;

    public static void initSDK(Context context) {
        started = true;
    }

    public static void stopSDK(Context context) {
        started = false;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** The platform of that name, or null for a name the stand-in does not know. */
    public static Platform getPlatform(Context context, String name) {
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        } else if (TencentWeibo.NAME.equals(name)) {
            return new TencentWeibo(context);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (Douban.NAME.equals(name)) {
            return new Douban(context);
        }
        return null;
    }
}
