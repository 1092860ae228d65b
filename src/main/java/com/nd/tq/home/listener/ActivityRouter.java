/*
 * Implements the chat library's ActivityNavigator so that chat links can open this app's screens.
 * Each method builds an explicit Intent for one screen, puts the needed guid, id or URL into it as
 * an extra, and starts it from the given context. ChatRouterRegistry installs an instance through
 * NavigatorRegistry.
 */
package com.nd.tq.home.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.u.chat.extension.callback.ActivityNavigator;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.activity.search.SchemeDetailActivity;
import com.nd.tq.home.activity.search.SearchHouseResultDetailActivity;
import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.activity.marker.MarkerDetailActivity;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.util.ActivityStack;
import com.nd.tq.home.web.RoomInfoWebActivity;

class ActivityRouter implements ActivityNavigator {

    @Override
    @SuppressLint("NewApi")
    public void openInspirationDetail(Activity activity, String url, String parentGuid) {
        // The topic id comes from the topicId parameter of the link, and the parent guid is passed
        // separately under GUID.
        UrlParams params = new UrlParams(url);
        String topicId = params.get("topicId");
        Intent intent = new Intent(activity, InspirationDetailActivity.class);
        intent.putExtra("GUID", parentGuid);
        intent.putExtra("topicId", topicId);
        activity.startActivity(intent);
    }

    @Override
    public void openMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void openGoodsDetail(Context context, String goodsId) {
        // Asks ActivityStack to finish the existing GoodsDetailActivity instances before starting
        // a new one for this goods id.
        ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is also added by the scheme, marker and room-info
        // methods, but not by openMain or openHouseSearchResult.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void openSchemeDetail(Context context, String guid) {
        // Scheme and marker detail both take the guid under the upper-case key GUID.
        Intent intent = new Intent(context, SchemeDetailActivity.class);
        intent.putExtra("GUID", guid);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void openMarkerDetail(Context context, String guid) {
        Intent intent = new Intent(context, MarkerDetailActivity.class);
        intent.putExtra("GUID", guid);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void openHouseSearchResult(Context context, String guid) {
        Intent intent = new Intent(context, SearchHouseResultDetailActivity.class);
        // Uses the lower-case key guid, unlike the scheme and marker screens, so the receiving
        // screen must read the same spelling.
        intent.putExtra("guid", guid);
        context.startActivity(intent);
    }

    @Override
    public void openRoomInfoWeb(Context context, String url) {
        // The URL is passed unchanged under the key URL.
        Intent it = new Intent(context, RoomInfoWebActivity.class);
        it.putExtra("URL", url);
        it.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(it);
    }
}
