/*
 * Alert builder whose only content is a ColorWheelView, which is given the SelectCallback and the
 * starting color. No buttons are added here.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.nd.android.chat.ui.widge.ColorWheelView;
import com.nd.android.u.chat.callback.SelectCallback;

public class CustomViewDialog extends AlertDialog.Builder
{
    private Context context;
    private ColorWheelView view;

    public CustomViewDialog(Context context, SelectCallback callBack, int defaultColor)
    {
        super(context);
        this.context = context;
        view = new ColorWheelView(context, callBack, defaultColor);
        this.setView(view);
    }

}
