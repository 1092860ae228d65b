package com.nd.android.u.chat.extension.callback;

import android.app.Activity;
import android.content.Context;

/**
 * The app's screens that chat messages and links open (the app sets it at start:
 * listener.ChatRouterRegistry).
 */
public interface ActivityNavigator {
    void openInspirationDetail(Activity activity, String url, String parentGuid);

    void openMain(Context context);

    void openGoodsDetail(Context context, String goodsId);

    void openSchemeDetail(Context context, String guid);

    void openMarkerDetail(Context context, String guid);

    void openHouseSearchResult(Context context, String guid);

    void openRoomInfoWeb(Context context, String url);
}
