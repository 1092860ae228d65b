/*
 * Opens the 3D home viewer for the inspiration already loaded into the activity. Each message
 * starts C3DHomeShowActivity with the bean's guid, message.what as the orientation, the calling
 * activity class and a C3DEnterParam filled from the bean, so activity.bean must be set before a
 * message arrives.
 */
package com.nd.tq.home.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;

class C3DEnterHandler
    extends Handler
{
    C3DEnterHandler(InspirationWebViewActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        Intent intent = new Intent(activity, C3DHomeShowActivity.class);
        intent.putExtra("GUID", activity.bean.getGuid());
        intent.putExtra("ORIENTATION", message.what);
        intent.putExtra("ACTIVITY", InspirationWebViewActivity.class);
        C3DEnterParam enterParam = new C3DEnterParam();
        enterParam.type = "et.m.muse";
        enterParam.modelType = "house";
        // is_fav is a byte flag, 1 when the bean is a favourite and 0 otherwise.
        byte fav;
        if (activity.bean.isFav())
        {
            fav = 1;
        } else
        {
            fav = 0;
        }
        enterParam.is_fav = fav;
        enterParam.Lgid = activity.bean.getId();
        enterParam.title = activity.bean.getTitle();
        intent.putExtra("enterdata", enterParam);
        activity.startActivity(intent);
    }

    final InspirationWebViewActivity activity;
}
