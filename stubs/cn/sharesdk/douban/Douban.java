// Stand-in for ShareSDK's Douban platform (see cn.sharesdk.framework.Platform for what it does here).
package cn.sharesdk.douban;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Douban extends Platform {

    public static final String NAME = "Douban";

    public Douban(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
