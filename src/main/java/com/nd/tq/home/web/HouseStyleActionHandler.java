/*
 * Turns a message code into a screen launch, logging an Analytics action first. Code 1 opens
 * IntelligentActivity to decorate a whole house of the given area and house type. Code 17 opens
 * SeekingDesignActivity only in debug mode; otherwise it shows a toast saying this round of the
 * design request campaign has ended. Every other code opens C3DHomeShowActivity in portrait for
 * the given GUID. The codes and Bundle keys (GUID, TITLE, AREA, HOUSE_TYPE, homeShapeBean) are the
 * ones JsBridge puts on its c3Handler messages.
 */
package com.nd.tq.home.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.search.IntelligentActivity;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.application.HomeApplication;

/**
 * 其他事件处理
 *
 */
class HouseStyleActionHandler extends Handler {

    final HouseStyleWebAcivity activity;

    HouseStyleActionHandler(HouseStyleWebAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // getData() creates an empty Bundle when none was set, so a bare code-1 message still
        // launches, with a null GUID and an area of 0.
        if (msg.what == 1) {
            Analytics.logAction("12200014000", "");
            C3DSmartHouse smartHouse = new C3DSmartHouse();
            Intent shapeInit = new Intent(activity.context, IntelligentActivity.class);
            shapeInit.putExtra("houseGuid", msg.getData().getString("GUID"));
            smartHouse.setAllCheck(true);
            smartHouse.setHouse(C3DSmartHouse.House.MUTIPLE);
            float area = msg.getData().getFloat("AREA");
            String houseType = msg.getData().getString("HOUSE_TYPE");
            smartHouse.setArea(area);
            smartHouse.setHouseType(houseType);
            shapeInit.putExtra("SmartHouse", smartHouse);
            // The house-style activity's class goes along as ACTIVITY so the opened screen knows
            // which screen started it.
            shapeInit.putExtra("ACTIVITY", HouseStyleWebAcivity.class);
            C3DEnterParam enterParam = new C3DEnterParam();
            enterParam.type = "et.m.search";
            enterParam.modelType = "house";
            enterParam.action = "decorate";
            enterParam.title = msg.getData().getString("TITLE");
            shapeInit.putExtra("enterdata", enterParam);
            activity.context.startActivity(shapeInit);
        }
        else if (msg.what == 17) {
            Analytics.logAction("12200018000", "");
            if (!HomeApplication.debugMode) {
                ToastUtil.showToastText(activity.activity, "本期求设计活动已结束");
            } else {
                Intent intent = new Intent(activity.context, SeekingDesignActivity.class);
                intent.putExtras(msg.getData());
                activity.context.startActivity(intent);
            }
        } else {
            Analytics.logAction("12200013000", "");
            // JsBridge.androidFastDetorate sends code 0, which ends up here.
            Intent intent = new Intent(activity, C3DHomeShowActivity.class);
            intent.putExtra("ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
            intent.putExtra("GUID", msg.getData().getString("GUID"));
            intent.putExtra("ACTIVITY", HouseStyleWebAcivity.class);
            C3DEnterParam enterParam = new C3DEnterParam();
            enterParam.type = "et.m.search";
            enterParam.modelType = "house";
            enterParam.title = msg.getData().getString("TITLE");
            intent.putExtra("enterdata", enterParam);
            activity.startActivity(intent);
        }
    }


}
